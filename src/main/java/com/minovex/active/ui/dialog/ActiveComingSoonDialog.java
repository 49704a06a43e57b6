/*
 * Builds an OK-only dialog from the event manager's title and countdown text.
 */
package com.minovex.active.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.base.ui.BaseDialog;
import com.minovex.business.active.manager.ActiveBaseManager;
import com.minovex.databinding.OkDialogBinding;

/**
 * Tells that an event has not started yet and how long until it does.
 */
public class ActiveComingSoonDialog extends BaseDialog {
    private final ActiveBaseManager manager;
    private OkDialogBinding binding;

    public ActiveComingSoonDialog(@NonNull Context context, ActiveBaseManager manager) {
        super(context);
        this.manager = manager;
    }

    @Override
    protected View createContentView() {
        // The binding is set here and read in initViews, so this must run first.
        binding = OkDialogBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // An empty title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(manager.getInfo().getTitle())) {
            binding.titleText.setText(manager.getInfo().getTitle());
        }
        // Example: a countdown text "Starts in" and a remaining text "2h" show "Starts in 2h".
        binding.messageText.setText(manager.getInfo().getCountdownText() + " " + manager.getRemainingText());
        binding.okButton.setOnClickListener(v -> dismiss());
    }
}
