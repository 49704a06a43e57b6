package com.minovex.business.game.activity;

import static com.minovex.business.game.activity.GamePlayTest.control;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.minovex.AppConfig;
import com.minovex.business.game.dialog.UserTypeDialog;
import com.minovex.business.guide.GuideManager;
import com.minovex.databinding.DialogUserTypeBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * First run: the user-type question comes up over the game screen, "never played" starts the
 * nine-step guide on its 5x5 puzzle, and after the last step play goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @After
    public void notANewUserForLaterTests() {
        AppConfig.INSTANCE.setNewUser(false);
    }

    @Test
    public void neverPlayedWalksTheGuideToItsEndAndPlayGoesOn() throws Exception {
        // what the splash does on a first launch once the privacy policy is accepted
        AppConfig.INSTANCE.setNewUser(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserTypeDialog);
        Field field = UserTypeDialog.class.getDeclaredField("binding");
        field.setAccessible(true);
        ((DialogUserTypeBinding) field.get(dialog)).neverButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GuideManager guide = GuideManager.getInstance();
        assertTrue(guide.isGuiding());
        assertNotNull(activity.guideRoot);
        for (int step = 0; step < 8; step++) {
            assertEquals(step, guide.getCurrentStep());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            guide.nextStep();
        }
        assertEquals(8, guide.getCurrentStep());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        guide.nextStep();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(guide.isGuiding());
        assertNull(activity.guideRoot);
        assertEquals(View.VISIBLE, activity.binding.sudokuView.getVisibility());
        assertEquals(5, control(activity).getGameData().getRowCount());
    }
}
