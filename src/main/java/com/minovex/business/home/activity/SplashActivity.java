/*
 * Decides on each launch where the app opens. A user who already agreed to the privacy terms is
 * routed at once; otherwise the policy dialog waits for agreement, which is stored before routing.
 * Both paths set the new-user flag in AppConfig before route(). route() logs the splash events,
 * then opens either the game screen while the guide is due or home, and closes the splash.
 */
package com.minovex.business.home.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.base.ui.BaseActivity;
import com.minovex.business.calendar.DcViewModel;
import com.minovex.business.game.activity.MainActivity;
import com.minovex.business.game.dialog.UserTypeDialog;
import com.minovex.business.game.result.GameViewModel;
import com.minovex.business.route.HomeRoute;
import com.minovex.common.utils.EventTracker;
import com.minovex.di.ViewModelModule;
import com.minovex.dialog.PolicyDialog;

/**
 * Launcher: asks for consent on the first launch, then opens home, or the game screen while the
 * first-run guide is still due.
 */
public class SplashActivity extends BaseActivity {

    GameViewModel gameManager;
    DcViewModel dcManager;

    private PolicyDialog policyDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this)).injectSplashActivity(this);

        // Agreement is stored inside the dialog callback, so this branch is taken on every launch
        // after the first accepted one.
        if (AppConfig.INSTANCE.isAgreedPrivacy(this)) {
            // A new user until the first-run question is answered, on whichever launch that is.
            AppConfig.INSTANCE.setNewUser(UserTypeDialog.shouldShowGuide());
            route();
            return;
        }
        policyDialog = new PolicyDialog(this);
        // Inside the callback the dialog closes first, then agreement is recorded, then routing
        // runs. A launch interrupted before agreedPrivacy asks again next time.
        policyDialog.setListener(() -> {
            policyDialog.dismiss();
            AppConfig.INSTANCE.agreedPrivacy(getApplicationContext());
            // Consent is asked only on the first launch, so this user has just installed.
            AppConfig.INSTANCE.setNewUser(true);
            route();
        });
        policyDialog.show();
    }

    private void route() {
        EventTracker.logSplashEvents(this);
        if (UserTypeDialog.shouldShowGuide()) {
            // MainActivity runs the guide and ignores any message.
            startActivity(new Intent(this, MainActivity.class));
        } else {
            HomeRoute.startHome(this, new HomeRoute.InHomeMsg(HomeRoute.InHomeMsg.SPLASH));
        }
        // Finishing removes the splash from the back stack, so pressing back from home or the game
        // does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed so its window does not outlive the activity, for
        // example when the splash closes while consent is pending.
        if (policyDialog != null && policyDialog.isShowing()) {
            policyDialog.dismiss();
        }
        super.onDestroy();
    }
}
