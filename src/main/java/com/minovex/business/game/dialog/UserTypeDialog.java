/*
 * Asks a first-time player how much they have played, saves the answer as a guide flag in
 * preferences and reports it through a Boolean callback. The layout is inflated once into binding,
 * and initViews wires the three buttons. onStart stretches the window to the full display.
 * shouldShowGuide reads the same preference, so callers can skip the dialog once any button has
 * been pressed.
 */
package com.minovex.business.game.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.minovex.base.ui.BaseDialog;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.callback.Consumer;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.databinding.DialogUserTypeBinding;

public class UserTypeDialog extends BaseDialog {

    /**
     * Receives true for the never-played choice and false for the other two; when null, a click
     * only logs and stores the choice.
     */
    private Consumer<Boolean> callback;
    private DialogUserTypeBinding binding;

    public UserTypeDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected View createContentView() {
        // Inflated only on the first call, so later calls return the same view tree.
        if (binding == null) {
            binding = DialogUserTypeBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        EventTracker.logEvent2("screen_user_type");

        binding.neverButton.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                EventTracker.logEventWithParam("user_type_click", "category", "never");
                // Value 1 marks a new player; any nonzero value makes shouldShowGuide return false
                // from then on.
                PreferenceUtil.putInt("key_select_guide", 1);
                if (callback != null) {
                    callback.accept(true);
                }
            }
        });

        binding.playedButton.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                EventTracker.logEventWithParam("user_type_click", "category", "played");
                // Played and often both store 2 and pass false, so the callback cannot tell them
                // apart; only the logged category differs.
                PreferenceUtil.putInt("key_select_guide", 2);
                if (callback != null) {
                    callback.accept(false);
                }
            }
        });

        binding.oftenButton.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                EventTracker.logEventWithParam("user_type_click", "category", "often");
                PreferenceUtil.putInt("key_select_guide", 2);
                if (callback != null) {
                    callback.accept(false);
                }
            }
        });
    }

    public static void setCanDismiss(boolean canDismiss) {
    }

    /**
     * The empty body skips the default handling, so the back key does not close the dialog and a
     * button must be chosen.
     */
    @Override
    public void onBackPressed() {
    }

    public void setCallback(final Consumer<Boolean> callback2) {
        callback = callback2;
    }

    @Override
    protected void onStart() {
        super.onStart();
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // getRealMetrics fills in the full physical display size, including areas used by system
        // bars, so the dialog covers the whole screen rather than only the app area.
        getWindow().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        window.setAttributes(params);
    }

    public static boolean shouldShowGuide() {
        // 0 is the default for an unset key, so this is true only until one of the buttons has
        // stored 1 or 2.
        return PreferenceUtil.getInt("key_select_guide", 0) == 0;
    }

}
