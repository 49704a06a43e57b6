/*
 * Shows a purchase-restore result as a dialog. The success flag picks both the title text and the
 * icon, and a tap anywhere on the content dismisses it. The binding is inflated once and reused,
 * so repeated createContentView calls return the same root view.
 */
package com.minovex.iap.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.minovex.base.ui.BaseDialog;
import com.minovex.databinding.RestoreDialogBaseBinding;

public class RestoreDialog extends BaseDialog {
    private RestoreDialogBaseBinding binding;
    private boolean success;

    public RestoreDialog(@NonNull Context context, boolean success) {
        super(context);
        this.success = success;
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = RestoreDialogBaseBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        int title = success ? R.string.restore_success : R.string.restore_fail;
        binding.restoreStateTv.setText(title);
        Glide.with(binding.restoreStateTv)
                .load(success ? R.mipmap.ic_success : R.mipmap.ic_fail)
                .centerCrop().into(binding.restoreStateIv);
        // createContentView returns the cached root here, so the click listener lands on the view
        // that is already shown, not on a fresh inflation.
        createContentView().setOnClickListener(view -> {
            dismiss();
        });
        applyDialogBackground(binding.layout);
    }


}
