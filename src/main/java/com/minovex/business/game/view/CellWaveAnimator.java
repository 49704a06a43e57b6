/*
 * Plays a ripple of colour animations outward from one cell along its row, its column, or both. A
 * background thread walks distances 0, 1, 2 and so on from the origin and gathers the cells at
 * that distance on each enabled axis. It posts their animators to the view's UI thread and sleeps
 * between steps. The step delay is 250 ms divided by the grid size on the chosen axis.
 */
package com.minovex.business.game.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.minovex.data.bean.Grid;

import java.util.ArrayList;
import java.util.List;

public class CellWaveAnimator implements WaveStarter {
    private final int columns;
    private final int rows;
    private final static int TOTAL_TIME = 250;

    CellWaveAnimator(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public void startWave(Grid<CellRenderer> list, int row, int column, boolean horizontal, boolean vertical) {
        new Thread() {
            @Override
            public void run() {
                int maxCount = columns * rows;
                long interval;
                if (horizontal) {
                    // This is integer division, so 10 rows give 25 ms per step. Horizontal waves
                    // divide by rows, and vertical-only waves divide by columns.
                    interval = TOTAL_TIME / rows;
                } else {
                    interval = TOTAL_TIME / columns;
                }
                // The loop runs up to columns*rows distances. A step where get returns null for
                // every position collects nothing and skips the sleep, so such steps end quickly.
                for (int i = 0; i < maxCount; i++) {
                    List<CellRenderer> cells = new ArrayList<>(2);
                    if (i == 0) {
                        collectCell(list, cells, row, column);
                    }
                    if (horizontal && i > 0) {
                        collectCell(list, cells, row, column + i);
                        collectCell(list, cells, row, column - i);
                    }
                    if (vertical && i > 0) {
                        collectCell(list, cells, row + i, column);
                        collectCell(list, cells, row - i, column);
                    }
                    if (cells.size() > 0) {
                        animateCells(cells);
                        sleepQuietly(interval);
                    }
                }
            }
        }.start();
    }

    private void collectCell(Grid<CellRenderer> cellData, List<CellRenderer> cells, int row, int column) {
        CellRenderer cell = cellData.get(row, column);
        if (cell != null) {
            cells.add(cell);
        }
    }

    private void sleepQuietly(long interval) {
        try {
            Thread.sleep(interval);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void animateCells(List<CellRenderer> cells) {
        // View.post runs the block on the UI thread, which the animators need. Each step has its
        // own list, so the cells captured by the lambda do not change.
        cells.get(0).getView().post(() -> {
            for (CellRenderer cell : cells) {
                // Animates from getFilledColor to getStateTextColor over 300 ms, which is longer
                // than a step, so neighbouring steps overlap. The listener clears the tint
                // afterwards.
                ValueAnimator fadeAnimator = ValueAnimator.ofInt(cell.getFilledColor(), cell.getStateTextColor());
                fadeAnimator.setDuration(300);
                fadeAnimator.setEvaluator(new ArgbEvaluator());
                fadeAnimator.addUpdateListener(animation -> {
                    int color = (int) animation.getAnimatedValue();
                    cell.setBackgroundColor(color);
                    cell.getView().invalidate();
                });
                fadeAnimator.addListener(new CellResetListener(this, cell));
                fadeAnimator.start();
            }
        });
    }
}
