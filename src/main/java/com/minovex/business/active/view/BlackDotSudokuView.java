/*
 * Draws a square sudoku-style grid of cell markers. onMeasure fixes the cell size, onLayout clears
 * the cell bounds when the layout changes, and onDraw lays the cells out again before painting.
 * Drawing goes in layers: background, cell fills, grid lines in the gaps between cells, then the
 * markers on top. The grid lines depend on layoutCells having set the bounds first. The grid is
 * built once in the constructor from blockSize × blockCount, which gives 9×9 with the defaults.
 */
package com.minovex.business.active.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.minovex.common.log.Logger;

import com.minovex.data.bean.Grid;

public class BlackDotSudokuView extends View implements LifecycleObserver {

    public int blockSize = 3;
    public int blockCount = 3;


    private int cellSize;
    private int padding;

    private int cellGap;
    private int blockGap;

    private Paint linePaint;
    private Paint numberLayerPaint;
    private Paint numberFillPaint;
    private Paint normalPaint;
    private Paint backgroundPaint;
    private Grid<CellMarker> cells;


    public BlackDotSudokuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Works out a whole-pixel cell size that fits the width, and returns the size actually used,
     * which can be smaller than the width given. For example, width 900, padding 10, cellGap 2 and
     * blockGap 4 give block gaps of 8. Then (900−8−20)/3 = 290 by integer division, and the cell
     * size is round((290−4)/3) = 95. A block is 4+285 = 289, and the total is 289×3+8+20 = 895.
     */
    private int measureSize(int widthSize) {
        int blockSize = this.blockSize;
        int cellGap = this.cellGap;
        int blockGap = this.blockGap * (blockSize - 1);
        float blockCellSize = (widthSize - blockGap - padding * 2) / blockSize;
        int cdSize = Math.round((blockCellSize - cellGap * (blockSize - 1)) / blockSize);
        int blockSize_ = cellGap * (blockSize - 1) + (blockSize * cdSize);
        int width = blockSize_ * blockSize + blockGap + padding * 2;
        this.cellSize = cdSize;

        return width;
    }

    private void drawNumberFills(Canvas canvas) {
        cells.forEachCell((r, c) -> {
            CellMarker marker = cells.get(r, c);
            marker.drawBackground(canvas);
        });
    }

    private void drawNumbers(Canvas canvas) {
        cells.forEachCell((r, c) -> {
            CellMarker marker = cells.get(r, c);
            marker.drawMarker(canvas);
        });
    }

    /**
     * Checking only cell (0,0) works because onLayout clears every cell's bounds together, so the
     * bounds are either all set or all null.
     */
    private void layoutCells() {
        if (cells.get(0, 0).getBounds() != null) return;

        float y = padding;

        int blockRange = blockSize * blockCount;
        // Cells are placed in rows and columns, each step moving by cellSize plus cellGap from the
        // padding origin.
        for (int r = 0; r < blockRange; r++) {
            float x = padding;
            for (int c = 0; c < blockRange; c++) {

                float right = x + cellSize;
                float bottom = y + cellSize;

                CellMarker marker = cells.get(r, c);
                if (marker.getBounds() == null) {
                    marker.setBounds(new RectF(x, y, right, bottom));
                }

                x += (cellSize + cellGap);

            }
            y += (cellSize + cellGap);
        }
    }


    void drawBackground(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
    }


    void drawGridLines(Canvas canvas) {

        // Draws one horizontal line in each gap between rows, eight for a 9-row grid. The stroke
        // width is the gap's height, centred in the gap, so the line fills it.
        for (int h = 0; h < blockCount * blockSize - 1; h++) {
            CellMarker cellMarker = cells.get(h, 0);
            CellMarker nextCellMarker = cells.get(h + 1, 0);
            RectF rectF = cellMarker.getBounds();
            float width = nextCellMarker.getBounds().top - rectF.bottom;

            linePaint.setStrokeWidth(width);

            // Lines after the last row of a block get the darker colour. With blockSize 3, that is
            // after rows 2 and 5.
            if (h % blockSize == blockSize - 1 || h == blockSize - 1) {
                linePaint.setColor(Color.parseColor("#707070"));
            } else {
                linePaint.setColor(Color.parseColor("#9A9A9A"));
            }
            canvas.drawLine(rectF.left, rectF.bottom + width / 2f,
                    getWidth() - padding * 2f, rectF.bottom + width / 2f, linePaint);
        }


        // Draws the vertical lines the same way, using the gaps between columns of row 0.
        for (int h = 0; h < blockCount * blockSize - 1; h++) {
            CellMarker cellMarker = cells.get(0, h);
            CellMarker nextCellMarker = cells.get(0, h + 1);
            RectF rectF = cellMarker.getBounds();
            float width = nextCellMarker.getBounds().left - rectF.right;

            linePaint.setStrokeWidth(width);
            if (h % blockSize == blockSize - 1 || h == blockSize - 1) {
                linePaint.setColor(Color.parseColor("#707070"));
            } else {
                linePaint.setColor(Color.parseColor("#9A9A9A"));
            }
            canvas.drawLine(rectF.right + width / 2f, rectF.top,
                    rectF.right + width / 2f, getHeight() - padding * 2f, linePaint);
        }


    }


    public Paint getNormalPaint() {
        return normalPaint;
    }

    public Paint getNumberFillPaint() {
        return numberFillPaint;
    }

    public Paint getNumberLayerPaint() {
        return numberLayerPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Times each draw and logs the time in milliseconds.
        long time = System.currentTimeMillis();
        drawBackground(canvas);
        // Must come before the fills and the grid lines, which both read the cell bounds.
        layoutCells();
        drawNumberFills(canvas);
        drawGridLines(canvas);
        drawNumbers(canvas);
        Logger.i("BlackDotSudokuView","time:" + (System.currentTimeMillis() - time));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clearing the bounds makes the next onDraw lay the cells out again for the new size.
        if (changed) {
            cells.forEachCell((r, c) -> {
                cells.get(r, c).setBounds(null);
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthLimit = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightLimit = MeasureSpec.getSize(heightMeasureSpec);

        // Only when both sides are exact does the view become a square based on the smaller side.
        // Any other mode falls back to the default measurement and leaves cellSize unchanged.
        if (widthMode == MeasureSpec.EXACTLY &&
                heightMode == MeasureSpec.EXACTLY) {
            int widthSize = Math.min(widthLimit, heightLimit);
            int measureSize = measureSize(widthSize);
            setMeasuredDimension(measureSize, measureSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Ignoring the drawable leaves drawBackground's paint as the only background.
     */
    @Override
    public void setBackground(Drawable background) {

    }

    public BlackDotSudokuView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberFillPaint = new Paint();
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint();
        // The grid size is fixed here from the field values. Every cell gets a CellMarker that
        // holds this view and its row and column.
        int count = blockSize * blockCount;
        cells = new Grid<>(count, count);
        cells.forEachCell((r, c) -> cells.set(new CellMarker(this, r, c), r, c));
    }
}
