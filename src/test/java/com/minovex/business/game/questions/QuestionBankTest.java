/*
 * Robolectric tests of the practice question source and of the practice size ladder, with the
 * app's initializer run before each test. The first test reads boards from QuestionManager by type
 * and mode, by id, by bank layer and as a fallback, and checks that the sizes and colour lists
 * match. play() turns the current question for a mode into a GameData and hands it, with a result,
 * to PracticeModeManager. The second test then watches the saved mode change as results are
 * recorded.
 */
package com.minovex.business.game.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.minovex.App;
import com.minovex.AppInitializer;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.nonogram.questionbank.PracticeModeManager;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.catalog.Prefs;
import com.minovex.data.bean.GameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where practice puzzles come from: the question files in assets and the size the practice mode
 * moves to after a run of wins or losses.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    @Before
    public void startApp() {
        // Questions and Prefs are read through the app's normal start-up.
        AppInitializer.start(App.getInstance());
    }

    @Test
    public void questionFilesGiveBoardsWithTheirColours() {
        QuestionBean first = QuestionManager.getQuestion(GameType.NORMAL, GameMode.MEDIUM);
        assertNotNull(first);
        assertEquals(10, first.getWidth());
        assertEquals(GameMode.MEDIUM, first.getGameMode());
        // A width of 10 gives 10 × 10 = 100 cells, so the question string and the colour list hold
        // one entry per cell.
        assertEquals(100, first.getQuestion().length());
        assertEquals(100, first.getColorList().size());
        for (String key : first.getColorList()) {
            assertTrue(key, first.getColorMap().containsKey(key));
        }
        // Advancing the medium queue must make the next lookup return a different puzzle.
        QuestionManager.advanceQuestion(GameMode.MEDIUM);
        QuestionBean second = QuestionManager.getQuestion(GameType.NORMAL, GameMode.MEDIUM);
        assertNotEquals(first.getId(), second.getId());
        // Looking up the first id directly, even under the DC type, finds the same puzzle again.
        assertEquals(first.getId(), QuestionManager.getQuestionAt(GameType.DC, GameMode.MEDIUM, first.getId()).getId());

        QuestionBean layer = QuestionManager.getQuestionFromBank(GameMode.EXPERT, 12);
        assertEquals(20, layer.getWidth());
        QuestionBean fallback = QuestionManager.getFallbackQuestion(GameMode.EASY);
        assertEquals(25, fallback.getColorList().size());
        assertTrue(fallback.getColorMap().keySet().containsAll(fallback.getColorList()));
    }

    private static void play(GameMode mode, boolean win) {
        GameData data = GameDataRepository.toGameData(GameType.NORMAL, QuestionManager.getQuestion(GameType.NORMAL, mode));
        // The mode is set explicitly so the result counts toward the mode being played.
        data.setGameMode(mode);
        PracticeModeManager.recordGameResult(data, win);
    }

    @Test
    public void fiveWinsMoveUpAndTwoLossesMoveDown() {
        // a practice player on the smallest size with no streak yet
        Prefs.getInstance().putString("save_recent_mode", GameMode.EASY.getName());
        // Resets the streak counter, which is stored under a key per mode, so earlier tests cannot
        // carry wins in.
        Prefs.getInstance().putInt("save_recent_five_game_state_" + GameMode.EASY.getName(), 0);
        for (int i = 0; i < 4; i++) {
            play(GameMode.EASY, true);
        }
        // Four wins are not enough; the fifth, below, moves EASY up to MEDIUM.
        assertEquals(GameMode.EASY, PracticeModeManager.getSavedMode());
        play(GameMode.EASY, true);
        assertEquals(GameMode.MEDIUM, PracticeModeManager.getSavedMode());

        play(GameMode.MEDIUM, false);
        assertEquals(GameMode.MEDIUM, PracticeModeManager.getSavedMode());
        play(GameMode.MEDIUM, false);
        // Two losses in a row on MEDIUM drop the saved mode back to EASY.
        assertEquals(GameMode.EASY, PracticeModeManager.getSavedMode());
    }
}
