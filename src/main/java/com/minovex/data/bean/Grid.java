/*
 * Fixed-size two-dimensional table of cells addressed by zero-based row and column. get returns
 * null for any position outside the grid. set, getRow and getColumn index the array directly, so
 * out-of-range input throws ArrayIndexOutOfBoundsException instead.
 */
package com.minovex.data.bean;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class Grid<T> {
    private T[][] cells;
    private int rows, columns;

    @SuppressWarnings("unchecked")
    public Grid(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        // T has no runtime class, so the array is really Object[][] cast to T[][]. The cast holds
        // only while the array never leaves this class. All cells start as null.
        cells = (T[][]) Array.newInstance(Object.class, rows, columns);
    }

    @Nullable
    public T get(int row, int col) {
        if (row < 0 || col < 0 || row >= cells.length || col >= cells[row].length) {
            return null;
        }
        return cells[row][col];
    }

    public int getColumns() {
        return columns;
    }

    public List<T> getColumn(int col) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            list.add(cells[i][col]);
        }
        return list;
    }

    public int getRows() {
        return rows;
    }

    public List<T> getRow(int row) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < columns; i++) {
            list.add(cells[row][i]);
        }
        return list;
    }

    /**
     * Visits positions in row-major order: a 2x2 grid gives (0,0), (0,1), (1,0), (1,1). The
     * visitor receives indices, not cell values.
     */
    public void forEachCell(CellVisitor visitor) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                visitor.visit(i, j);
            }
        }
    }

    public void set(T t, int row, int col) {
        cells[row][col] = t;
    }

    public interface CellVisitor {
        void visit(int row, int col);
    }

}
