/*
 * Builds the mistake-limit dialog: the constructor makes it non-cancelable, createContentView
 * inflates the layout once, and initViews logs the screen with the game mode and routes the two
 * buttons to callbacks set from outside. Neither button dismisses the dialog here, so closing it
 * is up to whoever supplies the callbacks. The callbacks are read at click time, so they can be
 * set before or after the dialog is shown.
 */
package com.minovex.business.game.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.base.widget.SoundClickListener;
import com.minovex.callback.Action;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameData;
import com.minovex.databinding.GameFailBinding;

/**
 * Shown when the mistake limit is reached: a second chance goes on with the same board, restart
 * starts the puzzle again. It cannot be dismissed otherwise.
 */
public class MistakeDialog extends GameBaseDialog {

    @Nullable
    private final GameData gameData;
    private GameFailBinding binding;
    private Action listener;
    private Action restartListener;

    public MistakeDialog(@NonNull Context context) {
        // Without game data the events log an empty mode string.
        this(context, null);
    }

    public MistakeDialog(@NonNull Context context, @Nullable GameData gameData) {
        super(context);
        this.gameData = gameData;
        // Back press and outside touches cannot close the dialog, so one of the two buttons has to
        // be used.
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = GameFailBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        String mode = gameData == null || gameData.getGameMode() == null ? "" : gameData.getGameMode().getName();
        EventTracker.logEventWithParam("screen_mistake", "difficult", mode);
        binding.secondChanceButton.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                EventTracker.logEventWithParam("mistake_second_chance_click", "difficult", mode);
                // With no callback set, the click only logs the event.
                if (listener != null) {
                    listener.run();
                }
            }
        });
        binding.restartButton.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                // Unlike second chance, restart logs no event before running its callback.
                if (restartListener != null) {
                    restartListener.run();
                }
            }
        });
    }

    /** Runs on "second chance". */
    public void setListener(Action listener) {
        this.listener = listener;
    }

    public void setRestartListener(Action restartListener) {
        this.restartListener = restartListener;
    }
}
