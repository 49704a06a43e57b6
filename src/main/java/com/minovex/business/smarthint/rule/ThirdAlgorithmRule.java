/*
 * Marks the head or tail clue across its full length when the first or last cell of a row or
 * column already has filled value 2. The head end is tried first; its area is trimmed by
 * findEmptyRanges and, if anything remains, verifyRanges decides the return value. Otherwise the
 * tail end is tried the same way, and the result field read by getResult holds the data of the
 * latest attempt.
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
 * 先寻找头尾【单位格】已知的情况。头/尾 O 开始的格数就是对应线索数。然后
 * 对应【连】标记。操作结束后，头/尾两个已知的连块就已确定。
 * 判断条件：当前行/列的首格或尾格的值为 2。
 */
public class ThirdAlgorithmRule implements SmartHintRule {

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
        if (lineStates == null) {
            return false;
        }

        // Both end cells are fetched before either side is checked, so a null at either end stops
        // the rule even if the other end would match.
        CellData firstCell = gameBoard.getCellAt(isRow, lineIndex, 0);
        CellData lastCell = gameBoard.getCellAt(isRow, lineIndex, length - 1);
        if (firstCell == null || lastCell == null) {
            return false;
        }

        List<Integer> cellIndexes = new ArrayList<>();
        // A state-2 first cell means the head clue starts at index 0 and covers 0..count-1; a head
        // clue of 3 gives 0..2.
        if (firstCell.getFilledNum() == 2) {
            // 整行开始的单独【连块】就是头部 group 的大小
            int count = lineStates.get(0).getCount();
            GuideArea preArea;
            if (isRow) {
                preArea = new GuideArea(lineIndex, 0, lineIndex, count - 1);
            } else {
                preArea = new GuideArea(0, lineIndex, count - 1, lineIndex);
            }

            List<GuideArea> areas = gameBoard.findEmptyRanges(isRow, preArea);
            // An empty list from findEmptyRanges falls through to the tail check instead of ending
            // the rule.
            if (areas.size() != 0) {
                guideAreas.addAll(areas);
                cellIndexes.add(0);
                int clueSum = lineStates.get(0).getCount();

                result.setGuideRanges(guideAreas);
                result.setClueSum(clueSum);
                result.setCellIndexes(cellIndexes);

                return gameBoard.verifyRanges(isRow, guideAreas, 2, String.valueOf(result.getAlgorithmType().getType()));
            }

        }

        if (lastCell.getFilledNum() == 2) {
            // 整行结尾单独【连块】就是尾部 group 的大小
            int count = lineStates.get(lineStates.size() - 1).getCount();
            GuideArea postArea;
            if (isRow) {
                postArea = new GuideArea(lineIndex, length - count, lineIndex, length - 1);
            } else {
                postArea = new GuideArea(length - count, lineIndex, length - 1, lineIndex);
            }

            List<GuideArea> areas = gameBoard.findEmptyRanges(isRow, postArea);
            if (areas.size() != 0) {
                guideAreas.addAll(areas);
                cellIndexes.add(lineStates.size() - 1);
                int clueSum = lineStates.get(lineStates.size() - 1).getCount();

                result.setGuideRanges(guideAreas);
                result.setCellIndexes(cellIndexes);
                result.setClueSum(clueSum);

                return gameBoard.verifyRanges(isRow, guideAreas, 2, String.valueOf(result.getAlgorithmType().getType()));
            }
        }

        // Reached when neither end cell has filled value 2 or neither end's area leaves cells to
        // guide.
        return false;
    }

    @Override
    public SmartHintResult getResult() {
        return result;
    }

    @Override
    public SmartHintAlgorithmType getAlgorithmType() {
        return SmartHintAlgorithmType.THIRD_ALGORITHM;
    }
}
