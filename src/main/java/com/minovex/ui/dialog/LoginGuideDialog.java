/*
 * Dialog that invites the player to log in. shouldShowLoginGuide decides whether to show it.
 * initViews wires the later and login buttons and clears the stored flag, so shouldShowLoginGuide
 * returns false afterwards. initListeners applies the themed background and icon tint. The caller
 * supplies the login action through setLoginCallback, and the category passed in is reported with
 * the screen event.
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.callback.Action;
import com.minovex.base.ui.BaseDialog;
import com.minovex.business.login.activity.LoginActivity;
import com.minovex.catalog.Prefs;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.LoginGuideBinding;

public class LoginGuideDialog extends BaseDialog {


    private LoginGuideBinding binding;

    private Action loginCallback;

    private String category;

    public LoginGuideDialog(@NonNull Context context, String category) {
        super(context);
        this.category = category;
    }

    /**
     * Returns false once a synced user exists. Otherwise it returns the stored flag, which
     * defaults to true when it was never written.
     */
    public static boolean shouldShowLoginGuide() {
        if (LoginActivity.hasSyncedUser()) {
            return false;
        }
        return Prefs.getInstance().getBoolean("isShowLoginGuide", true);
    }

    @Override
    public View createContentView() {
        // The binding is inflated once and reused, so repeated calls return the same root view.
        if (binding == null) {
            binding = LoginGuideBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        EventTracker.logEventWithParam("screen_login_guide_dialog", "category", category);

        binding.laterButton.setOnClickListener(view -> {
            EventTracker.logEventWithParam("login_guide_dialog_click", "category", "later");
            dismiss();
        });
        // Without a login callback a tap does nothing, not even the event log. This handler does
        // not dismiss the dialog.
        binding.loginButton.setOnClickListener(view -> {
            if (loginCallback != null) {
                EventTracker.logEventWithParam("login_guide_dialog_click", "category", "login");
                loginCallback.run();
            }
        });

        // The flag is cleared when the views are set up, not on a button press, so opening the
        // dialog is enough to count as shown.
        Prefs.getInstance().putBoolean("isShowLoginGuide", false);
    }

    @Override
    protected void initListeners() {
        applyDialogBackground(binding.dialogLayout);
        int color = ThemeManager.getInstance().getColor(R.attr.commonFliterColor);
        binding.iconImage.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void setLoginCallback(Action loginCallback) {
        this.loginCallback = loginCallback;
    }
}
