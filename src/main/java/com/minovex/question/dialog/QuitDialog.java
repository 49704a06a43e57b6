/*
 * Asks the user to confirm quitting by reusing the ad dialog layout, with its ad image and label
 * hidden and the shared dialog and title backgrounds applied. Setting up the views and each button
 * press are logged as events. Cancel dismisses the dialog. Confirm runs the action set by
 * setConfirmListener, if there is one, and does not dismiss, so closing after a confirm is left to
 * that action.
 */
package com.minovex.question.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.base.ui.BaseDialog;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.callback.Action;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.AdDialogBinding;

public class QuitDialog extends BaseDialog {

    private Action confirmListener;

    public QuitDialog(@NonNull Context context) {
        super(context);
    }

    AdDialogBinding binding;

    @Override
    protected View createContentView() {
        // Inflated once, then reused by initViews.
        if(binding == null) {
            binding = AdDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        binding.adImage.setVisibility(View.GONE);
        applyDialogBackground(binding.dialogBackground);
        applyTitleBackground(binding.titleBackground);
        binding.adLabel.setVisibility(View.GONE);
        EventTracker.logEvent2("dialog_quit_show");
        binding.cancelButton.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                EventTracker.logEventWithParam("dialog_quit_click", "category", "cancel");
                dismiss();
            }
        });
        binding.confirmButton.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                EventTracker.logEventWithParam("dialog_quit_click", "category", "confirm");
                // The dialog stays open after confirm; if no action was set, the press only logs
                // the click.
                if (confirmListener != null) {
                    confirmListener.run();
                }
            }
        });
    }

    public void setConfirmListener(Action confirmListener) {
        this.confirmListener = confirmListener;
    }


}
