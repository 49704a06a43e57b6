/*
 * Builds the hint offer dialog: createContentView inflates the layout once, and initViews logs the
 * screen with the game mode and wires the cancel and watch buttons. The watch button asks
 * AdManager for a rewarded ad at the hint position. The callback set through setListener is read
 * inside the reward callback, so it only has to be set before the reward arrives, after which the
 * dialog closes. If no ad is shown, the dialog stays open with the failure text and the user can
 * try again.
 */
package com.minovex.business.game.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.adsdk.common.AdEventListener;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.callback.Action;
import com.minovex.common.utils.AdManager;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameData;
import com.minovex.databinding.DialogGiveHintBinding;

/**
 * Offered when the hints run out: watching a rewarded ad gives a hint (the listener runs on the
 * reward); when no ad can be shown the failure text appears.
 */
public class GiveHintDialog extends GameBaseDialog {

    private final GameData gameData;
    private DialogGiveHintBinding binding;
    private Action listener;

    public GiveHintDialog(@NonNull Context context, GameData gameData) {
        super(context);
        this.gameData = gameData;
    }

    @Override
    protected View createContentView() {
        // Inflated only on the first call; later calls return the same root view.
        if (binding == null) {
            binding = DialogGiveHintBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Missing game data or a missing mode gives an empty string, so both events still log with
        // a "difficult" parameter.
        String mode = gameData == null || gameData.getGameMode() == null ? "" : gameData.getGameMode().getName();
        EventTracker.logEventWithParam("screen_give_hint", "difficult", mode);
        // Progress bar and failure text start hidden every time the views are set up.
        binding.progressBar.setVisibility(View.GONE);
        binding.tvFail.setVisibility(View.GONE);
        binding.cancelTv.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                dismiss();
            }
        });
        binding.watchAd.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                EventTracker.logEventWithParam("give_hint_watch_click", "difficult", mode);
                // The return value tells whether an ad could be shown; it only drives the failure
                // text below, while the hint itself comes from the reward callback.
                boolean shown = AdManager.showRewardedAd(AdManager.hintPosition, "give_hint", new AdEventListener() {
                    @Override
                    public void onAdRewarded(String platform) {
                        super.onAdRewarded(platform);
                        // Without a listener the reward only closes the dialog.
                        if (listener != null) {
                            listener.run();
                        }
                        dismiss();
                    }
                });
                // A later attempt that shows an ad hides the failure text again.
                binding.tvFail.setVisibility(shown ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** Runs when the ad's reward arrives. */
    public void setListener(Action listener) {
        this.listener = listener;
    }
}
