/*
 * Confirmation dialog for logging out. It inflates its layout once, and each of its two text views
 * logs a choice and runs a callback supplied by the caller. Neither tap dismisses the dialog here,
 * so the callbacks set through setLogoutCallback and setCancelCallback decide what happens next.
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.callback.Action;
import com.minovex.base.ui.BaseDialog;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.OutLoginBinding;

public class LogoutDialog extends BaseDialog {

    OutLoginBinding binding;

    private Action logoutCallback;

    private Action cancelCallback;

    public LogoutDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = OutLoginBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // The action text triggers logout. The event is logged even when no callback has been set.
        binding.actionText.setOnClickListener(view -> {
            EventTracker.logEventWithParam("dialog_logout_option", "category", "logout");
            if (logoutCallback != null) {
                logoutCallback.run();
            }
        });
        // The title text acts as the cancel control: it logs the choice and runs the cancel
        // callback if one was given.
        binding.titleText.setOnClickListener(view -> {
            EventTracker.logEventWithParam("dialog_logout_option", "category", "cancel");
            if (cancelCallback != null) {
                cancelCallback.run();
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    public void setCancelCallback(Action cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setLogoutCallback(Action logoutCallback) {
        this.logoutCallback = logoutCallback;
    }
}
