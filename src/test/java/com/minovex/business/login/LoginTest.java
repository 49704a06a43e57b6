/*
 * Robolectric tests of the login screen's sign-out and sign-in state text. The first test stores a
 * user in Prefs before building LoginActivity and watches the state text and
 * LoginActivity.hasSyncedUser() change through the logout dialog. The second test creates the SDK
 * providers and presses the Google button, then presses the Facebook button and hands a cancelled
 * result back to the activity, so it can check that the state text matches each SDK's outcome.
 */
package com.minovex.business.login;

import static com.minovex.StartApp.createProviders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.beatles.nonogram.R;
import com.facebook.FacebookActivity;
import com.minovex.business.login.activity.LoginActivity;
import com.minovex.catalog.Prefs;
import com.minovex.model.user.UserInfo;
import com.minovex.ui.dialog.LogoutDialog;
import com.minovex.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in user signs out from the login screen's logout dialog; the stored user is gone. Google
 * without Play services starts no sign-in, and a cancelled Facebook login comes back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logoutClearsTheStoredUser() {
        // The app is not started here, so Prefs is set up by hand before UserManager stores the
        // user.
        Prefs.getInstance().init(RuntimeEnvironment.getApplication());
        UserManager.getInstance().saveUser(new UserInfo("", "Ann", "google-user-1", "google", true));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = activity.findViewById(R.id.loginStateText);
        assertTrue(state.getText().toString().contains("Ann"));
        // The saved user counts as synced before any sign-out.
        assertTrue(LoginActivity.hasSyncedUser());

        // Tapping the signed-in state text opens the logout dialog.
        state.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog);
        dialog.findViewById(R.id.outLoginBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginActivity.hasSyncedUser());
        assertFalse(state.getText().toString().contains("Ann"));
    }

    @Test
    public void signInShowsOnlyWhatTheSdksDid() throws Exception {
        // Builds the login SDK providers that the buttons use.
        createProviders();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = activity.findViewById(R.id.loginStateText);

        activity.findViewById(R.id.googleLoginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No sign-in is started for Google, so the text stays at the signed-out string.
        assertEquals(activity.getString(R.string.activity_login_state_signed_out), state.getText().toString());

        activity.findViewById(R.id.facebookLoginButton).performClick();
        // The Facebook SDK starts its own activity for a result, and the text moves to the
        // signing-in state while it is pending.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(activity.getString(R.string.activity_login_state_signing_in), state.getText().toString());

        // Returns RESULT_CANCELED with no data on the same intent, as when the user backs out of
        // the Facebook screen.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(state.getText().toString(), state.getText().toString().contains("cancel"));
    }
}
