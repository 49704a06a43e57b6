/*
 * Shows an event's end dialog and clears its "<index>_over_dialog_show" flag once the dialog is
 * built.
 */
package com.minovex.active.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.minovex.base.ui.BaseDialog;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.catalog.Prefs;
import com.minovex.databinding.ActiveOverDialogBinding;

/**
 * Tells once that an event has ended; afterwards ActiveDialogHelper.shouldShowOverDialog is false.
 */
public class ActiveOverDialog extends BaseDialog {
    private final ActiveInfoBean info;
    private ActiveOverDialogBinding binding;

    public ActiveOverDialog(@NonNull Context context, ActiveInfoBean info) {
        super(context);
        this.info = info;
    }

    @Override
    protected View createContentView() {
        // DataBindingUtil inflates with no parent and no attach; BaseDialog receives the root as
        // the content.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_active_over, null, false);
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Example: event index 3 stores false under "3_over_dialog_show". It is cleared in
        // initViews, so it counts as shown even if the button is never pressed.
        Prefs.getInstance().putBoolean(String.format("%s_over_dialog_show", info.getIndex()), false);
        if (!TextUtils.isEmpty(info.getTitle())) {
            binding.title.setText(info.getTitle());
        }
        // A null label skips the image load and keeps the layout's default image.
        if (info.getLabel() != null) {
            Glide.with(getContext()).load(info.getLabel()).into(binding.imageView);
        }
        binding.newGameBtn.setOnClickListener(v -> dismiss());
    }
}
