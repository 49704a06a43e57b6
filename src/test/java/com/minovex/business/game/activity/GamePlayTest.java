/*
 * Drives MainActivity only through real touch events dispatched on the decor view, so the board's
 * own hit testing decides which cell is hit. openPractice builds the activity from a practice
 * route message and polls until NonogramControl holds game data. Private state such as the
 * control, the hint view's fields and the dialog binding is read through the reflective field
 * helper. touch turns board cells into window points from the board's draw grid, and press wraps
 * the gesture in two draws and then idles the main looper; fill and followSmartHint are built on
 * these. The helpers are static and package-visible, so GameRulesTest reuses them.
 */
package com.minovex.business.game.activity;

import static com.minovex.StartApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.beatles.nonogram.R;
import com.minovex.StartApp;
import com.minovex.business.game.GameType;
import com.minovex.business.game.dialog.GiveHintDialog;
import com.minovex.business.game.dialog.MistakeDialog;
import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.business.game.view.NonogramInputView;
import com.minovex.business.game.view.NonogramView;
import com.minovex.business.guide.GuideArea;
import com.minovex.business.home.activity.HomeActivity;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.business.repository.SettingsLiveData;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.entity.PuzzleGameEntity;
import com.minovex.di.DbModule;
import com.minovex.smarthint.controller.SmartHintController;
import com.minovex.databinding.GameFailBinding;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game screen as home opens it, played by touch with the default settings: a practice puzzle
 * loads on a board that fits the square it is given, taps fill and cross cells, a wrong cell starts the smart hint over the board, which the
 * user follows to its end, three mistakes bring the mistake dialog (second chance, restart), hints
 * reveal cells, and solving opens the result screen and stores the finished game.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    @Rule
    public final StartApp.PlayHours playHours = new StartApp.PlayHours();

    @Before
    public void answeredUserTypeQuestion() {
        // Set before each test, so every activity built afterwards finds the value already stored.
        PreferenceUtil.putInt("key_select_guide", 2);
    }

    static MainActivity openPractice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("msg", BeginGameMsg.newBuilder().setGameType(GameType.NORMAL).setFrom("home_practice").build());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Returns only once game data exists, i.e. after the puzzle has loaded; every other helper
        // assumes a loaded board.
        waitFor(() -> control(activity).getGameData() != null);
        return activity;
    }

    static NonogramControl control(MainActivity activity) {
        // Reads the activity's private field; getDeclaredField searches only the object's runtime
        // class, not its superclasses.
        return field(activity, "nonogramControl");
    }

    /**
     * The user enters value (2 = O, 1 = X) in a cell: taps its mode button if another mode is on,
     * taps the cell, and follows a smart hint that the tap starts to its end.
     */
    static void fill(MainActivity activity, int row, int col, int value) {
        NonogramInputView input = activity.binding.inputLayout;
        // getSelectInput uses the same codes, 2 and 1, so no mode tap is made when the mode
        // already matches; any value other than 2 taps the X button.
        if (input.getSelectInput() != value) {
            tap(activity, value == 2 ? input.getOView() : input.getXView());
        }
        touch(activity, new int[]{row, col});
        // A hint is followed only when one is running, so a plain fill returns right after the
        // touch.
        if (SmartHintController.getInstance().isRunning()) {
            followSmartHint(activity);
        }
    }

    /**
     * One finger on the game's window, between two drawn frames (Robolectric draws none itself):
     * down on the first point {x, y}, through the rest, up on the last.
     */
    static void press(MainActivity activity, float[]... points) {
        View window = activity.getWindow().getDecorView();
        // A canvas the size of the window; a window of zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        window.draw(screen);
        long down = SystemClock.uptimeMillis();
        // The loop runs points.length + 1 times, and the extra pass repeats the last point as
        // ACTION_UP. One point gives DOWN then UP at that point, a tap. Three points give DOWN,
        // MOVE, MOVE, then UP at the third.
        for (int i = 0; i <= points.length; i++) {
            float[] point = points[Math.min(i, points.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < points.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // All events share the same down time, and each event time is 20 ms after the previous
            // one.
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, point[0], point[1], 0));
        }
        window.draw(screen);
        // Runs whatever the touch posted to the main looper before callers inspect state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down on the first board cell {row, col}, through the rest, up on the last. */
    static void touch(MainActivity activity, int[]... cells) {
        int[] board = new int[2];
        // Cell bounds are relative to the board, so the board's window offset is added to get
        // points in the decor view's coordinates.
        activity.binding.sudokuView.getLocationInWindow(board);
        float[][] points = new float[cells.length][];
        for (int i = 0; i < cells.length; i++) {
            RectF bounds = activity.binding.sudokuView.getCellDrawGrid().get(cells[i][0], cells[i][1]).getBounds();
            // The cell's centre is used, away from the borders shared with neighbouring cells.
            points[i] = new float[]{board[0] + bounds.centerX(), board[1] + bounds.centerY()};
        }
        press(activity, points);
    }

    /** A tap at the middle of this view. */
    static void tap(MainActivity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a view at (100, 200) of size 80 by 40 gives (140, 220).
        press(activity, new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f});
    }

    /**
     * Follows the running smart hint by touch: a step that asks for a tap gets a tap on its tip, a
     * step that names cells gets a drag over each named range. The hint ends with those cells
     * entered on the board.
     */
    static void followSmartHint(MainActivity activity) {
        View hint = activity.findViewById(R.id.smartHintView);
        // At most four steps, so a hint that never ends stops the loop and fails the final check
        // instead of hanging.
        for (int step = 0; step < 4 && SmartHintController.getInstance().isRunning(); step++) {
            // A click callback that is set means this step waits for a tap on the tip, not on
            // cells.
            if (field(hint, "onViewClickCallback") != null) {
                tap(activity, activity.findViewById(R.id.tipContent));
                continue;
            }
            List<int[]> named = new ArrayList<>();
            // The areas are copied first, so that touches which change the view's own list do not
            // disturb this loop.
            for (GuideArea area : new ArrayList<GuideArea>(field(hint, "highlightTipAreas"))) {
                List<int[]> range = new ArrayList<>();
                // Each area is a rectangle with both ends inclusive, expanded row by row; rows 0
                // to 0 and columns 1 to 3 give one drag over (0,1), (0,2), (0,3).
                for (int row = area.getRowStart(); row <= area.getRowEnd(); row++) {
                    for (int col = area.getColStart(); col <= area.getColEnd(); col++) {
                        range.add(new int[]{row, col});
                    }
                }
                touch(activity, range.toArray(new int[0][]));
                named.addAll(range);
            }
            // After a drag the loop waits until the hint stops, so a drag is always the loop's
            // last pass.
            waitFor(() -> !SmartHintController.getInstance().isRunning());
            for (int[] cell : named) {
                // Any nonzero fill counts, whether O or X.
                assertTrue(control(activity).getGameBoard().getCell(cell[0], cell[1]).getFilledNum() != 0);
            }
        }
        assertFalse(SmartHintController.getInstance().isRunning());
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** First editable, still empty cell with this answer, as {row, col}. */
    static int[] cellWithAnswer(MainActivity activity, int answer) {
        GameData data = control(activity).getGameData();
        List<CellData> cells = data.getCellDataList();
        for (int i = 0; i < cells.size(); i++) {
            CellData cell = cells.get(i);
            if (cell.isCanEdit() && cell.getAnswerNum() == answer && cell.getFilledNum() == 0) {
                // Cells are stored row by row, so index i is row i / colCount and column i %
                // colCount; with 5 columns, index 7 is row 1, column 2.
                return new int[]{i / data.getColCount(), i % data.getColCount()};
            }
        }
        // Null when no such cell is left; the solving test loops until it gets null.
        return null;
    }

    static MistakeDialog failWithMistakes(MainActivity activity, int mistakes) throws Exception {
        for (int i = 0; i < mistakes; i++) {
            // Each pass enters O in an empty cell whose answer is X, so each pass is one mistake;
            // any smart hint it starts is followed inside fill.
            int[] cell = cellWithAnswer(activity, 1);
            fill(activity, cell[0], cell[1], 2);
        }
        // Moves the main looper's clock on by three seconds so that posts delayed up to then, such
        // as showing the dialog, have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Takes the most recent dialog shown anywhere, so it must be the mistake dialog for the
        // checks to pass.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MistakeDialog);
        assertTrue(dialog.isShowing());
        return (MistakeDialog) dialog;
    }

    static GameFailBinding bindingOf(MistakeDialog dialog) {
        // The binding is read reflectively from the dialog's own field.
        return field(dialog, "binding");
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
        // Second chance takes one mistake back, from 3 to 2, so a single further mistake is enough
        // to bring the dialog back below.
        assertEquals(2, control.getGameData().getMistake());
        int[] next = cellWithAnswer(activity, 2);
        fill(activity, next[0], next[1], 2);
        assertEquals(2, control.getGameBoard().getCell(next[0], next[1]).getFilledNum());

        dialog = failWithMistakes(activity, 1);
        bindingOf(dialog).restartButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Restart clears the counter and also the board, including the O cell entered at the
        // start.
        assertEquals(0, control(activity).getGameData().getMistake());
        assertEquals(0, control(activity).getGameBoard().getCell(o[0], o[1]).getFilledNum());
    }

    @Test
    public void boardFitsTheSquareItIsGiven() throws Exception {
        NonogramView board = openPractice().binding.sudokuView;
        // The board is given exactly 1000 both ways; it may take less than that square but never
        // more.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        board.measure(size, size);
        assertTrue(board.getMeasuredWidth() <= 1000);
        assertTrue(board.getMeasuredHeight() <= 1000);
    }

    @Test
    public void aWrongCellStartsTheSmartHintOverTheBoardWhichTheUserFollowsAndHintsRevealCells() throws Exception {
        MainActivity activity = openPractice();
        // earlier games may have used the shared hints up
        activity.presenter.setHintCount(3);
        // Runs the posted work from setting the count before the baseline is read.
        shadowOf(Looper.getMainLooper()).idle();
        int start = activity.presenter.getHintCount();
        // smart hint is on by default: on a 5x5 board a wrong cell starts the step-by-step hint
        touch(activity, cellWithAnswer(activity, 1));
        assertTrue(SmartHintController.getInstance().isRunning());
        // Starting the smart hint from a wrong cell costs one hint.
        assertEquals(start - 1, activity.presenter.getHintCount());
        int[] board = new int[2];
        int[] hint = new int[2];
        activity.binding.sudokuView.getLocationInWindow(board);
        activity.findViewById(R.id.smartHintView).getLocationInWindow(hint);
        // The hint view sits at the board's window position, so what it draws lines up with the
        // cells.
        assertArrayEquals(board, hint);
        followSmartHint(activity);
        // so does the hint button
        tap(activity, activity.findViewById(R.id.hintView));
        assertTrue(SmartHintController.getInstance().isRunning());
        followSmartHint(activity);
        int[] o = cellWithAnswer(activity, 2);
        fill(activity, o[0], o[1], 2);
        assertEquals(2, control(activity).getGameBoard().getCell(o[0], o[1]).getFilledNum());

        // the settings screen's switch: smart hint off, so a hint tap reveals the cell
        ((SettingsLiveData) field(activity.presenter, "preferences")).setBoolean(
                activity.getString(R.string.key_smart_hint_enable), false);
        int before = activity.presenter.getHintCount();
        // At least one hint must be left, since the reveal is paid for from it.
        assertTrue(before > 0);

        tap(activity, activity.findViewById(R.id.hintView));
        // The hint tap switches input into hint mode, where the next cell touch reveals that cell.
        assertTrue(activity.binding.inputLayout.isHintSelected());
        int[] cell = cellWithAnswer(activity, 2);
        touch(activity, cell);
        assertEquals(2, control(activity).getGameBoard().getCell(cell[0], cell[1]).getFilledNum());
        assertEquals(before - 1, activity.presenter.getHintCount());

        // With no hints left and hint mode forced on, a touch leaves the cell empty and brings the
        // dialog that offers more hints instead.
        activity.presenter.setHintCount(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.inputLayout.setHintEnabled(true);
        int[] other = cellWithAnswer(activity, 2);
        touch(activity, other);
        assertEquals(0, control(activity).getGameBoard().getCell(other[0], other[1]).getFilledNum());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiveHintDialog);
    }

    @Test
    public void solvingOpensTheResultScreenAndStoresTheFinishedGame() throws Exception {
        MainActivity activity = openPractice();
        int[] cell;
        // Only the O cells are filled; the cells whose answer is X stay empty, and the finish wait
        // shows this is enough to solve.
        while ((cell = cellWithAnswer(activity, 2)) != null) {
            fill(activity, cell[0], cell[1], 2);
        }
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> activity.isFinishing());
        // getNextStartedActivity removes the start it returns, so the call after the back press
        // sees only the next start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameResultActivity.class.getName(), next.getComponent().getClassName());

        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class, next).setup().get();
        // the layout's placeholder "0" shows until the score is worked out
        waitFor(() -> "100.0".contentEquals(result.binding.scoreText.getText()));

        // Opens the database through the module to read what the game stored; exactly one
        // completed game is expected, the one just solved.
        List<PuzzleGameEntity> finished = new DbModule().provideDatabase(app).getPuzzleGameDao().getCompletedGames();
        assertEquals(1, finished.size());
        assertEquals(Integer.valueOf(GameType.NORMAL.getValue()), finished.get(0).getGameType());

        // Back from the result screen starts home.
        result.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
