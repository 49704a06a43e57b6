/*
 * Tracks selected cells along one row or column of a cell grid and derives two flags from them.
 * add records cell indices. updateState then reads the CellRenderer grid and sets complete when
 * each editable tracked cell has both its filled number and its answer number equal to 2. It sets
 * edgeMatched when, in addition, the editable cells on at least one side outside the tracked span
 * all match their answers. Both flags stay false until updateState runs.
 */
package com.minovex.data.bean;

import com.minovex.business.game.view.CellRenderer;

import java.util.ArrayList;
import java.util.List;

public class LineState {
    /**
     * indices of the tracked cells along this line
     */
    private List<Integer> indices;
    /**
     * indicate if this line is complete
     */
    private boolean complete;

    private boolean edgeMatched;

    /**
     * Indices are kept in call order; updateState treats the first and last entries as the two
     * ends of the tracked span.
     */
    public void add(int index) {
        if (indices == null)
            indices = new ArrayList<>();
        indices.add(index);
    }

    public List<Integer> getIndices() {
        return indices;
    }

    /**
     * Returns an empty string rather than "0" when nothing was added.
     */
    public String getCountText() {
        if (indices == null)
            return "";
        return "" + indices.size();
    }

    public int getCount() {
        if (indices == null)
            return 0;
        return indices.size();
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Returns false before the first add, even when expected is 0.
     */
    public boolean hasCount(int expected) {
        if (indices == null) {
            return false;
        }
        return indices.size() == expected;
    }

    public boolean isEdgeMatched() {
        return edgeMatched;
    }

    /**
     * For a row, row is fixed and the indices are column numbers; for a column, col is fixed and
     * they are row numbers. Each index must lie inside the grid, because the result of cells.get
     * is dereferenced directly.
     */
    public void updateState(Grid<CellRenderer> cells, int row, int col, boolean isRow) {
        List<Integer> cellIndices = getIndices();

        // With no tracked cells, both flags keep their previous values.
        if (cellIndices == null) {
            return;
        }

        // check if this line is complete
        boolean complete = true;
        for (int i = 0; i < cellIndices.size(); i++) {
            int cellIndex = cellIndices.get(i);
            CellData cellData;
            if (isRow) {
                // row
                cellData = cells.get(row, cellIndex).getCellData();
            } else {
                // col
                cellData = cells.get(cellIndex, col).getCellData();
            }
            if (cellData.isCanEdit()) {
                // Cells that cannot be edited are skipped. Tracked editable cells at filled/answer
                // 2/2 and 2/2 make the line complete; one cell at 1/2 stops the scan and clears
                // both flags.
                if (cellData.getFilledNum() != 2 || cellData.getAnswerNum() != 2) {
                    complete = false;
                    break;
                }
            }
        }

        this.complete = complete;

        // if not complete, there is no need to check the following code
        if (!complete) {
            this.edgeMatched = false;
            return;
        }

        // check the edge of this line
        boolean firstAreaEdgeMatch = true;
        // Checks the cells before the first tracked index; in a row with indices [3,5], that means
        // columns 0 to 2.
        int startIndex = cellIndices.get(0);
        for (int i = 0; i < startIndex; i++) {
            CellData cellData;
            if (isRow) {
                // row
                cellData = cells.get(row, i).getCellData();
            } else {
                // col
                cellData = cells.get(i, col).getCellData();
            }
            if (cellData.isCanEdit()) {
                if (cellData.getFilledNum() != cellData.getAnswerNum()) {
                    firstAreaEdgeMatch = false;
                    break;
                }
            }
        }

        boolean endAreaEdgeMatch = true;
        // The far side runs from the last cell of the line back to just past the last tracked
        // index; with 8 columns and indices [3,5], that means columns 7 and 6.
        int total = isRow ? cells.getColumns() : cells.getRows();
        int endIndex = cellIndices.get(cellIndices.size() - 1);
        for (int i = total - 1; i > endIndex; i--) {
            CellData cellData;
            if (isRow) {
                // row
                cellData = cells.get(row, i).getCellData();
            } else {
                // col
                cellData = cells.get(i, col).getCellData();
            }
            if (cellData.isCanEdit()) {
                if (cellData.getFilledNum() != cellData.getAnswerNum()) {
                    endAreaEdgeMatch = false;
                    break;
                }
            }
        }

        // A match on either side is enough. A side with no cells counts as matched, so once the
        // line is complete, a span that touches either end of the line always sets edgeMatched.
        this.edgeMatched = (endAreaEdgeMatch || firstAreaEdgeMatch) && complete;
    }

}
