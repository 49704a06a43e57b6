package com.minovex.business.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.beatles.nonogram.R;
import com.minovex.business.game.GameType;
import com.minovex.business.game.IntPair;
import com.minovex.business.game.dialog.GiveHintDialog;
import com.minovex.business.game.dialog.MistakeDialog;
import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.business.home.activity.HomeActivity;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.business.game.result.GameViewModel;
import com.minovex.business.repository.SettingsLiveData;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.entity.PuzzleGameEntity;
import com.minovex.di.DbModule;
import com.minovex.smarthint.controller.SmartHintController;
import com.minovex.databinding.GameFailBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;

/**
 * The game screen as home opens it: a practice puzzle loads, taps fill and cross cells, three
 * mistakes bring the mistake dialog (second chance, restart), hints reveal cells, and solving
 * opens the result screen and stores the finished game.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    @Before
    public void answeredUserTypeQuestion() {
        PreferenceUtil.putInt("key_select_guide", 2);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static MainActivity openPractice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("msg", BeginGameMsg.newBuilder().setGameType(GameType.NORMAL).setFrom("home_practice").build());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> control(activity).getGameData() != null);
        return activity;
    }

    static NonogramControl control(MainActivity activity) {
        try {
            Field field = MainActivity.class.getDeclaredField("nonogramControl");
            field.setAccessible(true);
            return (NonogramControl) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The board's own entry for a tap or a drag over one cell. */
    static void fill(MainActivity activity, int row, int col, int value) {
        Stack<IntPair> cells = new Stack<>();
        cells.push(IntPair.create(row, col));
        activity.binding.sudokuView.fillCells(cells, value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** First editable, still empty cell with this answer, as {row, col}. */
    static int[] cellWithAnswer(MainActivity activity, int answer) {
        GameData data = control(activity).getGameData();
        List<CellData> cells = data.getCellDataList();
        for (int i = 0; i < cells.size(); i++) {
            CellData cell = cells.get(i);
            if (cell.isCanEdit() && cell.getAnswerNum() == answer && cell.getFilledNum() == 0) {
                return new int[]{i / data.getColCount(), i % data.getColCount()};
            }
        }
        return null;
    }

    static MistakeDialog failWithMistakes(MainActivity activity, int mistakes) throws Exception {
        for (int i = 0; i < mistakes; i++) {
            int[] cell = cellWithAnswer(activity, 1);
            fill(activity, cell[0], cell[1], 2);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MistakeDialog);
        assertTrue(dialog.isShowing());
        return (MistakeDialog) dialog;
    }

    static GameFailBinding bindingOf(MistakeDialog dialog) throws ReflectiveOperationException {
        Field field = MistakeDialog.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (GameFailBinding) field.get(dialog);
    }

    @Test
    public void fillsCrossesMistakesSecondChanceAndRestart() throws Exception {
        MainActivity activity = openPractice();
        NonogramControl control = control(activity);
        assertEquals(GameType.NORMAL, control.getGameData().getGameType());

        int[] o = cellWithAnswer(activity, 2);
        fill(activity, o[0], o[1], 2);
        assertEquals(2, control.getGameBoard().getCell(o[0], o[1]).getFilledNum());
        int[] x = cellWithAnswer(activity, 1);
        fill(activity, x[0], x[1], 1);
        assertEquals(1, control.getGameBoard().getCell(x[0], x[1]).getFilledNum());

        MistakeDialog dialog = failWithMistakes(activity, 3);
        assertEquals(3, control.getGameData().getMistake());
        bindingOf(dialog).secondChanceButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, control.getGameData().getMistake());
        int[] next = cellWithAnswer(activity, 2);
        fill(activity, next[0], next[1], 2);
        assertEquals(2, control.getGameBoard().getCell(next[0], next[1]).getFilledNum());

        dialog = failWithMistakes(activity, 1);
        bindingOf(dialog).restartButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, control(activity).getGameData().getMistake());
        assertEquals(0, control(activity).getGameBoard().getCell(o[0], o[1]).getFilledNum());
    }

    @Test
    public void hintShowsSmartHintRevealsACellAndAnEmptyCountOffersTheGiveHintDialog() throws Exception {
        MainActivity activity = openPractice();
        // earlier games may have used the shared hints up
        activity.presenter.setDifficulty(3);
        shadowOf(Looper.getMainLooper()).idle();
        int start = activity.presenter.getHintCount();
        // smart hint is on by default: on a 5x5 board the hint button starts the step-by-step hint
        activity.binding.inputLayout.clickHint();
        shadowOf(Looper.getMainLooper()).idle();
        SmartHintController smartHint = SmartHintController.getInstance();
        assertTrue(smartHint.isRunning());
        assertEquals(start - 1, activity.presenter.getHintCount());
        smartHint.dismiss();
        smartHint.finishCurrentStep();
        shadowOf(Looper.getMainLooper()).idle();

        // the settings screen's switch: smart hint off, so a hint tap reveals the cell
        Field field = GameViewModel.class.getDeclaredField("preferences");
        field.setAccessible(true);
        ((SettingsLiveData) field.get(activity.presenter)).setBoolean(
                activity.getString(R.string.key_smart_hint_enable), false);
        int before = activity.presenter.getHintCount();
        assertTrue(before > 0);

        activity.binding.inputLayout.clickHint();
        assertTrue(activity.binding.inputLayout.isHintSelected());
        int[] cell = cellWithAnswer(activity, 2);
        tapCell(activity, cell[0], cell[1]);
        assertEquals(2, control(activity).getGameBoard().getCell(cell[0], cell[1]).getFilledNum());
        assertEquals(before - 1, activity.presenter.getHintCount());

        activity.presenter.setDifficulty(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.inputLayout.setHintEnabled(true);
        int[] other = cellWithAnswer(activity, 2);
        tapCell(activity, other[0], other[1]);
        assertEquals(0, control(activity).getGameBoard().getCell(other[0], other[1]).getFilledNum());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiveHintDialog);
    }

    static void tapCell(MainActivity activity, int row, int col) {
        RectF bounds = activity.binding.sudokuView.getCellDrawGrid().get(row, col).getBounds();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0);
        activity.binding.sudokuView.dispatchTouchEvent(down);
        activity.binding.sudokuView.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void solvingOpensTheResultScreenAndStoresTheFinishedGame() throws Exception {
        MainActivity activity = openPractice();
        int[] cell;
        while ((cell = cellWithAnswer(activity, 2)) != null) {
            fill(activity, cell[0], cell[1], 2);
        }
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameResultActivity.class.getName(), next.getComponent().getClassName());

        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class, next).setup().get();
        waitFor(() -> result.binding.scoreText.getText().length() > 0);
        assertEquals("100.0", result.binding.scoreText.getText().toString());

        List<PuzzleGameEntity> finished = new DbModule().provideDatabase(app).getPuzzleGameDao().getCompletedGames();
        assertEquals(1, finished.size());
        assertEquals(Integer.valueOf(GameType.NORMAL.getValue()), finished.get(0).getGameType());

        result.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
