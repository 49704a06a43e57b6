package com.minovex.antiaddiction;

import static com.minovex.StartApp.createProviders;
import static com.minovex.StartApp.setLocalHour;
import static com.minovex.StartApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.minovex.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's provider counts play time; play is restricted outside 08-22 h and past the day's limit
 * (at most 180 minutes); the reminder's button runs the caller's action.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    @Rule
    public final StartApp.PlayHours playHours = new StartApp.PlayHours();

    @Test
    public void restrictsOutsidePlayHoursAndPastTheLimit() throws Exception {
        createProviders();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AntiAddictionManager manager = AntiAddictionManager.getInstance();
        // The provider counts play time while an activity is started, one 5 s tick at a time.
        waitFor(() -> AntiAddictionManager2.helper.getTodayUseTime() > 0);

        setLocalHour(7);
        assertFalse(manager.canPlay(activity));
        setLocalHour(22);
        assertFalse(manager.canPlay(activity));
        setLocalHour(12);
        assertTrue(manager.canPlay(activity));

        AntiAddictionManager2.helper.addUseTime(TimeUnit.MINUTES.toMillis(181));
        assertFalse(manager.canPlay(activity));

        AtomicBoolean confirmed = new AtomicBoolean();
        manager.showReminder(activity, () -> confirmed.set(true));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.get());
    }
}
