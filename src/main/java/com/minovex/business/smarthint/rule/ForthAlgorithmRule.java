/*
 * Marks the cells that the single still-unmatched clue of one row or column must cover wherever it
 * slides. findHint finds that clue, bounds its container by the neighbouring matched clues,
 * narrows the container around state-1 cells and lists every placement that leaves no state-2 cell
 * uncovered. Cells that are LOW_O in all placements become the fill range, which findEmptyRanges
 * reduces and verifyRanges checks; the populated result stays in the field read by getResult.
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
 * 如果只有一组未匹配的【连】线索，且【连】的大小大于可放置范围的"一半"，那么无论放在哪个位置，
 * 中间重叠的格子都必然是【连】，对这些格子做【连】标记。
 */
public class ForthAlgorithmRule implements SmartHintRule {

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

        // Counts clues that are not edge-matched and aborts on the second one, so afterwards
        // unknownIndex and unknownClue describe the only unmatched clue.
        int unknownCount = 0;
        int unknownClue = 0;
        int unknownIndex = 0;
        for (int i = 0; i < lineStates.size(); i++) {
            LineState state = lineStates.get(i);
            if (!state.isEdgeMatched()) {
                unknownCount++;
                if (unknownCount > 1) {
                    return false;
                }
                unknownIndex = i;
                unknownClue = state.getCount();
            }
        }

        if (unknownCount == 0) {
            // 所有线索都已匹配
            return false;
        }

        // Two placements pushed to opposite ends overlap only when the clue is longer than half
        // the line; a line of 10 needs a clue of at least 6.
        if (length >= unknownClue * 2) {
            return false;
        }

        // The container begins two cells after the previous clue's last index and ends two cells
        // before the next clue's first index, leaving one gap cell on each side; with no neighbour
        // it reaches that edge of the line.
        int containerStartIndex = 0;
        if (unknownIndex > 0) {
            List<Integer> list = lineStates.get(unknownIndex - 1).getIndices();
            containerStartIndex = list.get(list.size() - 1) + 2;
        }
        int containerEndIndex = length - 1;
        if (unknownIndex < lineStates.size() - 1) {
            containerEndIndex = lineStates.get(unknownIndex + 1).getIndices().get(0) - 2;
        }

        // 计算 Unknown 的投放容器的位置、范围（前后）
        int containerOStart = containerStartIndex;
        // Forward scan: every state-1 cell moves containerOStart just past it, the first state-2
        // cell stops the scan and other states are passed over; the scan ends where the clue would
        // no longer fit before containerEndIndex.
        for (int i = containerStartIndex; i <= containerEndIndex - unknownClue + 1; i++) {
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
                containerOStart = i + 1;
            } else if (state == 2) {
                break;
            }
        }

        int containerOEnd = containerEndIndex;
        // Mirrored scan from the end, bounded so the clue still fits after containerOStart.
        for (int i = containerEndIndex; i >= containerOStart + unknownClue - 1; i--) {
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
                containerOEnd = i - 1;
            } else if (state == 2) {
                break;
            }
        }

        // 计算容器内剩余 X 的空间大小，判断在此基础上是否可以容纳两个 unknown
        int containerSpace = containerOEnd - containerOStart + 1;
        // Repeats the overlap test on the narrowed container: room for twice the clue length
        // leaves no forced cell.
        if (containerSpace >= 2 * unknownClue) {
            return false;
        }

        // 先罗列对于 unknown 移动的可能性，如果有，判断填涂
        int stepCount = containerSpace - unknownClue + 1;
        List<List<SmartHintStep>> stepGroups = new ArrayList<>();
        for (int i = 0; i < stepCount; i++) {
            List<SmartHintStep> steps = new ArrayList<>();
            boolean fit = true;
            // Groups begin at containerOStart, so group index equals j - containerOStart; a
            // placement is dropped when a cell with filled value 2 lies outside its window.
            for (int j = containerOStart; j <= containerOEnd; j++) {
                CellData cell = gameBoard.getCellAt(isRow, lineIndex, j);
                if (cell == null) {
                    return false;
                }
                int state = cell.getFilledNum();
                SmartHintStep step;
                if (j >= containerOStart + i &&
                    j <= containerOStart + unknownClue - 1+ i) {
                    step = new SmartHintStep(SmartHintStepType.LOW_O, false, j);
                } else {
                    if (state == 2) {
                        fit = false;
                        break;
                    }
                    step = new SmartHintStep(SmartHintStepType.LOW_X, false, j);
                }
                steps.add(step);
            }
            if (fit) {
                stepGroups.add(steps);
            }
        }

        // 对比所有 stepGroups ，找到必填标记
        int fillStart = containerOStart;
        int fillEnd = containerOEnd;
        boolean mark = false;
        // A cell that is LOW_O in every group is turned on in each group; fillStart is the first
        // such cell and fillEnd the last, so the example gives 3..6.
        for (int i = 0; i <= containerOEnd - containerOStart; i++) {
            // 公共步骤，Must 步骤的开始 Index 是 containerOStart + stepIndex
            // 先判断填涂步骤是否公共
            boolean commonSteps = true;
            for (List<SmartHintStep> group : stepGroups) {
                if (group.get(i).getType() != SmartHintStepType.LOW_O) {
                    commonSteps = false;
                    break;
                }
            }
            // 然后设定 Must 标记
            if (commonSteps) {
                for (List<SmartHintStep> group : stepGroups) {
                    group.get(i).setOn(true);

                }
                // 填涂区域的范围
                fillEnd = i + containerOStart;
                if (!mark) {
                    fillStart = fillEnd;
                    mark = true;
                }
            }
        }

        GuideArea preArea;
        if (isRow) {
            // lineIndex is the first and third GuideArea argument for a row and the second and
            // fourth for a column.
            preArea = new GuideArea(lineIndex, fillStart, lineIndex, fillEnd);
        } else {
            preArea = new GuideArea(fillStart, lineIndex, fillEnd, lineIndex);
        }

        List<GuideArea> guideRanges = gameBoard.findEmptyRanges(isRow, preArea);
        if (guideRanges.size() == 0) {
            return false;
        }

        result.setGuideRanges(guideRanges);

        List<Integer> cellIndexes = new ArrayList<>();
        // The clue's index in the full clue list and its length are stored with the step groups.
        cellIndexes.add(unknownIndex);
        int clueSum = lineStates.get(unknownIndex).getCount();
        result.setCellIndexes(cellIndexes);

        result.setClueSum(clueSum);
        result.setStepGroups(stepGroups);

        // After the result is populated, verifyRanges with state 2 and the algorithm type as text
        // decides the return value.
        return gameBoard.verifyRanges(isRow, guideRanges, 2, String.valueOf(result.getAlgorithmType().getType()));
    }

    @Override
    public SmartHintResult getResult() {
        return result;
    }

    @Override
    public SmartHintAlgorithmType getAlgorithmType() {
        return SmartHintAlgorithmType.FORTH_ALGORITHM;
    }
}
