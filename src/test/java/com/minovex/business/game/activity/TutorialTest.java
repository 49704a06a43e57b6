/*
 * A single first-run test that plays the whole guide through real touch events on a fixed
 * w360dp-h740dp screen. The test method stores the board, pointer and text views in fields, and
 * the helpers read them. step() checks the guide's current step and that the pointer lies inside
 * the expected window rectangle. cells() and rect() turn board cells and views into window
 * coordinates, and swipe() and tap() feed GamePlayTest's touch helpers. Steps must come in order,
 * because each swipe is what moves the GuideManager on to the next step.
 */
package com.minovex.business.game.activity;

import static com.minovex.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.beatles.nonogram.R;
import com.minovex.AppConfig;
import com.minovex.StartApp;
import com.minovex.business.game.dialog.UserTypeDialog;
import com.minovex.business.game.view.NonogramInputView;
import com.minovex.business.guide.GuideArea;
import com.minovex.business.guide.GuideManager;
import com.minovex.business.guide.view.GuideNonogramView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * First run: the user-type question comes up over the game screen, "never played" starts the
 * nine-step guide on its 5x5 puzzle, and the user plays each step by touch where its pointer shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class TutorialTest {

    /**
     * StartApp's rule wraps every test here.
     */
    @Rule
    public final StartApp.PlayHours playHours = new StartApp.PlayHours();
    /**
     * Set once the guide has started; the helpers below depend on these fields.
     */
    private MainActivity activity;
    private GuideNonogramView board;
    private View pointer;
    private View text;

    @After
    public void notANewUserForLaterTests() {
        // Undoes the new-user flag this test sets on the shared AppConfig instance, so later tests
        // do not start as a new user.
        AppConfig.INSTANCE.setNewUser(false);
    }

    @Test
    public void neverPlayedPlaysTheGuideByTouchToItsEnd() throws Exception {
        // what the splash does on a first launch once the privacy policy is accepted
        AppConfig.INSTANCE.setNewUser(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // No intent extras, so MainActivity opens the way the splash would start it after first
        // consent.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The user-type dialog is shown from posted work, so idling is needed before ShadowDialog
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserTypeDialog);
        dialog.findViewById(R.id.neverButton).performClick();
        // Idling lets the guide finish building its views under guideRoot before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        GuideManager guide = GuideManager.getInstance();
        board = activity.guideRoot.findViewById(R.id.guideView);
        pointer = activity.guideRoot.findViewById(R.id.fingerTipIv);
        text = activity.guideRoot.findViewById(R.id.guideGameDescTv);
        NonogramInputView input = activity.guideRoot.findViewById(R.id.guideInput);

        // Each step() names the step number that should now be current and the cells the pointer
        // should sit on, then the swipe that completes it.
        step(guide, 0, cells(0, 0, 4, 0));
        swipe(0, 0, 4, 0);
        step(guide, 1, cells(0, 1, 0, 3));
        swipe(0, 0, 0, 3);
        step(guide, 2, cells(2, 1, 4, 1));
        swipe(2, 1, 4, 1);
        step(guide, 3, cells(1, 2, 2, 2));
        // Step 3 points at cells (1,2)–(2,2), but the play covers rows 0 to 2 of column 2 and then
        // the single cell (4,2); swipe(4,2,4,2) has zero steps, so it is a tap on one cell.
        swipe(0, 2, 2, 2);
        swipe(4, 2, 4, 2);
        step(guide, 4, rect(input.getXView()));
        tap(input.getXView());
        step(guide, 5, cells(1, 1, 1, 4));
        swipe(1, 0, 1, 4);
        // No target is passed for step 6, so only the step number is checked before four swipes
        // finish that part of the board.
        step(guide, 6, null);
        swipe(3, 2, 3, 4);
        swipe(4, 3, 4, 4);
        swipe(0, 4, 0, 4);
        swipe(2, 3, 2, 3);
        step(guide, 7, rect(input.getOView()));
        tap(input.getOView());
        step(guide, 8, cells(2, 4, 2, 4));
        swipe(2, 4, 2, 4);

        // the solved guide puzzle counts as a won game
        assertFalse(guide.isGuiding());
        // The win ends MainActivity and starts the result screen from posted work, so this polls
        // until the activity is finishing.
        waitFor(activity::isFinishing);
        assertEquals(GameResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The step has come; the user taps its text to read it at once; its pointer is on the target. */
    private void step(GuideManager guide, int step, RectF target) {
        // Fails at once if an earlier swipe did not move the guide on.
        assertEquals(step, guide.getCurrentStep());
        tap(text);
        if (target != null) {
            int[] at = new int[2];
            // includes the pointer's translation
            pointer.getLocationInWindow(at);
            assertEquals(View.VISIBLE, pointer.getVisibility());
            // Only the pointer's top-left corner is tested against the target, not its whole
            // image.
            assertTrue("pointer at " + at[0] + "," + at[1] + ", target " + target, target.contains(at[0], at[1]));
        }
    }

    /** Window rect of the cells from (row1, col1) to (row2, col2). */
    private RectF cells(int row1, int col1, int row2, int col2) {
        // Adding the board's window position puts the area in the same window coordinates that
        // rect() and the pointer's getLocationInWindow use.
        RectF area = board.getAreaBounds(new GuideArea(row1, col1, row2, col2));
        RectF at = rect(board);
        area.offset(at.left, at.top);
        return area;
    }

    private static RectF rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new RectF(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** A finger down on one cell, moved cell by cell to another, and lifted. */
    private void swipe(int row1, int col1, int row2, int col2) {
        // The number of moves is the longer axis; each point steps by the sign of the difference.
        // For swipe(0,0,4,0), steps is 4 and the points are the centres of (0,0), (1,0), (2,0),
        // (3,0) and (4,0); for a single cell, steps is 0 and the press is one point.
        int steps = Math.max(Math.abs(row2 - row1), Math.abs(col2 - col1));
        float[][] points = new float[steps + 1][];
        for (int i = 0; i <= steps; i++) {
            int row = row1 + Integer.signum(row2 - row1) * i;
            int col = col1 + Integer.signum(col2 - col1) * i;
            RectF cell = cells(row, col, row, col);
            points[i] = new float[]{cell.centerX(), cell.centerY()};
        }
        // The array holds one down, the moves through every point after it, and a lift.
        GamePlayTest.press(activity, points);
    }

    private void tap(View view) {
        GamePlayTest.tap(activity, view);
    }
}
