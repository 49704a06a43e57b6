/*
 * Lets the user sign in with Google or Facebook and shows the sign-in state live from UserManager.
 * Each button builds a provider and its config and calls login(). The chosen provider is kept in a
 * field so that onActivityResult can hand it the result of the activity it started. A success
 * stores a UserInfo tagged with the provider type and closes the screen; a failure shows its
 * message in the state line. Sign-out reads that stored type to choose which provider to sign out
 * of.
 */
package com.minovex.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.beatles.nonogram.R;
import com.minovex.base.ui.BaseActivity;
import com.minovex.databinding.ActivityLoginBinding;
import com.minovex.model.user.UserInfo;
import com.minovex.ui.dialog.LogoutDialog;
import com.minovex.user.UserManager;

import app.login.config.FacebookLoginConfig;
import app.login.config.GoogleLoginConfig;
import app.login.config.LoginConfig;
import app.login.provider.ActivityLoginHandler;
import app.login.provider.impl.FacebookLoginProvider;
import app.login.provider.impl.GoogleLoginProvider;
import app.login.util.DebugLog;

/**
 * Sign-in with Google or Facebook (each then signed in to Firebase); the signed-in user is kept by
 * UserManager. A tap on the state line of a signed-in user offers to sign out.
 */
public class LoginActivity extends BaseActivity {
    private static final String EXTRA_CATEGORY = "category";
    /**
     * These tags are stored as the user's type on sign-in and compared in logout(). Changing one
     * means users stored under the old value match no sign-out branch.
     */
    static final String TYPE_GOOGLE = "google";
    static final String TYPE_FACEBOOK = "facebook";

    private ActivityLoginBinding binding;
    private ActivityLoginHandler provider;

    public static void start(Context context, String category) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Whether a signed-in user is stored.
     */
    public static boolean hasSyncedUser() {
        return UserManager.getInstance().isLoggedIn();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.titleBar.setLeftIconParentCallback(v -> finish());
        binding.googleLoginButton.setOnClickListener(v ->
                login(new GoogleLoginProvider(), new GoogleLoginConfig(this), TYPE_GOOGLE));
        binding.facebookLoginButton.setOnClickListener(v ->
                login(new FacebookLoginProvider(), new FacebookLoginConfig(this), TYPE_FACEBOOK));
        // A signed-out user can tap the line too, but the tap does nothing until a user is stored.
        binding.loginStateText.setOnClickListener(v -> {
            if (hasSyncedUser()) {
                showLogoutDialog();
            }
        });
        // The state line follows every save and clear of the stored user, including the sign-out
        // started from this screen.
        UserManager.getInstance().getUserLiveData().observe(this, this::showState);
    }

    private void showState(UserInfo user) {
        // A user without an id counts as signed out, the same as no user at all.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            binding.loginStateText.setText(R.string.activity_login_state_signed_out);
        } else {
            binding.loginStateText.setText(getString(R.string.activity_login_state_signed_in, user.getName()));
        }
    }

    private void login(ActivityLoginHandler loginProvider, LoginConfig config, String type) {
        // Kept so that onActivityResult forwards the result to the provider that started the
        // sign-in; a second tap replaces it.
        provider = loginProvider;
        try {
            loginProvider.login(config)
                    .setSuccessCallback(user -> {
                        // The type tag is stored with the user so that logout() can later pick the
                        // matching provider.
                        UserManager.getInstance().saveUser(new UserInfo(user.getPhotoUrl(), user.getName(),
                                user.getId(), type, true));
                        finish();
                    })
                    .setErrorCallback((e, extra) -> showError(extra));
        } catch (Exception e) {
            // The SDK refused to start (not set up on this device).
            DebugLog.log(type + " login can't start: " + e);
            showError(String.valueOf(e.getMessage()));
        }
    }

    private void showError(String message) {
        binding.loginStateText.setText(getString(R.string.activity_login_state_failed, message));
    }

    private void showLogoutDialog() {
        LogoutDialog dialog = new LogoutDialog(this);
        dialog.setCancelCallback(dialog::dismiss);
        dialog.setLogoutCallback(() -> {
            dialog.dismiss();
            logout();
        });
        dialog.show();
    }

    /**
     * The stored user is cleared at once; the provider's own sign-out follows and only reports.
     */
    private void logout() {
        // The type must be read before clearUser(), which removes the user it comes from.
        UserInfo user = UserManager.getInstance().getUserLiveData().getValue();
        // With no stored user the type is empty and matches neither branch, so no provider
        // sign-out is attempted.
        String type = user == null ? "" : user.getType();
        UserManager.getInstance().clearUser();
        try {
            if (TYPE_GOOGLE.equals(type)) {
                // The field may still be null here, for example on a screen opened while already
                // signed in, so a new provider is built for the sign-out.
                provider = new GoogleLoginProvider();
                provider.logout(new GoogleLoginConfig(this))
                        .setErrorCallback((e, extra) -> DebugLog.log("google logout: " + extra));
            } else if (TYPE_FACEBOOK.equals(type)) {
                provider = new FacebookLoginProvider();
                provider.logout(new FacebookLoginConfig(this))
                        .setErrorCallback((e, extra) -> DebugLog.log("facebook logout: " + extra));
            }
        } catch (Exception e) {
            DebugLog.log(type + " logout can't start: " + e);
        }
    }

    /**
     * A sign-in is under way once the provider has started its activity; a provider that returns
     * without one (Google without Play services) leaves the state as it was.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Every activity this screen starts for a result passes through here, so the state line
        // switches to signing in whichever provider launched it.
        super.startActivityForResult(intent, requestCode, options);
        binding.loginStateText.setText(R.string.activity_login_state_signing_in);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is null until a sign-in was tried on this screen instance; in that case the
        // result reaches only the base class.
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
