package com.minovex.business.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.beatles.nonogram.R;
import com.minovex.business.settings.activity.SettingActivity;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.common.theme.NumberSizeManager;
import com.minovex.common.theme.SudokuTheme;
import com.minovex.common.theme.ThemeManager;
import com.minovex.dialog.ThemeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's toolbar opens the settings screen (gear) and the theme dialog, which switches the
 * theme and the number size.
 */
@RunWith(RobolectricTestRunner.class)
public class GameToolbarTest {

    @Before
    public void answeredUserTypeQuestion() {
        PreferenceUtil.putInt("key_select_guide", 2);
    }

    @Test
    public void gearOpensSettingsAndThemeDialogSwitchesTheme() throws Exception {
        MainActivity game = GamePlayTest.openPractice();
        game.binding.settingIconParent.performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        game.binding.themeIconParent.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof ThemeDialog && dialog.isShowing());
        dialog.findViewById(R.id.blackThemeIcon).performClick();
        dialog.findViewById(R.id.bigTextSize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SudokuTheme.BLACK, ThemeManager.getInstance().getTheme());
        assertEquals("number_size_big", NumberSizeManager.getInstance().getNumberSize());
        dialog.findViewById(R.id.theme_confirm).performClick();
        assertTrue(!dialog.isShowing());
    }
}
