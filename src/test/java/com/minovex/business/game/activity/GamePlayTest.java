package com.minovex.business.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minovex.business.game.GameType;
import com.minovex.business.game.IntPair;
import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Stack;
import java.util.function.BooleanSupplier;

/**
 * The game screen as home opens it: a practice puzzle loads and the board takes fills and crosses.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    @Before
    public void skipUserTypeQuestion() {
        PreferenceUtil.putInt("key_select_guide", 2);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static MainActivity openPractice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        BeginGameMsg msg = BeginGameMsg.newBuilder().setGameType(GameType.NORMAL).setFrom("home_practice").build();
        intent.putExtra("msg", msg);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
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

    static void tap(MainActivity activity, int row, int col, int value) {
        Stack<IntPair> cells = new Stack<>();
        cells.push(IntPair.create(row, col));
        activity.binding.sudokuView.fillCells(cells, value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void practicePuzzleTakesFillsAndCrosses() throws Exception {
        MainActivity activity = openPractice();
        GameData data = control(activity).getGameData();
        assertEquals(GameType.NORMAL, data.getGameType());
        assertEquals(5, data.getRowCount());
        CellData filled = null;
        CellData crossed = null;
        int fr = 0, fc = 0, xr = 0, xc = 0;
        for (int i = 0; i < data.getCellDataList().size(); i++) {
            CellData cell = data.getCellDataList().get(i);
            if (!cell.isCanEdit()) continue;
            if (cell.getAnswerNum() == 2 && filled == null) { filled = cell; fr = i / 5; fc = i % 5; }
            if (cell.getAnswerNum() == 1 && crossed == null) { crossed = cell; xr = i / 5; xc = i % 5; }
        }
        assertNotNull(filled);
        tap(activity, fr, fc, 2);
        assertEquals(2, control(activity).getGameBoard().getCell(fr, fc).getFilledNum());
        if (crossed != null) {
            tap(activity, xr, xc, 1);
            assertEquals(1, control(activity).getGameBoard().getCell(xr, xc).getFilledNum());
        }
    }
}
