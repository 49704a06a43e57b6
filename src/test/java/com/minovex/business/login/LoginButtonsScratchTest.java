package com.minovex.business.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.beatles.nonogram.R;
import com.minovex.business.login.activity.LoginActivity;
import com.minovex.catalog.Prefs;
import com.minovex.dialog.RateDialogBase;
import com.minovex.dialog.RateUsDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginButtonsScratchTest {
    @Test
    public void buttons() {
        Prefs.getInstance().init(RuntimeEnvironment.getApplication());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.loginStateText);
        activity.findViewById(R.id.googleLoginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH google: " + state.getText() + " dialog=" + ShadowDialog.getLatestDialog() + " started=" + shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.facebookLoginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH facebook: " + state.getText() + " started=" + shadowOf(activity).getNextStartedActivity());
        RateDialogBase rate = new RateUsDialog2(activity);
        rate.show();
        rate.findViewById(R.id.rate_us_star_3).performClick();
        System.out.println("SCRATCH rate: " + shadowOf(activity).getNextStartedActivity());
    }
}
