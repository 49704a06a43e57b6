/*
 * Robolectric tests of the in-game toolbar and of the mistake-limit setting, both driving a
 * practice game opened through GamePlayTest's helpers. After each click whose effect is posted,
 * the main looper is idled, and the results are read back from the theme and number-size
 * singletons, from the game control's data and from ShadowDialog's latest dialog. The second test
 * changes the setting in its own SettingActivity and finishes it before the game opens, so the
 * game sees the change through what the setting stored, not through a live screen.
 */
package com.minovex.business.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CompoundButton;

import com.beatles.nonogram.R;
import com.minovex.StartApp;
import com.minovex.business.game.dialog.MistakeDialog;
import com.minovex.business.settings.activity.SettingActivity;
import com.minovex.common.theme.NumberSizeManager;
import com.minovex.common.theme.SudokuTheme;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.dialog.ThemeDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The game's toolbar opens the settings screen (gear) and the theme dialog, which switches the
 * theme and the number size; a setting changed there is honoured by the next game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameToolbarTest {

    /**
     * StartApp's rule wraps every test here.
     */
    @Rule
    public final StartApp.PlayHours playHours = new StartApp.PlayHours();

    @Before
    public void answeredUserTypeQuestion() {
        // Runs before each test, so every game opened below starts with this preference already
        // written instead of a fresh install's value.
        PreferenceUtil.putInt("key_select_guide", 2);
    }

    @Test
    public void gearOpensSettingsAndThemeDialogSwitchesTheme() throws Exception {
        MainActivity game = GamePlayTest.openPractice();
        game.binding.settingIconParent.performClick();
        // The gear starts no dialog, only an activity, so the activity shadow's queue of started
        // intents is the place to check.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        game.binding.themeIconParent.performClick();
        // The theme dialog is shown from posted work, so the looper must run before ShadowDialog
        // can return it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof ThemeDialog && dialog.isShowing());
        dialog.findViewById(R.id.blackThemeIcon).performClick();
        dialog.findViewById(R.id.bigTextSize).performClick();
        // Idling after both choices lets any posted apply step run before the singletons are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SudokuTheme.BLACK, ThemeManager.getInstance().getTheme());
        assertEquals("number_size_big", NumberSizeManager.getInstance().getNumberSize());
        dialog.findViewById(R.id.theme_confirm).performClick();
        // Confirm closes the dialog; the black theme and big numbers asserted above stay in the
        // managers.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void mistakeLimitTurnedOffInSettingsLetsAGamePassThreeMistakes() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton limit = settings.findViewById(R.id.mistakeLimitItem).findViewById(R.id.setting_toggle);
        // Clicks only when the toggle is on, so the limit ends up off whatever state earlier tests
        // left behind.
        if (limit.isChecked()) {
            settings.findViewById(R.id.mistakeLimitItem).performClick();
        }
        settings.finish();

        MainActivity game = GamePlayTest.openPractice();
        // Four wrong fills, one more than the three the test's name lets pass.
        for (int i = 0; i < 4; i++) {
            int[] cell = GamePlayTest.cellWithAnswer(game, 1);
            // Each cell's answer is 1, so writing 2 counts as a mistake.
            GamePlayTest.fill(game, cell[0], cell[1], 2);
        }
        // Idles for three seconds so any delayed mistake dialog or game end would already have
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(4, GamePlayTest.control(game).getGameData().getMistake());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof MistakeDialog && dialog.isShowing());
        assertFalse(game.isFinishing());
    }
}
