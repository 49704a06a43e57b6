/*
 * Shows an event's first-entry dialog and records that it was shown, so it appears once per event.
 * shouldShow reads the flag, and initViews clears it as the dialog is built. The dialog closes
 * itself when its owning screen is destroyed.
 */
package com.minovex.active.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.minovex.base.ui.BaseDialog;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.catalog.Prefs;
import com.minovex.databinding.DialogActiveFirstEnterBinding;

/**
 * Greets the player the first time an event screen opens: the event title, its first explanation
 * and its guide image. Start opens the how-to-play pages.
 */
public class ActiveFirstEnterDialog extends BaseDialog {
    private final ActiveInfoBean info;
    private DialogActiveFirstEnterBinding binding;

    public ActiveFirstEnterDialog(@NonNull Context context, ActiveInfoBean info) {
        super(context);
        this.info = info;
        // It goes with the screen that opened it.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                }
            });
        }
    }

    private static String prefKey(int activeId) {
        // Example: id 7 gives the key "7_first_enter_show".
        return String.format("%s_first_enter_show", activeId);
    }

    public static boolean shouldShow(int activeId) {
        // The default true means an event never marked counts as not yet shown.
        return Prefs.getInstance().getBoolean(prefKey(activeId), true);
    }

    @Override
    protected View createContentView() {
        binding = DialogActiveFirstEnterBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // The flag is cleared as the views are built, so closing with the X still counts as shown.
        Prefs.getInstance().putBoolean(prefKey(info.getIndex()), false);
        if (!TextUtils.isEmpty(info.getTitle())) {
            binding.titleText.setText(info.getTitle());
        }
        // Only the first explanation, index 0, is used here.
        if (!TextUtils.isEmpty(info.getExplanation(0))) {
            binding.messageText.setText(info.getExplanation(0));
        }
        // The remark is treated as the image to load, and a null remark skips the load.
        if (info.getRemark() != null) {
            Glide.with(getContext()).load(info.getRemark()).into(binding.iconImage);
        }
        binding.closeImage.setOnClickListener(v -> dismiss());
        binding.startButton.setOnClickListener(v -> {
            // Dismiss runs first, then the how-to-play dialog opens on the same context for the
            // same event index.
            dismiss();
            new HowToPlayDialog(getContext(), info.getIndex()).show();
        });
    }
}
