/*
 * Checks line auto-crossing, undo and clue matching by playing through GamePlayTest's touch
 * helpers and sending UNDO straight to NonogramControl. open builds MainActivity from a
 * BeginGameMsg and returns the controller, so one test can tear the activity down and reopen the
 * same game with setResume(true). Settings are changed by writing to the presenter's
 * SettingsLiveData, found by reflection on GameViewModel.
 */
package com.minovex.business.game.activity;

import static com.minovex.business.game.activity.GamePlayTest.control;
import static com.minovex.business.game.activity.GamePlayTest.fill;
import static com.minovex.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beatles.nonogram.R;
import com.minovex.StartApp;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.nonogram.ActionParams;
import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.business.game.result.GameViewModel;
import com.minovex.business.repository.SettingsLiveData;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.LineState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The engine rules under the game screen: a finished line gets its other cells crossed, undo
 * steps back through the moves, also after the game is closed and resumed, and a clue that undo
 * leaves unfinished is no longer shown as matched.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Rule
    public final StartApp.PlayHours playHours = new StartApp.PlayHours();

    @Before
    public void answeredUserTypeQuestion() {
        // Same preference value as in GamePlayTest, stored before any activity is built.
        PreferenceUtil.putInt("key_select_guide", 2);
    }

    private static ActivityController<MainActivity> open(BeginGameMsg msg) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("msg", msg);
        // The controller is returned instead of the activity so that callers can drive pause, stop
        // and destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> control(controller.get()).getGameData() != null);
        return controller;
    }

    @Test
    public void finishedRowIsCrossedWithAutoFillOn() throws Exception {
        MainActivity activity = open(BeginGameMsg.newBuilder().setGameType(GameType.NORMAL)
                .setGameMode(GameMode.MEDIUM).setFrom("home_practice").build()).get();
        // Looked up on GameViewModel, the class that declares preferences, so this works for
        // whatever subclass the presenter is; auto fill X is switched on before any cell in the
        // row is filled.
        Field field = GameViewModel.class.getDeclaredField("preferences");
        field.setAccessible(true);
        ((SettingsLiveData) field.get(activity.presenter)).setBoolean(activity.getString(R.string.key_auto_fill_x), true);
        NonogramControl control = control(activity);
        GameData data = control.getGameData();
        assertEquals(GameMode.MEDIUM, data.getGameMode());

        // Row 0 is used whatever its clues are; only its editable O cells are entered by hand.
        int row = 0;
        for (int col = 0; col < data.getColCount(); col++) {
            CellData cell = control.getGameBoard().getCell(row, col);
            if (cell.isCanEdit() && cell.getAnswerNum() == 2) {
                fill(activity, row, col, 2);
            }
        }
        // Every editable cell must now hold its answer: the Os from the fills and the Xs from
        // auto-crossing once the row was complete. A cell that is wrong fails with its column in
        // the message.
        for (int col = 0; col < data.getColCount(); col++) {
            CellData cell = control(activity).getGameBoard().getCell(row, col);
            if (cell.isCanEdit()) {
                assertEquals("col " + col, cell.getAnswerNum(), cell.getFilledNum());
            }
        }
    }

    @Test
    public void undoRestoresThePreviousBoardAlsoAfterResume() throws Exception {
        ActivityController<MainActivity> controller = open(BeginGameMsg.newBuilder()
                .setGameType(GameType.NORMAL).setFrom("home_practice").build());
        MainActivity activity = controller.get();
        int[] first = GamePlayTest.cellWithAnswer(activity, 2);
        fill(activity, first[0], first[1], 2);
        int[] second = GamePlayTest.cellWithAnswer(activity, 2);
        fill(activity, second[0], second[1], 2);

        // Undo is sent to the engine directly, not through a button.
        control(activity).dispatch(NonogramControl.Action.UNDO, new ActionParams());
        assertEquals(0, control(activity).getGameBoard().getCell(second[0], second[1]).getFilledNum());
        assertEquals(2, control(activity).getGameBoard().getCell(first[0], first[1]).getFilledNum());
        // Refilling makes the second cell the last move again before the game is closed.
        fill(activity, second[0], second[1], 2);

        // Full teardown of the first activity; the real sleep gives work outside the main looper
        // time to finish before the game is reopened.
        controller.pause().stop().destroy();
        Thread.sleep(300);
        // setResume with home_continue as the source reopens the stored game instead of starting a
        // new one.
        MainActivity resumed = open(BeginGameMsg.newBuilder().setGameType(GameType.NORMAL)
                .setResume(true).setFrom("home_continue").build()).get();
        assertEquals(2, control(resumed).getGameBoard().getCell(second[0], second[1]).getFilledNum());
        // The sleep and idle let the resumed game finish loading before undo is sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Undo after the resume still removes only the last move, so the move history survived the
        // restart.
        control(resumed).dispatch(NonogramControl.Action.UNDO, new ActionParams());
        assertEquals(0, control(resumed).getGameBoard().getCell(second[0], second[1]).getFilledNum());
        assertEquals(2, control(resumed).getGameBoard().getCell(first[0], first[1]).getFilledNum());
    }

    @Test
    public void clueUnfinishedByUndoIsNoLongerMatched() throws Exception {
        MainActivity activity = open(BeginGameMsg.newBuilder().setGameType(GameType.NORMAL)
                .setFrom("home_practice").build()).get();
        GameData data = control(activity).getGameData();
        int row = 0;
        // Skips rows with no clues; if no row had a clue, get would throw
        // IndexOutOfBoundsException.
        while (data.getRowHeadData().get(row).isEmpty()) {
            row++;
        }
        // Cell indices of the row's first clue; the last index is its rightmost cell.
        List<Integer> clueCells = data.getRowHeadData().get(row).get(0).getIndices();
        // Fills every editable cell from column 0 up to the clue's last cell with its answer, so
        // the clue's block is complete.
        for (int col = 0; col <= clueCells.get(clueCells.size() - 1); col++) {
            CellData cell = control(activity).getGameBoard().getCell(row, col);
            if (cell.isCanEdit()) {
                fill(activity, row, col, cell.getAnswerNum());
            }
        }
        // The same LineState object is checked again after undo, so the change must happen on it
        // in place.
        LineState clue = control(activity).getGameData().getRowHeadData().get(row).get(0);
        assertTrue(clue.isEdgeMatched());

        // Undo removes the most recent fill, the rightmost editable cell up to the clue's end,
        // which leaves the clue unfinished.
        control(activity).dispatch(NonogramControl.Action.UNDO, new ActionParams());
        assertFalse(clue.isEdgeMatched());
    }
}
