/*
 * Runs in Robolectric and checks the rate prompt's gate. The gate stays shut at four wins, opens
 * at five, and shuts again as soon as a dialog is created. Tapping the third star then starts
 * FeedbackActivity and dismisses the dialog.
 */
package com.minovex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.beatles.nonogram.R;
import com.minovex.business.settings.activity.FeedbackActivity;
import com.minovex.catalog.Prefs;
import com.minovex.common.theme.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rate prompt comes on the fifth win, once; a rating below five stars leads to the feedback
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    @Test
    public void fifthWinAsksOnceAndALowRatingLeadsToFeedback() {
        Activity result = Robolectric.buildActivity(Activity.class).setup().get();
        Prefs prefs = Prefs.getInstance();
        prefs.init(result);
        ThemeManager.getInstance().init(result.getApplication());
        // Prefs is a singleton, so these three rate flags are zeroed to stop state left by another
        // test from deciding the checks below.
        prefs.putIntByRes(R.string.key_is_rate_show, 0);
        prefs.putIntByRes(R.string.key_is_click_rate, 0);
        prefs.putIntByRes(R.string.key_is_rate, 0);
        String wins = result.getString(R.string.key_player_win_count);
        // Four wins must not prompt and five must, which pins the threshold at exactly five.
        prefs.putInt(wins, 4);
        assertFalse(RateDialogBase.shouldShowRate(result));

        prefs.putInt(wins, 5);
        assertTrue(RateDialogBase.shouldShowRate(result));
        RateDialogBase dialog = RateDialogBase.createDialog(result);
        // Only creating the dialog, before it is shown, already shuts the gate, which is what
        // makes the prompt appear once.
        assertFalse(RateDialogBase.shouldShowRate(result));

        dialog.show();
        // Three stars is below five, so this click should start FeedbackActivity; the shadow
        // records the started intent instead of launching it.
        dialog.findViewById(R.id.rate_us_star_3).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
