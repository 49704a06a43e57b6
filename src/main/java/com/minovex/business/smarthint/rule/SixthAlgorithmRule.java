/*
 * Extends a state-2 cell found near either end of one row or column to the end of the head or tail
 * clue. findHint skips leading and trailing state-1 cells, then scans the cells the head clue
 * would cover from the first remaining cell; the first state-2 cell after the first position
 * yields an area up to the clue's last cell. If no head area is found, the tail clue is tried the
 * same way from the other end. The matching area, trimmed by findEmptyRanges, is stored in the
 * result read by getResult.
 */
package com.minovex.business.smarthint.rule;

import com.minovex.business.game.GameBoard;
import com.minovex.business.guide.GuideArea;
import com.minovex.business.smarthint.bean.SmartHintResult;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.LineState;

import java.util.ArrayList;
import java.util.List;

/**
 * 略过两端值为 1 的格子后，若头部线索长度范围内（首格除外）已有值为 2 的格子，
 * 则从该格到头部线索末尾必须都是【连】；尾部线索同理。
 */
public class SixthAlgorithmRule implements SmartHintRule {

    private SmartHintResult result;

    @Override
    public boolean findHint(GameBoard gameBoard, boolean isRow, int lineIndex) {
        result = new SmartHintResult();
        result.setAlgorithmType(getAlgorithmType());
        result.setComplete(true);

        List<GuideArea> guideAreas = new ArrayList<>();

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
        // An empty clue list is not guarded here; SmartHintEngine hands no such line.
        List<Integer> cellIndexes = new ArrayList<>();
        if (lineStates == null) {
            return false;
        }

        int lastIndex = length - 1;
        int startIndex = 0;
        // 直接略过已匹配的头尾线索
        for (int i = 0; i < length; i++) {
            CellData cell = gameBoard.getCellAt(isRow, lineIndex, i);
            if (cell == null) {
                return false;
            }
            // Editable cells give their filled value and fixed cells their answer; each state-1
            // cell from the start moves startIndex past it, and the first other state ends the
            // scan.
            int state = 0;
            if (cell.isCanEdit()) {
                state = cell.getFilledNum();
            } else {
                state = cell.getAnswerNum();
            }
            if (state == 1) {
                startIndex = i + 1;
            } else {
                break;
            }
        }

        // Same trim from the end; index 0 is never examined, so lastIndex stays at least 0.
        for (int i = lastIndex; i > 0; i--) {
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
                lastIndex = i - 1;
            } else {
                break;
            }
        }

        // The head scan reads filled values only. With startIndex 0, a head clue of 4 and a
        // state-2 cell at index 2, the area is 2..3. A state-2 cell at offset 0 ends the head
        // check without a hint, and an area that findEmptyRanges leaves empty lets the scan go on
        // to the next cell.
        int headCount = lineStates.get(0).getCount();
        int tailCount = lineStates.get(lineStates.size() - 1).getCount();
        for (int i = 0; i < headCount; i++) {
            int index = i + startIndex;
            CellData cell = gameBoard.getCellAt(isRow, lineIndex, index);
            if (cell == null) {
                return false;
            }
            int state = cell.getFilledNum();
            if (state == 2) {
                if (i == 0) {
                    break;
                }
                GuideArea preArea;
                if (isRow) {
                    preArea = new GuideArea(lineIndex, index, lineIndex, startIndex + headCount - 1);
                } else {
                    preArea = new GuideArea(index, lineIndex, startIndex + headCount - 1, lineIndex);
                }

                List<GuideArea> areas = gameBoard.findEmptyRanges(isRow, preArea);
                if (areas.size() != 0) {
                    cellIndexes.add(0);
                    guideAreas.addAll(areas);
                    int clueSum = lineStates.get(0).getCount();

                    result.setCellIndexes(cellIndexes);
                    result.setGuideRanges(guideAreas);
                    result.setClueSum(clueSum);

                    // The head case returns true here; verifyRanges is not called on this path.
                    return true;
                }

            }
        }

        // The tail scan walks left from lastIndex; the area runs from the tail clue's first cell,
        // lastIndex - tailCount + 1, to the state-2 cell, e.g. lastIndex 9, tail clue 3 and a
        // state-2 cell at 8 give 7..8. A state-2 cell at lastIndex itself ends the search with
        // false.
        for (int i = 0; i < tailCount; i++) {
            int index = lastIndex - i;
            CellData cell = gameBoard.getCellAt(isRow, lineIndex, index);
            if (cell == null) {
                return false;
            }
            int state = cell.getFilledNum();
            if (state == 2) {
                if (i == 0) {
                    return false;
                }
                GuideArea postArea;
                if (isRow) {
                    postArea = new GuideArea(lineIndex, lastIndex - tailCount + 1, lineIndex, index);
                } else {
                    postArea = new GuideArea(lastIndex - tailCount + 1, lineIndex, index, lineIndex);
                }

                List<GuideArea> areas = gameBoard.findEmptyRanges(isRow, postArea);
                if (areas.size() != 0) {
                    cellIndexes.add(lineStates.size() - 1);
                    int clueSum = lineStates.get(lineStates.size() - 1).getCount();

                    guideAreas.addAll(areas);

                    result.setCellIndexes(cellIndexes);
                    result.setClueSum(clueSum);
                    result.setGuideRanges(guideAreas);

                    // On this path the outcome of verifyRanges with state 2 decides the return
                    // value.
                    return gameBoard.verifyRanges(isRow, guideAreas, 2, String.valueOf(result.getAlgorithmType().getType()));
                }
            }
        }

        return false;
    }

    @Override
    public SmartHintResult getResult() {
        return result;
    }

    @Override
    public SmartHintAlgorithmType getAlgorithmType() {
        return SmartHintAlgorithmType.SIXTH_ALGORITHM;
    }
}
