/*
 * Finds cells that must take state 2 in one row or column when the line holds several clues and
 * some incomplete clue is longer than the free space left after all clues and their one-cell gaps.
 * findHint trims the line to the span between edge-matched clues and end cells of state 1. It
 * packs the unmatched clues before and after the chosen clue as tightly as canFillRange allows,
 * then tries every position of the chosen clue in the remaining middle span. Cells that are LOW_O
 * in every surviving placement form the fill range, which is narrowed by findEmptyRanges and
 * checked by verifyRanges; the result built along the way stays in a field that getResult returns.
 */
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
 * 有多组线索的情况。且有一组未完成的线索大小大于剩余空白格数（length - 线索总长 - 间隔数）
 */
public class FifthAlgorithmRule implements SmartHintRule {

    /**
     * Rebuilt at the start of each findHint call, so getResult returns whatever the latest call
     * left, including partly filled data when that call returned false.
     */
    private SmartHintResult result;

    @Override
    public boolean findHint(GameBoard gameBoard, boolean isRow, int lineIndex) {
        result = new SmartHintResult();
        result.setAlgorithmType(getAlgorithmType());
        result.setComplete(true);

        GameData gameData = gameBoard.getGameData();

        List<List<LineState>> seats;
        int length;
        if (isRow) {
            seats = gameData.getRowHeadData();
            length = gameBoard.getColCount();
        } else {
            seats = gameData.getColHeadData();
            length = gameBoard.getRowCount();
        }
        List<LineState> lineStates = seats.get(lineIndex);
        if (lineStates == null) {
            return false;
        }

        // Starts at the number of gaps (one per pair of adjacent clues) and adds every clue
        // length, giving the fewest cells the clues need; e.g. clues 2 and 5 give 1 + 7 = 8.
        int allClue = lineStates.size() - 1;
        for (LineState lineState : lineStates) {
            allClue += lineState.getCount();
        }

        // Free cells left over; with length 10 and the clues above this is 2. Zero means the clues
        // fill the line exactly and leave this rule nothing to do.
        int space = length - allClue;
        if (space == 0) {
            return false;
        }

        LineState maxLine = findCandidateBlock(space, lineStates);
        if (maxLine == null) {
            return false;
        }

        // Index of maxLine within validatedLines, taken before it could be added, so it equals the
        // number of unmatched clues ahead of it; clues before and after this index are packed on
        // the left and right.
        int maxLineIndex = 0;
        List<LineState> validatedLines = new ArrayList<>();
        for (LineState line : lineStates) {
            if (line == maxLine) {
                maxLineIndex = validatedLines.size();
            }

            if (!line.isEdgeMatched()) {
                validatedLines.add(line);
            }
        }

        // With at most one unmatched clue there are no neighbours to pack, so the rule gives up.
        if (validatedLines.size() <= 1) {
            return false;
        }

        // 计算特殊点：
        int specStart = 0;
        int specEnd = length - 1;
        // Leading edge-matched clues push specStart to two cells past their last index, skipping
        // the gap cell; the first unmatched clue stops the scan.
        for (LineState line : lineStates) {
            if (line.isEdgeMatched()) {
                List<Integer> list = line.getIndices();
                specStart = list.get(list.size() - 1) + 2;
            } else {
                break;
            }
        }

        // Trailing edge-matched clues pull specEnd back to two cells before their first index;
        // this loop never looks at the clue at index 0.
        for (int i = lineStates.size() - 1; i > 0; i--) {
            LineState line = lineStates.get(i);
            if (line.isEdgeMatched()) {
                specEnd = line.getIndices().get(0) - 2;
            } else {
                break;
            }
        }

        // 略过特殊点两端值为 1 的格子
        for (int i = specStart; i <= specEnd; i++) {
            CellData cell = gameBoard.getCellAt(isRow, lineIndex, i);
            if (cell == null) {
                return false;
            }
            // Editable cells are read by filled value and fixed cells by answer; state-1 cells at
            // the left end of the span are dropped by moving specStart past them, and the first
            // other state ends the trim.
            int state = 0;
            if (cell.isCanEdit()) {
                state = cell.getFilledNum();
            } else {
                state = cell.getAnswerNum();
            }
            if (state == 1) {
                specStart = i + 1;
            } else {
                break;
            }
        }

        // Same trim from the right end, stopping once it meets specStart.
        for (int i = specEnd; i >= specStart; i--) {
            CellData cell = gameBoard.getCellAt(isRow, lineIndex, i);
            if (cell == null) {
                return false;
            }
            int state = 0;
            if (cell.isCanEdit()) {
                state = cell.getFilledNum();
            } else {
                state = cell.getAnswerNum();
            }
            if (state == 1) {
                specEnd = i - 1;
            } else {
                break;
            }
        }

        int specLength = specEnd - specStart + 1;

        // 先计算两侧的 steps
        // ~ 左侧
        List<SmartHintStep> leftSteps = new ArrayList<>();
        // Each unmatched clue left of maxLine goes at the first cursor where canFillRange accepts
        // it; every rejected start adds one LOW_X and moves one cell, an accepted one adds a LOW_O
        // per cell plus a trailing LOW_X gap. Every step advances the cursor by exactly one, so
        // leftSteps.size() always equals cursor - specStart.
        int cursor = specStart;
        for (int i = 0; i < maxLineIndex; i++) {
            LineState line = validatedLines.get(i);
            while (cursor + line.getCount() <= length) {
                if (!canFillRange(gameBoard, isRow, lineIndex,
                                  false,
                                  cursor, cursor + line.getCount() - 1)) {
                    SmartHintStep step = new SmartHintStep(SmartHintStepType.LOW_X, false, cursor);
                    leftSteps.add(step);
                    cursor++;
                } else {
                    for (int j = 0;j < line.getCount(); j++) {
                        leftSteps.add(new SmartHintStep(SmartHintStepType.LOW_O, false, cursor));
                        cursor++;
                    }
                    leftSteps.add(new SmartHintStep(SmartHintStepType.LOW_X, false, cursor));
                    cursor++;
                    break;
                }
            }
        }

        // 中间容器从左侧步骤之后开始
        int containerStart = cursor;

        // ~ 右侧
        cursor = specEnd;
        // Right-side clues are packed from specEnd backwards in the same way, so rightSteps lists
        // cells in decreasing index order.
        List<SmartHintStep> rightSteps = new ArrayList<>();
        for (int i = validatedLines.size() - 1; i > maxLineIndex; i--) {
            LineState line = validatedLines.get(i);
            while (cursor - line.getCount() >= 0) {
                if (!canFillRange(gameBoard, isRow, lineIndex,
                                  true,
                                  cursor - line.getCount() + 1, cursor)) {
                    SmartHintStep step = new SmartHintStep(SmartHintStepType.LOW_X, false, cursor);
                    rightSteps.add(step);
                    cursor--;
                } else {
                    for (int j = 0;j < line.getCount(); j++) {
                        rightSteps.add(new SmartHintStep(SmartHintStepType.LOW_O, false, cursor));
                        cursor--;
                    }
                    rightSteps.add(new SmartHintStep(SmartHintStepType.LOW_X, false, cursor));
                    cursor--;
                    break;
                }
            }
        }

        // Cells not claimed by the packed neighbours; with clues 2 and 5 on an empty line of 10,
        // leftSteps covers 0..2 (O, O, X) and nothing is on the right, giving 10 - 3 - 0 = 7, so
        // the container is 3..9.
        int middleLength = specLength - leftSteps.size() - rightSteps.size();

        int containerEnd = containerStart + middleLength - 1;
        // Number of starting offsets for maxLine in the container: 7 - 5 + 1 = 3 in the example,
        // i.e. windows 3..7, 4..8 and 5..9.
        int stepCount = middleLength - maxLine.getCount() + 1;

        // 换算范围针对 specStart 的偏移量
        List<List<SmartHintStep>> stepGroups = new ArrayList<>();

        // 对每一个位置都做假设
        for (int i = 0; i < stepCount; i++) {
            // Each placement copies leftSteps, then adds one step per container cell, LOW_O inside
            // the window and LOW_X outside it; a window over a state-1 cell, or a state-2 cell
            // left outside it, drops that placement.
            List<SmartHintStep> steps = new ArrayList<>(leftSteps);
            boolean fit = true;
            for (int j = containerStart; j <= containerEnd; j++) {
                CellData cell = gameBoard.getCellAt(isRow, lineIndex, j);
                if (cell == null) {
                    return false;
                }
                int state = 0;
                if (cell.isCanEdit()) {
                    state = cell.getFilledNum();
                } else {
                    state = cell.getAnswerNum();
                }

                SmartHintStepType type;
                if (j >= containerStart + i &&
                    j <= containerStart + maxLine.getCount() - 1+ i) {
                    if (state == 1) {
                        fit = false;
                        break;
                    }
                    type = SmartHintStepType.LOW_O;
                } else {
                    if (state == 2) {
                        fit = false;
                        break;
                    }
                    type = SmartHintStepType.LOW_X;
                }
                steps.add(new SmartHintStep(type, false, j));
            }

            if (fit) {
                // rightSteps were built right to left, so appending them backwards keeps each kept
                // group in increasing cell order.
                for (int k = rightSteps.size() - 1; k >= 0; k--) {
                    steps.add(rightSteps.get(k));
                }

                stepGroups.add(steps);
            }
        }

        // 对比所有 stepGroups ，找到必填标记
        int fillStart = containerStart;
        int fillEnd = containerEnd;
        boolean mark = false;
        // containerStart is reused as the scan cursor from here on. Since every group begins with
        // leftSteps, cell j sits at group index j - specStart. A cell that is LOW_O in every group
        // has its step turned on and widens fillStart..fillEnd; in the example cells 5, 6 and 7
        // are common, so the range is 5..7.
        for (; containerStart <= containerEnd; containerStart++) {
            boolean commonSteps = true;
            for (List<SmartHintStep> group : stepGroups) {
                if (group.get(containerStart - specStart).getType() != SmartHintStepType.LOW_O) {
                    commonSteps = false;
                    break;
                }
            }

            if (commonSteps) {
                // 公共步骤，设定 Must 标记
                for (List<SmartHintStep> group : stepGroups) {
                    group.get(containerStart - specStart).setOn(true);
                }

                // 填涂范围
                if (!mark) {
                    fillStart = containerStart;
                    fillEnd = containerStart;
                    mark = true;
                } else {
                    fillEnd = containerStart;
                }
            }
        }

        // The fill span becomes a GuideArea with lineIndex as the first and third argument for a
        // row and as the second and fourth for a column; findEmptyRanges yields the parts to
        // guide, and an empty list ends the hint.
        List<GuideArea> guideRanges;
        if (isRow) {
            guideRanges = gameBoard.findEmptyRanges(isRow, new GuideArea(lineIndex, fillStart, lineIndex, fillEnd));
        } else {
            guideRanges = gameBoard.findEmptyRanges(isRow, new GuideArea(fillStart, lineIndex, fillEnd, lineIndex));
        }
        if (guideRanges.size() == 0) {
            return false;
        }

        result.setGuideRanges(guideRanges);

        List<Integer> cellIndexes = new ArrayList<>();
        // cellIndexes records maxLine's position among all clues of the line, not among
        // validatedLines.
        cellIndexes.add(lineStates.indexOf(maxLine));
        int clueSum = maxLine.getCount();
        result.setCellIndexes(cellIndexes);

        result.setClueSum(clueSum);
        result.setStepGroups(stepGroups);

        // Once the result is fully populated, verifyRanges, given state 2 and the algorithm type
        // as text, decides the return value.
        return gameBoard.verifyRanges(isRow, guideRanges, 2, String.valueOf(result.getAlgorithmType().getType()));
    }

    /**
     * Returns the longest incomplete clue that exceeds space; on equal lengths the earlier clue is
     * kept because only a strictly larger count replaces it. Null when no clue qualifies.
     */
    private LineState findCandidateBlock(int space, List<LineState> lineStates) {
        LineState lastCandidate = null;
        for (LineState lineState : lineStates) {
            if (lineState.getCount() > space && !lineState.isComplete()) {
                if (lastCandidate == null ||
                    lastCandidate.getCount() < lineState.getCount()) {
                    lastCandidate = lineState;
                }
            }
        }

        return lastCandidate;
    }

    /**
     * Tests whether a block fits rangeStart..rangeEnd: no cell in it may have filled value 1, and
     * the cell just past the block's far end (rangeEnd + 1 when packing from the left, rangeStart
     * - 1 from the right) must not be null and must not have filled value 2. Only filled values
     * are read here, never answers, and a null cell in the range rejects it.
     */
    private boolean canFillRange(GameBoard gameBoard, boolean isRow, int lineIndex,
                                 boolean rightSide,
                                 int rangeStart,
                                 int rangeEnd) {
        for (int cursor = rangeStart; cursor <= rangeEnd; cursor++) {
            CellData cell = gameBoard.getCellAt(isRow, lineIndex, cursor);
            if (cell == null) {
                return false;
            }
            int state = cell.getFilledNum();
            if (state == 1) {
                return false;
            }
        }

        CellData afterCell;
        if (rightSide) {
            afterCell = gameBoard.getCellAt(isRow, lineIndex, rangeStart - 1);
        } else {
            afterCell = gameBoard.getCellAt(isRow, lineIndex, rangeEnd + 1);
        }
        if (afterCell == null) {
            return false;
        }
        if (afterCell.getFilledNum() == 2) {
            return false;
        }

        return true;
    }

    @Override
    public SmartHintResult getResult() {
        return result;
    }

    @Override
    public SmartHintAlgorithmType getAlgorithmType() {
        return SmartHintAlgorithmType.FIFTH_ALGORITHM;
    }

}
