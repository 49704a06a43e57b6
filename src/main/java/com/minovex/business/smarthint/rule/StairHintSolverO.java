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
 * Tries every placement of the line's blocks and hints the unknown cells
 * that are filled in all of them.
 */
public class StairHintSolverO implements SmartHintRule {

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
     * into the step list, skipping cells that are already given.
     */
    private void propagateQuestionMarks() {
        for (int i = 0; i < lineLength; i++) {
            SmartHintStepType type = workingSteps.get(i).getType();
            if (type == SmartHintStepType.QUESTION_MARK) {
                markStepAsQuestion(i);
            }
        }
    }

    /**
     * Constraint satisfaction solver.
     * Tries every placement of the blocks in the line, both placing a block at
     * cellPos and delaying it by one cell.
     * For each complete placement, the cells not covered by a block become question marks.
     *
     * @param cellPos   current cell position to assign from
     * @param blockIdx  current block index to place
     * @return true if at least one placement of this block (and all subsequent) fits from cellPos onward
     */
    private boolean backtrack(int cellPos, int blockIdx) {
        int blockCount = headClues.size();

        // All blocks placed — fill the rest as question marks
        if (blockIdx >= blockCount) {
            // Starts one cell back, at the separator written after the last block; with no blocks
            // at all cellPos is 0 and k starts at -1, which makes cellStates.get throw.
            for (int k = cellPos - 1; k < lineLength; k++) {
                // A filled cell left over after the last block rules this placement out, so
                // nothing from it reaches the step list.
                if (cellStates.get(k) == 2) {
                    return false;
                }
                setWorkingStep(k, SmartHintStepType.QUESTION_MARK);
            }
            // Every complete placement copies its question marks, so a cell stays LOW_O in
            // stepList only if it was inside a block in all placements.
            propagateQuestionMarks();
            return true;
        }

        // End position of the current block
        int blockSize = headClues.get(blockIdx).getCount();
        // blockEnd is one past the block; a block of 3 at cellPos 2 covers cells 2 to 4 and puts
        // its separator at 5.
        int blockEnd = cellPos + blockSize;

        // Block extends beyond the line
        if (blockEnd > lineLength) {
            // A block that ends exactly at the line end, blockEnd == lineLength, still fits.
            return false;
        }

        // Check if the block can be placed at cellPos
        if (canFillRange(cellPos, blockEnd - 1)) {
            // Place block
            for (int k = cellPos; k < blockEnd; k++) {
                // setWorkingStep leaves NORMAL_O and NORMAL_X cells alone, so given cells keep
                // their type through the search.
                setWorkingStep(k, SmartHintStepType.LOW_O);
            }
            // The separator after the block (next cell) is a question mark
            if (blockEnd < lineLength) {
                setWorkingStep(blockEnd, SmartHintStepType.QUESTION_MARK);
            }
            // Try placing subsequent blocks
            boolean placed = backtrack(blockEnd + 1, blockIdx + 1);
            // A filled cell cannot be skipped
            if (cellStates.get(cellPos) == 2) {
                // The block is not allowed to start after a filled cell, because that cell would
                // then lie outside every block.
                return placed;
            }
            // Also try the block one cell later (delay)
            setWorkingStep(cellPos, SmartHintStepType.QUESTION_MARK);
            // Working steps are not restored after the first branch; the delay branch writes over
            // the cells it reaches again.
            boolean delayed = backtrack(cellPos + 1, blockIdx);
            return placed || delayed;
        }

        // Cannot fill range [cellPos, blockEnd-1]; try delay
        if (cellStates.get(cellPos) == 2) {
            return false;
        }
        setWorkingStep(cellPos, SmartHintStepType.QUESTION_MARK);
        // Reached when the range holds a crossed cell or the next cell is filled; the block moves
        // forward one cell at a time.
        return backtrack(cellPos + 1, blockIdx);
    }

    /**
     * Scan the step list for maximal runs of LOW_O or NORMAL_O steps
     * and return them as GuideAreas.
     */
    private List<GuideArea> collectGuideSegments() {
        List<GuideArea> segments = new ArrayList<>();
        int runStart = -1;
        for (int i = 0; i < lineLength; i++) {
            SmartHintStepType type = stepList.get(i).getType();
            if (type == SmartHintStepType.LOW_O || type == SmartHintStepType.NORMAL_O) {
                if (runStart == -1) {
                    runStart = i;
                }
            } else {
                if (runStart != -1) {
                    GuideArea area = isRowMode
                            ? new GuideArea(lineIndex, runStart, lineIndex, i - 1)
                            : new GuideArea(runStart, lineIndex, i - 1, lineIndex);
                    // Each run is cut down to the cells that findEmptyRanges reports, so
                    // already-solved cells take no guide area.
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
            // An empty result for the last run just returns the segments collected so far, the
            // same as adding nothing.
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
            // 1 means crossed; a block may not cover it.
            if (cellStates.get(k) == 1) {
                return false;
            }
        }
        // A range reaching the end of the line has no next cell
        if (end >= lineLength - 1) {
            return true;
        }
        // A filled cell right after the block would make the block one cell longer than its clue.
        return cellStates.get(end + 1) != 2;
    }

    private void markStepAsQuestion(int index) {
        SmartHintStepType type = workingSteps.get(index).getType();
        // Given cells stay as they are, so markStepAsQuestion and setWorkingStep agree on which
        // cells are fixed.
        if (type != SmartHintStepType.NORMAL_O && type != SmartHintStepType.NORMAL_X) {
            stepList.get(index).setType(SmartHintStepType.QUESTION_MARK);
        }
    }

    private void setWorkingStep(int index, SmartHintStepType type) {
        SmartHintStepType current = workingSteps.get(index).getType();
        if (current != SmartHintStepType.NORMAL_O && current != SmartHintStepType.NORMAL_X) {
            workingSteps.get(index).setType(type);
        }
    }

    @Override
    public boolean findHint(GameBoard board, boolean isRow, int index) {
        hintResult = new SmartHintResult();
        hintResult.setAlgorithmType(SmartHintAlgorithmType.O_ALGORITHM);
        // Marked complete, while the X solver marks its result as incomplete.
        hintResult.setComplete(true);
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
        // Only a null clue list is rejected; an empty list reaches backtrack and fails at index
        // -1.
        if (headClues == null) {
            return false;
        }

        // Read cell states
        for (int k = 0; k < lineLength; k++) {
            CellData cell = board.getCellAt(isRow, index, k);
            if (cell == null) {
                return false;
            }
            // Editable cells use what the player has entered, locked cells use the answer; 0
            // unknown, 1 crossed, 2 filled.
            int state = cell.isCanEdit() ? cell.getFilledNum() : cell.getAnswerNum();
            SmartHintStepType type = SmartHintStepType.LOW_O;
            if (state != 0) {
                // Given cells start as NORMAL_O or NORMAL_X, and every unknown cell starts as
                // LOW_O, the candidate that placements can overturn.
                type = state == 2 ? SmartHintStepType.NORMAL_O : SmartHintStepType.NORMAL_X;
            }
            cellStates.add(state);
            stepList.add(new SmartHintStep(type, false, k));
            workingSteps.add(new SmartHintStep(type, false, k));
        }

        // Solve the constraint and fill stepList with the final result
        if (backtrack(0, 0)) {
            boolean hasResult = false;
            for (int k = 0; k < lineLength; k++) {
                SmartHintStep step = stepList.get(k);
                // Only unknown cells can still be LOW_O here, since given cells were never changed
                // from NORMAL_O or NORMAL_X.
                if (step.getType() == SmartHintStepType.LOW_O) {
                    step.setOn(true);
                    hasResult = true;
                }
            }
            if (!hasResult) {
                // No hint when every unknown cell is left out of a block in at least one
                // placement.
                return false;
            }

            // Put given cells back to NORMAL_O/NORMAL_X
            for (int k = 0; k < lineLength; k++) {
                // Given types are written back before the guides are collected, so given cells
                // cannot join a LOW_O run.
                if (cellStates.get(k) == 2) {
                    stepList.get(k).setType(SmartHintStepType.NORMAL_O);
                }
                if (cellStates.get(k) == 1) {
                    stepList.get(k).setType(SmartHintStepType.NORMAL_X);
                }
            }

            hintResult.setSteps(stepList);

            // Collect guide segments and run step logic check

            List<GuideArea> guides = collectGuideSegments();
            if (guides.size() == 0) {
                return false;
            }
            hintResult.setGuideRanges(guides);
            // Passes 2, the filled state, which is the state this solver hints.
            return board.verifyRanges(isRow, guides, 2, String.valueOf(hintResult.getAlgorithmType().getType()));
        }

        return false;
    }

    @Override
    public SmartHintResult getResult() {
        return hintResult;
    }

    @Override
    public SmartHintAlgorithmType getAlgorithmType() {
        return SmartHintAlgorithmType.O_ALGORITHM;
    }
}
