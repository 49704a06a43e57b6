/*
 * Draws one board cell: a background rectangle filling its bounds and a centred triangular marker.
 * The board view supplies all three paints at construction, and the bounds arrive later through
 * setBounds. The centre and marker path are derived from those bounds on first draw and cached.
 * drawMarker picks the paint from the selection, the cell's note count and value, and whether it
 * is editable or matches its answer.
 */
package com.minovex.business.active.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.minovex.data.bean.CellData;

public class CellMarker {

    private BlackDotSudokuView boardView;
    private String value;
    private SparseArray<Path> pathCache;
    private Rect tempRect;
    private boolean selected;
    private Paint normalPaint;
    private Paint highlightPaint;
    private Paint backgroundPaint;
    private float[] center;
    private int size;
    private int column;
    private int row;
    private RectF bounds;
    private CellData cellData;
    private int noteCount;

    /**
     * The cell's fill (drawn by drawNumberFills) and its markers take their paints from the board.
     */
    CellMarker(BlackDotSudokuView boardView, int row, int column) {
        this.boardView = boardView;
        this.row = row;
        this.column = column;
        pathCache = new SparseArray<>();
        normalPaint = boardView.getNormalPaint();
        highlightPaint = boardView.getNumberLayerPaint();
        backgroundPaint = boardView.getNumberFillPaint();
    }

    private float[] getCenter() {
        if (center == null) {
            center = new float[2];
            if (tempRect == null) {
                tempRect = new Rect();
            }

            center[0] = getWidth() / 2f + bounds.left;
            center[1] = getHeight() / 2f + bounds.top;
        }
        return center;
    }

    private Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    /**
     * Example: with blockSize 9, row 2 and column 3 give (2 - 1) * 9 + 3 = 12.
     */
    private int cacheKey(int row, int column) {
        return (row - 1) * boardView.blockSize + column;
    }

    /**
     * Builds an upward-pointing equilateral triangle centred on the cell, size wide: the apex is
     * size/1.73 (about size/√3) above the centre and the base size/3.46 below it. For size 30 the
     * apex sits about 17.3 px up and the base about 8.7 px down.
     */
    private Path getMarkerPath() {
        float[] center = getCenter();
        Path path;
        int key = cacheKey(row, column);
        if (pathCache.get(key) == null) {
            path = new Path();
            path.moveTo(center[0], center[1] - size / 1.73f);
            path.lineTo(center[0] - size / 2f, center[1] + size / 3.46f);
            path.lineTo(center[0] + size / 2f, center[1] + size / 3.46f);
            path.close();
            pathCache.put(key, path);
        } else {
            path = pathCache.get(key);
        }
        return path;
    }


    private boolean hasNotes() {
        return noteCount > 0;
    }

    void drawBackground(Canvas canvas) {
        canvas.drawRect(bounds, getBackgroundPaint());
    }

    void drawMarker(Canvas canvas) {
        Path path = getMarkerPath();
        // A selected cell always shows the marker, highlighted only when the cell data allows
        // editing.
        if (selected) {
            if (cellData != null && cellData.isCanEdit()) {
                canvas.drawPath(path, highlightPaint);
            } else {
                canvas.drawPath(path, normalPaint);
            }
            return;
        }

        // An unselected cell is drawn only for a non-null value other than "0" and no notes, and
        // is highlighted when the filled number equals the answer.
        if (!hasNotes() && !"0".equals(value) && value != null) {
            if (cellData != null && cellData.getFilledNum() == cellData.getAnswerNum()) {
                canvas.drawPath(path, highlightPaint);
            } else {
                canvas.drawPath(path, normalPaint);
            }
        }
    }

    public int getHeight() {
        return (int) (bounds.bottom - bounds.top);
    }

    RectF getBounds() {
        return bounds;
    }

    public int getWidth() {
        return (int) (bounds.right - bounds.left);
    }

    void setBounds(RectF drawingRect) {
        this.bounds = drawingRect;
        // A new non-null rect keeps any centre already computed; only null makes getCenter
        // recompute from the next bounds.
        if (drawingRect == null) {
            center = null;
        }
    }

}
