/*
 * Holds one puzzle's cells in a row-major grid built from the game data, and answers queries along
 * rows and columns. Most lookups go through getCellAt, whose isRow flag lets one loop walk either
 * a row or a column. verifyRanges and findEmptyRanges both read cells this way for GuideArea
 * ranges. getCells returns the GameData's own list rather than reading the grid.
 */
package com.minovex.business.game;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.business.guide.GuideArea;
import com.minovex.callback.TriAction;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.Grid;

import java.util.ArrayList;
import java.util.List;

public class GameBoard {

    private GameData gameData;
    private Grid<CellData> grid;
    private int rows;
    private int cols;

    public GameBoard(GameData gameData) {
        this.gameData = gameData;
        rows = gameData.getRowCount();
        cols = gameData.getColCount();
        // rows and cols are read once here, while forEachCell, fillRow and the other accessors use
        // the grid's own sizes instead.
        grid = new Grid<>(rows, cols);

        List<CellData> cellDataList = gameData.getCellDataList();
        for (int i = 0; i < cellDataList.size(); i++) {
            CellData cellData = cellDataList.get(i);
            // The flat list is row-major: index i lands at row i / cols and column i % cols, so
            // with 5 columns index 7 goes to row 1, column 2.
            grid.set(cellData, i / cols, i % cols);
        }
    }

    // Checks that every cell in the ranges has the target answer; logs a mistake event otherwise.
    public boolean verifyRanges(boolean isRow, List<GuideArea> ranges, int target, String hintType) {
        // For a row (isRow) the range runs across the columns at row rowStart. For a column it runs
        // down the rows at column colStart. Both bounds are inclusive.
        int colIndex;
        int rStart;
        int rEnd;

        // The first failing range ends the whole check, and an empty ranges list returns true.
        for (GuideArea range : ranges) {
            if (isRow) {
                rStart = range.getColStart();
                rEnd = range.getColEnd();
                colIndex = range.getRowStart();
            } else {
                rStart = range.getRowStart();
                rEnd = range.getRowEnd();
                colIndex = range.getColStart();
            }
            for (int i = rStart; i <= rEnd; i++) {
                CellData data = getCellAt(isRow, colIndex, i);
                // A missing cell fails the check without logging the mistake event, which is
                // logged only for a wrong answer.
                if (data == null) {
                    return false;
                }

                if (data.getAnswerNum() != target) {
                    EventTracker.logEventWithParam("smarthint_mistake", "hint_type", hintType);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Visits every grid position row by row, left to right, and passes whatever grid.get returns
     * to the action, null included.
     */
    public void forEachCell(TriAction<Integer, Integer, CellData> action) {
        int rows = grid.getRows();
        int columns = grid.getColumns();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                action.accept(row, col, grid.get(row, col));
            }
        }
    }

    /**
     * Returns the GameData's list itself, in the same row-major order that was used to fill the
     * grid.
     */
    public List<CellData> getCells() {
        return gameData.getCellDataList();
    }

    @Nullable
    public CellData getCell(int row, int col) {
        return grid.get(row, col);
    }

    /**
     * rowIndex is the fixed line and colIndex the position along it. For a column the two are
     * swapped, so getCellAt(false, 2, 4) reads row 4, column 2.
     */
    @Nullable
    public CellData getCellAt(boolean isRow, int rowIndex, int colIndex) {
        if (isRow) {
            return getCell(rowIndex, colIndex);
        } else {
            return getCell(colIndex, rowIndex);
        }
    }

    /**
     * Writes into a caller-supplied array, which must hold at least getRows() entries; getColumn
     * does the same into a new array.
     */
    public void fillColumn(int column, CellData[] out) {
        for (int i = 0; i < grid.getRows(); i++) {
            out[i] = grid.get(i, column);
        }
    }

    public CellData[] getColumn(int column) {
        CellData[] out = new CellData[grid.getRows()];
        for (int i = 0; i < grid.getRows(); i++) {
            out[i] = grid.get(i, column);
        }

        return out;
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * Splits one row or column segment into runs of empty cells and returns one range per run. An
     * editable cell counts as empty when its filled number is 0; a locked cell counts as empty
     * when its answer is 0. Returns null if any cell lookup gives null.
     */
    public @NonNull
    List<GuideArea> findEmptyRanges(boolean isRow, GuideArea range) {
        List<GuideArea> ranges = new ArrayList<>();

        int colIndex;
        int start;
        int end;

        if (isRow) {
            start = range.getColStart();
            end = range.getColEnd();
            colIndex = range.getRowStart();
        } else {
            start = range.getRowStart();
            end = range.getRowEnd();
            colIndex = range.getColStart();
        }

        // stratmp marks the first cell of the current run and endtmp its latest cell; both are -1
        // between runs.
        int stratmp = -1;
        int endtmp = -1;
        for (int i = start; i <= end; i++) {
            CellData data = getCellAt(isRow, colIndex, i);
            if (data == null) {
                return null;
            }

            int num = data.isCanEdit() ? data.getFilledNum() : data.getAnswerNum();
            if (num == 0) {
                if (stratmp == -1) {
                    stratmp = i;
                }
                // A run that reaches the end has no later filled cell to close it, so it is
                // emitted here. For example, values 0,0,3,0 over positions 0..3 give run 0..1,
                // closed at position 2, and run 3..3, closed here.
                if (i == end) {
                    if (isRow) {
                        ranges.add(new GuideArea(colIndex, stratmp, colIndex, i));
                    } else {
                        ranges.add(new GuideArea(stratmp, colIndex, i, colIndex));
                    }
                }
                endtmp = i;
            } else {
                if (stratmp != -1) {
                    if (isRow) {
                        ranges.add(new GuideArea(colIndex, stratmp, colIndex, endtmp));
                    } else {
                        ranges.add(new GuideArea(stratmp, colIndex, endtmp, colIndex));
                    }
                    stratmp = endtmp = -1;
                }
            }
        }
        return ranges;
    }

    public int getRowCount() {
        return rows;
    }

    public int getColCount() {
        return cols;
    }

    /**
     * Row counterpart of fillColumn: out needs room for getColumns() entries.
     */
    public void fillRow(int row, CellData[] out) {
        for (int i = 0; i < grid.getColumns(); i++) {
            out[i] = grid.get(row, i);
        }
    }

    public CellData[] getRow(int row) {
        CellData[] out = new CellData[grid.getColumns()];
        for (int i = 0; i < grid.getColumns(); i++) {
            out[i] = grid.get(row, i);
        }

        return out;
    }
}
