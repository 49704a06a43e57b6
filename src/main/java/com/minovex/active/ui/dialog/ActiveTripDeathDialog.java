package com.minovex.active.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.base.ui.BaseDialog;
import com.minovex.callback.Action;
import com.minovex.databinding.TripDeathDialogBinding;

/**
 * Offers to play a lost trip level again or to give it up.
 */
public class ActiveTripDeathDialog extends BaseDialog {
    private final Action onRevive;
    private TripDeathDialogBinding binding;

    public ActiveTripDeathDialog(@NonNull Context context, Action onRevive) {
        super(context);
        this.onRevive = onRevive;
    }

    @Override
    protected View createContentView() {
        binding = TripDeathDialogBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        binding.giveUpButton.setOnClickListener(v -> dismiss());
        binding.reviveButton.setOnClickListener(v -> {
            dismiss();
            if (onRevive != null) {
                onRevive.run();
            }
        });
    }
}
