/*
 * Builds 5x5 GameBoards from an answer string and a play-state string, then asks SmartHintEngine
 * for its next hint. Each check covers the rule type, that the hint targets a row, the row index,
 * and that every guided cell lies in that row, is still empty and has the answer the rule marks.
 * Two extra constructor arguments name a mistake cell, whose row and column are expected to be
 * searched first.
 */
package com.minovex.business.smarthint.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.minovex.business.game.GameBoard;
import com.minovex.business.game.GameType;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.guide.GuideArea;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.smarthint.bean.SmartHintResult;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;

import org.junit.Test;

/**
 * The smart hint engine on 5x5 boards: each rule gives its hint on the line it applies to, and the
 * cells it names are empty cells of that line whose answer is the mark the hint asks for.
 */
public class SmartHintEngineTest {

    /** question: o filled / x empty answers, row by row; state: o, x or . as the player left it. */
    private static GameBoard board(String question, String state) {
        QuestionBean bean = new QuestionBean();
        bean.setId(1);
        bean.setWidth(5);
        bean.setHeight(5);
        bean.setQuestion(question);
        // Cell i is row i / 5, column i % 5. The loop then overwrites each cell's filled number
        // with 2 for o, 1 for x and 0 for a dot.
        GameData data = GameDataRepository.toGameData(GameType.NORMAL, bean);
        for (int i = 0; i < 25; i++) {
            char c = state.charAt(i);
            data.getCellDataList().get(i).setFilledNum(c == 'o' ? 2 : c == 'x' ? 1 : 0);
        }
        return new GameBoard(data);
    }

    private static SmartHintResult expectHint(GameBoard board, SmartHintAlgorithmType type, int row) {
        SmartHintResult result = new SmartHintEngine(board).nextHint();
        assertNotNull(type.name(), result);
        assertEquals(type, result.getAlgorithmType());
        assertTrue(result.isRow());
        assertEquals(row, result.getIndex());
        // The expected mark uses the same codes as board(): X hints point at cells whose answer is
        // 1, and every other rule points at cells whose answer is 2.
        int mark = result.getAlgorithmType() == SmartHintAlgorithmType.X_ALGORITHM ? 1 : 2;
        assertFalse(result.getGuideRanges().isEmpty());
        for (GuideArea area : result.getGuideRanges()) {
            assertEquals(row, area.getRowStart());
            assertEquals(row, area.getRowEnd());
            for (int col = area.getColStart(); col <= area.getColEnd(); col++) {
                CellData cell = board.getCell(row, col);
                assertEquals(type.name() + " col " + col, mark, cell.getAnswerNum());
                assertEquals(0, cell.getFilledNum());
            }
        }
        return result;
    }

    /**
     * Two worked cases follow. For the overlap rule, row 0 "oooox" has a single clue of 4: placed
     * at column 0 it covers columns 0 to 3, and at column 1 it covers 1 to 4, so columns 1 to 3
     * are filled either way. For the O rule, row 1 "oooxo" has clues 3 and 1, and 3 + 1 plus one
     * gap is exactly 5.
     */
    @Test
    public void eachRuleFindsItsHintOnItsLine() {
        // a filled first cell fixes the head clue
        expectHint(board("oxxooxooooxxooxxoooxoooxo", "....o...................."), SmartHintAlgorithmType.THIRD_ALGORITHM, 0);
        // a single clue of 4 in 5 cells overlaps itself
        expectHint(board("ooooxxxoxooxoooooxoxxooox", "........................."), SmartHintAlgorithmType.FORTH_ALGORITHM, 0);
        // clues 2,1 leave one cell of slack, less than the 2
        expectHint(board("xxxxoooxxoxoxxxooooxoxoox", "........................."), SmartHintAlgorithmType.FIFTH_ALGORITHM, 1);
        // a filled cell inside the head clue's reach
        expectHint(board("xxoxooxooooooooxooxoxoxoo", "........o................"), SmartHintAlgorithmType.SIXTH_ALGORITHM, 1);
        // clues 3,1 fill a line of 5 exactly
        expectHint(board("oxxxxoooxoxoooxxxoooxxoox", "........................."), SmartHintAlgorithmType.O_ALGORITHM, 1);
        // crosses the cells no clue can reach
        expectHint(board("oxoxxxoxxxoxxoxxxoxooxxxo", "........................o"), SmartHintAlgorithmType.X_ALGORITHM, 4);
    }

    @Test
    public void solvedBoardHasNoHintAndMistakeLinesComeFirst() {
        String question = "ooooxxxoxooxoooooxoxxooox";
        String solved = question;
        // With the state equal to the answer, no empty cell has an answer to hint, so nextHint
        // returns null.
        assertNull(new SmartHintEngine(board(question, solved)).nextHint());

        // without a mistake row 0 comes first; a mistake at (2, 0) puts row 2 and column 0 first
        SmartHintResult result = new SmartHintEngine(board(question, "........................."), 2, 0).nextHint();
        assertNotNull(result);
        // The hint may come from the mistake's row or its column, so either index is accepted.
        assertTrue(result.isRow() ? result.getIndex() == 2 : result.getIndex() == 0);
    }

    @Test
    public void linesWithoutAClueAreLeftOut() {
        // row 0 has no clue; a mistake there puts it first, and the hint comes from another line
        SmartHintResult result = new SmartHintEngine(board("xxxxxooooxxoooxooooxoxoox", "x........................"), 0, 0).nextHint();
        assertNotNull(result);
        // Row 0 "xxxxx" has no filled answer and so no clue. Wherever the hint comes from, it must
        // not be row 0.
        assertFalse(result.isRow() && result.getIndex() == 0);
    }
}
