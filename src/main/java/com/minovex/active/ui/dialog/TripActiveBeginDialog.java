/*
 * Shows a trip level's limits before play. DEFAULT_NUMBER marks a limit as unset and hides its
 * row; the start and restart buttons both close the dialog and then hand a boolean to onStart.
 */
package com.minovex.active.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.beatles.nonogram.R;
import com.minovex.base.ui.BaseDialog;
import com.minovex.business.active.bean.ActiveQuestionBean;
import com.minovex.callback.Consumer;
import com.minovex.databinding.GameStartDialogBinding;

/**
 * Shows the limits of a trip level (mistakes allowed, time allowed) before it starts; a limit the
 * level doesn't set is hidden. Start hands true (go on with a saved level), restart false.
 */
public class TripActiveBeginDialog extends BaseDialog {
    private final ActiveQuestionBean question;
    private final Consumer<Boolean> onStart;
    private GameStartDialogBinding binding;

    public TripActiveBeginDialog(@NonNull Context context, ActiveQuestionBean question, Consumer<Boolean> onStart) {
        super(context);
        this.question = question;
        this.onStart = onStart;
    }

    @Override
    protected View createContentView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_trip_active_begin, null, false);
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // A null question counts as having neither limit, so both rows are hidden.
        int mistakes = question == null ? ActiveQuestionBean.DEFAULT_NUMBER : question.getMistakeCount();
        int countDown = question == null ? ActiveQuestionBean.DEFAULT_NUMBER : question.getCountDown();
        if (mistakes == ActiveQuestionBean.DEFAULT_NUMBER) {
            binding.firstDot.setVisibility(View.GONE);
            binding.firstLimitTv.setVisibility(View.GONE);
        } else {
            // Example: 3 mistakes fill the mistakes string with 3; the dot stays visible alongside
            // the text.
            binding.firstLimitTv.setText(getContext().getString(R.string.dialog_trip_active_begin_mistakes, mistakes));
        }
        if (countDown == ActiveQuestionBean.DEFAULT_NUMBER) {
            binding.secondDot.setVisibility(View.GONE);
            binding.secondLimitTv.setVisibility(View.GONE);
        } else {
            binding.secondLimitTv.setText(getContext().getString(R.string.dialog_trip_active_begin_time, countDown));
        }
        // Cancel only closes and never calls onStart.
        binding.cancel.setOnClickListener(v -> dismiss());
        binding.startBtn.setOnClickListener(v -> start(true));
        binding.restartBtn.setOnClickListener(v -> start(false));
    }

    private void start(boolean resume) {
        // Closes before the callback, so whatever onStart opens is not under this dialog.
        dismiss();
        if (onStart != null) {
            onStart.accept(resume);
        }
    }
}
