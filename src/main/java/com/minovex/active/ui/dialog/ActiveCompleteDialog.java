/*
 * Shows an event's completed text and a trophy image loaded by Glide, then runs the given action
 * on confirm.
 */
package com.minovex.active.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.minovex.base.ui.BaseDialog;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.callback.Action;
import com.minovex.databinding.DialogMessageBinding;

/**
 * Shows the trophy of a finished event page; confirm hands on to the next page.
 */
public class ActiveCompleteDialog extends BaseDialog {
    private final ActiveInfoBean info;
    private final String trophyImage;
    private final Action onConfirm;
    private DialogMessageBinding binding;

    public ActiveCompleteDialog(@NonNull Context context, ActiveInfoBean info, String trophyImage, Action onConfirm) {
        super(context);
        this.info = info;
        this.trophyImage = trophyImage;
        this.onConfirm = onConfirm;
    }

    @Override
    protected View createContentView() {
        binding = DialogMessageBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // An empty title or completed text leaves the layout's default in place.
        if (!TextUtils.isEmpty(info.getTitle())) {
            binding.titleText.setText(info.getTitle());
        }
        if (!TextUtils.isEmpty(info.getCompletedText())) {
            binding.messageText.setText(info.getCompletedText());
        }
        Glide.with(getContext()).load(trophyImage).into(binding.iconImage);
        binding.confirmButton.setOnClickListener(v -> {
            // The dialog is dismissed before onConfirm runs, so the next page opens with this one
            // already closed; a null onConfirm just closes.
            dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
    }
}
