/*
 * Builds an ordered list of candidate lines, skips any line that has no clues, and returns the
 * first result of the first rule that succeeds, tagged with the line's orientation and index. Rule
 * order decides which hint wins when several rules apply to one line. Line order decides which
 * line's hint is returned first.
 */
package com.minovex.business.smarthint.rule;

import com.minovex.business.game.GameBoard;
import com.minovex.business.smarthint.bean.SmartHintResult;
import com.minovex.data.bean.GameData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Looks for the next smart hint: tries the rules in order on each line, the lines of the last
 * mistake first (its row, then its column), then every row and every column.
 */
public class SmartHintEngine {

    private final GameBoard gameBoard;
    /**
     * Row and column of the last mistake; -1, the default constructor's value, or any out-of-range
     * value adds no priority line.
     */
    private final int row;
    private final int col;

    public SmartHintEngine(GameBoard gameBoard) {
        this(gameBoard, -1, -1);
    }

    public SmartHintEngine(GameBoard gameBoard, int row, int col) {
        this.gameBoard = gameBoard;
        this.row = row;
        this.col = col;
    }

    /**
     * The first hint found, with its line set, or null when no rule applies anywhere.
     */
    public SmartHintResult nextHint() {
        // New rule objects are built on each call, so every call starts from fresh rule state.
        List<SmartHintRule> rules = Arrays.asList(new ThirdAlgorithmRule(), new ForthAlgorithmRule(),
                new FifthAlgorithmRule(), new SixthAlgorithmRule(), new StairHintSolverO(), new StairHintSolverX());
        // Each entry is {1 for a row or 0 for a column, line index}. Example on a 5x5 board with
        // row 2 and col 7: col 7 is out of range, so the order is row 2, then rows 0 to 4, then
        // columns 0 to 4, and row 2 is visited twice.
        List<int[]> lines = new ArrayList<>();
        if (row >= 0 && row < gameBoard.getRowCount()) {
            lines.add(new int[]{1, row});
        }
        if (col >= 0 && col < gameBoard.getColCount()) {
            lines.add(new int[]{0, col});
        }
        for (int i = 0; i < gameBoard.getRowCount(); i++) {
            lines.add(new int[]{1, i});
        }
        for (int i = 0; i < gameBoard.getColCount(); i++) {
            lines.add(new int[]{0, i});
        }
        // The rules need at least one clue; a line without any is left out.
        GameData data = gameBoard.getGameData();
        for (int[] line : lines) {
            boolean isRow = line[0] == 1;
            if ((isRow ? data.getRowHeadData() : data.getColHeadData()).get(line[1]).isEmpty()) {
                continue;
            }
            for (SmartHintRule rule : rules) {
                if (rule.findHint(gameBoard, isRow, line[1])) {
                    SmartHintResult result = rule.getResult();
                    result.setRow(isRow);
                    result.setIndex(line[1]);
                    return result;
                }
            }
        }
        return null;
    }
}
