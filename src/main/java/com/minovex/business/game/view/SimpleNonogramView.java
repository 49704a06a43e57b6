/*
 * Draws a nonogram answer picture as a grid of square cells whose side is the view width divided
 * by the column count. loadQuestion stores the grid size and the color keys; in plain mode onDraw
 * parses each cell's hex color again on every draw, while in colored mode it builds a Grid of
 * NonogramCell objects, each with its own Paint that starts at its mixedColor. playRipple walks
 * outward from a cell on a background thread and hands each ring of cells to animateCells, which
 * fades them to their base color on the UI thread. The caller's action is posted once every ring
 * has been started. In colored mode, cell bounds are computed on the first draw.
 */
package com.minovex.business.game.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.base.CrashReporter;
import com.minovex.callback.Action;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.common.utils.ColorWithAlpha;
import com.minovex.data.bean.Grid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimpleNonogramView extends View {

    /**
     * Shared by every rectangle in the plain drawing path; its color is reset before each
     * rectangle is drawn.
     */
    private Paint paint;

    /**
     * Filled with cells only when loadQuestion runs with color true; plain mode leaves the new
     * grid unfilled.
     */
    private Grid<NonogramCell> cells;
    private int rowCount;
    private int columnCount;

    /**
     * Maps a color key to a hex string without the leading '#', which the code adds before
     * parsing.
     */
    private Map<String, String> colorMap;
    /**
     * One key per cell in row-major order, so a grid needs at least rowCount * columnCount
     * entries.
     */
    private List<String> colorList;
    /**
     * Chooses the onDraw path: per-cell paints when true, or colors parsed from colorList on each
     * draw when false.
     */
    public boolean colored = false;

    public SimpleNonogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleNonogramView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Spaces out ring animations on playRipple's worker thread; an interrupt only logs the
     * exception and ends the sleep early.
     */
    private void pause(long l) {
        try {
            Thread.sleep(l);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initPaint() {
        paint = new Paint();
    }

    /**
     * Runs its loop only once: if the first cell already has bounds it returns, so the bounds stay
     * as first computed. Cells are square and only the width is used, e.g. a 300px-wide view with
     * 10 columns gives 30px cells, with row 2 starting at top 60.
     */
    private void layoutCells() {
        if (cells == null) {
            return;
        }
        NonogramCell cell = cells.get(0, 0);
        if (cell.bounds != null) return;
        float cellWidth = (float) getWidth() / columnCount;
        float top = 0;
        for (int row = 0; row < rowCount; row++) {
            float left = 0;
            for (int column = 0; column < columnCount; column++) {
                cell = cells.get(row, column);
                RectF rect;
                // Reuses a cell's existing RectF instead of allocating a new one.
                if (cell.bounds == null) {
                    rect = new RectF();
                } else {
                    rect = cell.bounds;
                }
                rect.set(left, top, left + cellWidth, top + cellWidth);
                cell.setBounds(rect);
                cells.set(cell, row, column);
                left += cellWidth;
            }
            top += cellWidth;
        }
    }

    /**
     * Posts to the UI thread because playRipple calls this from a worker thread. Each call starts
     * its own 200ms animator, and ArgbEvaluator interpolates every channel, alpha included,
     * between mixedColor and baseColor, redrawing on every frame.
     */
    public void animateCells(List<NonogramCell> cells) {
        post(() -> {
            ArgbEvaluator argbEvaluator = new ArgbEvaluator();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            // Fades each cell from its transparent color to its full color
            valueAnimator.addUpdateListener(animation -> {
                float fraction = (float) animation.getAnimatedValue();
                for (NonogramCell cell : cells) {
                    cell.paint.setColor((int) argbEvaluator.evaluate(fraction, cell.mixedColor, cell.baseColor));
                }
                invalidate();
            });
            valueAnimator.setDuration(200);
            valueAnimator.start();
        });
    }

    /**
     * x is the row and y the column of the centre. Round r picks the cells whose larger row or
     * column distance equals r, so around (2,2), round 0 is just (2,2) and round 1 is the eight
     * cells around it. Null grid entries are skipped, and the action runs on the UI thread 100ms
     * after the last ring.
     */
    public void playRipple(int x, int y, Action runnable) {
        new Thread() {
            @Override
            public void run() {
                // Sets both the number of rounds and the scan range for row and column to rowCount
                // squared, e.g. 25 for a 5-row grid.
                int size = rowCount * rowCount;
                // Each round animates the ring of cells at distance "round" from (x, y)
                for (int round = 0; round < size; round++) {
                    List<NonogramCell> cells = new ArrayList<>();
                    for (int row = 0; row < size; row++) {
                        for (int column = 0; column < size; column++) {
                            if ((Math.abs(x - row) == round && Math.abs(y - column) <= round)
                                    || (Math.abs(y - column) == round
                                    && Math.abs(x - row) <= round)) {
                                if (SimpleNonogramView.this.cells.get(row, column) != null) {
                                    cells.add(SimpleNonogramView.this.cells.get(row, column));
                                }
                            }
                        }
                    }
                    // A round that finds no cells skips both the animation and the 100ms pause, so
                    // rounds past the grid edge add no delay.
                    if (cells.size() > 0) {
                        animateCells(cells);
                        pause(100);
                    }
                }
                postDelayed(runnable::run, 100);
            }
        }.start();
    }

    /**
     * On null input, records a non-fatal error with CrashReporter and keeps the previous state.
     * Otherwise it replaces the grid every time. In plain mode it returns right after creating the
     * empty grid. In colored mode, Color.parseColor throws IllegalArgumentException if a mapped
     * hex string is malformed.
     */
    public void loadQuestion(QuestionBean questionBean, boolean color) {
        if (questionBean == null) {
            CrashReporter.getInstance().recordError(new Throwable("questionBean is null"));
            return;
        }

        colored = color;
        rowCount = questionBean.getHeight();
        columnCount = questionBean.getWidth();
        colorMap = questionBean.getColorMap();
        colorList = questionBean.getColorList();

        cells = new Grid<>(rowCount, columnCount);
        if (!color) {
            return;
        }
        int index = 0;
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                Paint paint = new Paint();
                NonogramCell cell = new NonogramCell();
                cell.setPaint(paint);
                String key = colorList.get(index);
                // Setting the base color also derives mixedColor, so it must run before the paint
                // color is chosen below.
                cell.setBaseColor(Color.parseColor("#" + colorMap.get(key)));
                if (color) {
                    paint.setColor(cell.mixedColor);
                } else {
                    paint.setColor(cell.baseColor);
                }
                cells.set(cell, row, column);
                index += 1;
            }
        }
    }

    /**
     * Draws nothing until a question has been loaded. Plain mode walks colorList in row-major
     * order with the same cell size as layoutCells; in a 2x3 grid, for example, the cell at row 1,
     * column 2 uses colorList entry 5.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (colorMap == null) {
            return;
        }
        if (colored) {
            layoutCells();
            for (int row = 0; row < rowCount; row++) {
                for (int column = 0; column < columnCount; column++) {
                    NonogramCell cell = cells.get(row, column);
                    // Uses each cell's own paint, so the colors set by animateCells are what gets
                    // drawn.
                    canvas.drawRect(cell.bounds, cell.paint);
                }
            }
            return;
        }
        int index = 0;
        float cellWidth = (float) getWidth() / columnCount;
        int tempRow = rowCount;
        float top = 0;
        while (tempRow > 0) {
            float left = 0;
            int tempColumn = columnCount;
            while (tempColumn > 0) {
                String key = colorList.get(index);
                String color = colorMap.get(key);
                paint.setColor(Color.parseColor("#" + color));
                canvas.drawRect(left, top, left + cellWidth, top + cellWidth, paint);
                index += 1;
                left += cellWidth;
                tempColumn -= 1;
            }
            top += cellWidth;
            tempRow -= 1;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        String builder = "changed:" + changed + " l:" + l + " t:" + t
                + " r:" + r + " b:" + b
                + " size:" + (r - l);
    }

    /**
     * Loads the question in plain mode, where colors are parsed on every draw and there is no
     * per-cell animation.
     */
    public void setQuestionBean(QuestionBean questionBean) {
        loadQuestion(questionBean, false);
    }

    /**
     * State for one cell in colored mode: its own paint, the start and end colors for the fade,
     * and bounds that layoutCells fills in.
     */
    static class NonogramCell {
        Paint paint;
        int baseColor;
        int mixedColor;
        private RectF bounds;

        private NonogramCell() {
        }

        /**
         * Keeps mixedColor in step with baseColor, as ColorWithAlpha derives it with alpha
         * argument 0.
         */
        public void setBaseColor(int baseColor) {
            this.baseColor = baseColor;
            mixedColor = ColorWithAlpha.withAlpha(baseColor, 0);
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public void setBounds(RectF bounds) {
            this.bounds = bounds;
        }
    }
}
