package com.minovex.business.smarthint.rule;

import com.minovex.business.game.GameBoard;
import com.minovex.business.guide.GuideArea;
import com.minovex.business.smarthint.bean.SmartHintResult;
import com.minovex.business.smarthint.bean.SmartHintStep;
import com.minovex.business.smarthint.bean.SmartHintStepType;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.LineState;

import java.util.ArrayList;
import java.util.List;

/**
 * Tries every placement of the line's blocks and hints the cells
 * that are covered by no block in any of them.
 */
public class StairHintSolverX implements SmartHintRule {

    private SmartHintResult hintResult;
    private GameBoard game;
    private List<SmartHintStep> stepList;
    private boolean isRowMode;
    private int lineIndex;
    private int lineLength;
    private List<LineState> headClues;
    private List<Integer> cellStates;       // original cell states (not mutated by backtracking)
    private List<SmartHintStep> workingSteps; // temp working assignments

    /**
     * Copies the question marks of the current placement from the working steps
     * into the step list.
     * <p>
     * Updates stepList for cells in [0, limit).
     */
    private void propagateQuestionMarks(int limit) {
        // Clamped because lastEnd can equal lineLength when the last separator falls just past the
        // line end.
        if (limit > lineLength) {
            limit = lineLength;
        }
        for (int i = 0; i < limit; i++) {
            SmartHintStepType type = workingSteps.get(i).getType();
            if (type == SmartHintStepType.QUESTION_MARK) {
                stepList.get(i).setType(SmartHintStepType.QUESTION_MARK);
            }
        }
    }

    /**
     * Constraint satisfaction solver.
     * Tries every placement of the blocks in the line, both placing a block at
     * cellPos and delaying it by one cell.
     * <p>
     * In the working steps, cells of a placed block become QUESTION_MARK,
     * separators and skipped cells become LOW_X.
     * For each complete placement, the question marks are copied into stepList.
     *
     * @param cellPos   current cell position to assign from
     * @param clueIdx   current block index to place
     * @return true if at least one placement of this block (and all subsequent) fits from cellPos onward
     */
    private boolean backtrack(int cellPos, int clueIdx) {
        int clueCount = headClues.size();

        // All blocks placed
        if (clueIdx >= clueCount) {
            // The remaining cells must not be filled
            int lastEnd = cellPos - 1;
            // Starts one cell back, at the separator of the last block; an empty clue list gives
            // cellPos 0 and an index of -1, which throws.
            for (int k = lastEnd; k < lineLength; k++) {
                if (cellStates.get(k) == 2) {
                    return false;
                }
            }
            // Copy the question marks of this placement
            propagateQuestionMarks(lastEnd);
            return true;
        }

        // End position of the current block
        int clueSize = headClues.get(clueIdx).getCount();
        // fillEnd is one past the block: a block of 2 at cellPos 4 covers cells 4 and 5, with its
        // separator at 6.
        int fillEnd = cellPos + clueSize;

        // Block extends beyond the line
        if (fillEnd > lineLength) {
            return false;
        }

        // Check if the block can be placed at position cellPos
        if (canFillRange(cellPos, fillEnd - 1)) {
            // Place block: mark its cells as question marks
            for (int k = cellPos; k < fillEnd; k++) {
                // Unlike the O solver, this writes over every type; only LOW_X and QUESTION_MARK
                // are ever stored in the working steps here.
                workingSteps.get(k).setType(SmartHintStepType.QUESTION_MARK);
            }
            // Buffer cell must be LOW_X
            if (fillEnd < lineLength) {
                workingSteps.get(fillEnd).setType(SmartHintStepType.LOW_X);
            }
            // Try placing subsequent blocks
            boolean placed = backtrack(fillEnd + 1, clueIdx + 1);
            // A filled cell cannot be skipped
            if (cellStates.get(cellPos) == 2) {
                // A filled cell at cellPos has to begin this block, so delaying it is not an
                // option.
                return placed;
            }
            // Also try the block one cell later (delay)
            workingSteps.get(cellPos).setType(SmartHintStepType.LOW_X);
            // The delay branch reuses the working steps from the first branch without restoring
            // them first.
            boolean delayed = backtrack(cellPos + 1, clueIdx);
            return placed || delayed;
        }

        // Cannot fill range [cellPos, fillEnd-1]
        // If the cell at cellPos is a solid-fill (cell=2), we are stuck
        if (cellStates.get(cellPos) == 2) {
            // With a filled cell at cellPos that this block cannot start on, no later block could
            // cover it either.
            return false;
        }
        // Try delaying: mark as X and skip
        workingSteps.get(cellPos).setType(SmartHintStepType.LOW_X);
        return backtrack(cellPos + 1, clueIdx);
    }

    /**
     * Scan the step list for maximal runs of LOW_X steps
     * and return them as GuideAreas.
     */
    private List<GuideArea> collectGuideSegments() {
        List<GuideArea> segments = new ArrayList<>();
        int runStart = -1;
        for (int i = 0; i < lineLength; i++) {
            SmartHintStepType type = stepList.get(i).getType();
            if (type == SmartHintStepType.LOW_X) {
                if (runStart == -1) {
                    runStart = i;
                }
            } else {
                if (runStart != -1) {
                    GuideArea area = isRowMode
                            ? new GuideArea(lineIndex, runStart, lineIndex, i - 1)
                            : new GuideArea(runStart, lineIndex, i - 1, lineIndex);
                    // Only cells that findEmptyRanges returns become guide areas, so cells already
                    // solved are left out.
                    List<GuideArea> areas = game.findEmptyRanges(isRowMode, area);
                    if (areas.size() != 0) {
                        segments.addAll(areas);
                    }
                    runStart = -1;
                }
            }
        }
        // Handle run at the very end of the line
        if (runStart != -1) {
            GuideArea area = isRowMode
                    ? new GuideArea(lineIndex, runStart, lineIndex, lineLength - 1)
                    : new GuideArea(runStart, lineIndex, lineLength - 1, lineIndex);
            List<GuideArea> areas = game.findEmptyRanges(isRowMode, area);
            if (areas.size() == 0) {
                return segments;
            }
            segments.addAll(areas);
        }
        return segments;
    }

    /**
     * No cell in [start, end] may be crossed (1),
     * and the cell after the range must not be filled (2).
     */
    private boolean canFillRange(int start, int end) {
        for (int k = start; k <= end; k++) {
            if (cellStates.get(k) == 1) {
                return false;
            }
        }
        // The cell after the block must not be filled
        if (end < lineLength - 1 && cellStates.get(end + 1) == 2) {
            return false;
        }
        return true;
    }

    @Override
    public boolean findHint(GameBoard board, boolean isRow, int index) {
        hintResult = new SmartHintResult();
        hintResult.setAlgorithmType(SmartHintAlgorithmType.X_ALGORITHM);
        // Marked incomplete; the O solver sets true.
        hintResult.setComplete(false);
        game = board;

        // Initialize fields
        isRowMode = isRow;
        lineIndex = index;
        cellStates = new ArrayList<>();
        stepList = new ArrayList<>();
        workingSteps = new ArrayList<>();

        GameData gameData = board.getGameData();
        List<List<LineState>> allClues;
        if (isRow) {
            allClues = gameData.getRowHeadData();
            lineLength = board.getColCount();
        } else {
            allClues = gameData.getColHeadData();
            lineLength = board.getRowCount();
        }

        headClues = allClues.get(index);
        // Only null is rejected; an empty clue list reaches backtrack and fails at index -1.
        if (headClues == null) {
            return false;
        }

        // Read cell states
        boolean hasKnownFilled = false;
        for (int k = 0; k < lineLength; k++) {
            CellData cell = board.getCellAt(isRow, index, k);
            if (cell == null) {
                return false;
            }
            int state = cell.isCanEdit() ? cell.getFilledNum() : cell.getAnswerNum();
            if (state == 2) {
                hasKnownFilled = true;
            }
            cellStates.add(state);
            // Every cell starts as LOW_X; any placement that covers a cell turns it into
            // QUESTION_MARK in stepList for good.
            stepList.add(new SmartHintStep(SmartHintStepType.LOW_X, false, k));
            workingSteps.add(new SmartHintStep(SmartHintStepType.LOW_X, false, k));
        }

        // Without a filled cell there is nothing to hint
        if (!hasKnownFilled) {
            return false;
        }

        // Solve the constraint and fill stepList with the final result
        if (backtrack(0, 0)) {
            boolean hasResult = false;
            for (int k = 0; k < lineLength; k++) {
                SmartHintStep step = stepList.get(k);
                // Cells still LOW_X were covered in no placement, so they have to be empty.
                if (step.getType() == SmartHintStepType.LOW_X) {
                    step.setOn(true);
                    hasResult = true;
                }
            }
            if (!hasResult) {
                return false;
            }

            // Put given cells back to NORMAL_O/NORMAL_X
            for (int k = 0; k < lineLength; k++) {
                if (cellStates.get(k) == 2) {
                    stepList.get(k).setType(SmartHintStepType.NORMAL_O);
                }
                // Crossed given cells become NORMAL_X before collection, so they break LOW_X runs
                // and are not hinted again.
                if (cellStates.get(k) == 1) {
                    stepList.get(k).setType(SmartHintStepType.NORMAL_X);
                }
            }

            // Stored with setFillSteps, where the O solver uses setSteps.
            hintResult.setFillSteps(stepList);
            // Collect guide segments and run step logic check

            List<GuideArea> guides = collectGuideSegments();
            if (guides.size() == 0) {
                return false;
            }
            hintResult.setGuideRanges(guides);
            // Passes 1, the crossed state, which is the state this solver hints.
            return board.verifyRanges(isRow, guides, 1, String.valueOf(hintResult.getAlgorithmType().getType()));
        }

        return false;
    }

    @Override
    public SmartHintResult getResult() {
        return hintResult;
    }

    @Override
    public SmartHintAlgorithmType getAlgorithmType() {
        return SmartHintAlgorithmType.X_ALGORITHM;
    }
}
