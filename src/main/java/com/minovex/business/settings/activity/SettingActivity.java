/*
 * Builds the settings screen around an injected SettingsRepository. The binding takes the
 * repository as its state, and each switch's toggle listener saves its boolean under the key named
 * by a string resource; the notification switch goes through the repository's own setter instead.
 * Two game switches come from a separate layout inserted into the list at runtime. The remaining
 * rows restart the tutorial or open feedback or the about screen.
 */
package com.minovex.business.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.base.ui.BaseActivity;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.guide.GuideManager;
import com.minovex.business.route.MainRoute;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.business.settings.SettingItem;
import com.minovex.business.settings.SettingsRepository;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.databinding.SettingsBinding;
import com.minovex.di.ViewModelModule;

/**
 * Settings screen. Each switch shows its stored preference (through the binding's settings state)
 * and writes it back when toggled; the game reads the same keys. The rows below the switches
 * replay the tutorial, open feedback and open the about screen.
 */
public class SettingActivity extends BaseActivity {

    SettingsRepository settings;

    SettingsBinding binding;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the caller is not an Activity, as Android requires in
     * that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because the binding is handed settings just below, and settings
        // would otherwise still be null.
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this)).injectSettingActivity(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.setSettingsState(settings);
        // Applies the bound state now, so the switches show their stored values before the
        // listeners below are attached.
        binding.executePendingBindings();
        binding.toolbar.setTitleText(getString(R.string.h3_settings_title));
        binding.toolbar.setLeftIconParentCallback(v -> finish());

        // Each row writes the key passed here, not one implied by its view name; for example,
        // languageItem saves under key_screen_time_out.
        bindSwitch(binding.soundEffectItem, R.string.key_sound_effect);
        bindSwitch(binding.hapticItem, R.string.key_vibration);
        bindSwitch(binding.vibrationItem, R.string.key_auto_fill_x);
        bindSwitch(binding.languageItem, R.string.key_screen_time_out);
        bindSwitch(binding.privacyItem, R.string.key_smart_hint_enable);
        binding.hintItem.setOnToggleChangeListener((v, checked) -> settings.setNotificationEnabled(checked));

        // Mistake limit and puzzle information have no row in the bound layout; they are added
        // after the vibration row.
        ViewGroup list = (ViewGroup) binding.hapticItem.getParent();
        View gameItems = getLayoutInflater().inflate(R.layout.setting_game_items, list, false);
        // Inserted right after the haptic row, the one that saves key_vibration.
        list.addView(gameItems, list.indexOfChild(binding.hapticItem) + 1);
        SettingItem mistakeLimitItem = gameItems.findViewById(R.id.mistakeLimitItem);
        // The initial state is set before the listener is attached, and a missing key reads as
        // true, so both rows start switched on until the user turns them off.
        mistakeLimitItem.setIsChecked(settings.getBoolean(getString(R.string.key_mistakes_limit), true));
        bindSwitch(mistakeLimitItem, R.string.key_mistakes_limit);
        SettingItem puzzleInfoItem = gameItems.findViewById(R.id.puzzleInfoItem);
        puzzleInfoItem.setIsChecked(settings.getBoolean(getString(R.string.key_puzzle_information), true));
        bindSwitch(puzzleInfoItem, R.string.key_puzzle_information);

        binding.guideItem.setOnClickListener(v -> replayGuide());
        binding.feedbackItem.setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        binding.aboutItem.setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
    }

    /**
     * Every toggle is saved straight away; there is no separate save step.
     */
    private void bindSwitch(SettingItem item, int keyRes) {
        item.setOnToggleChangeListener((v, checked) -> settings.saveBoolean(keyRes, checked));
    }

    /**
     * Marks the tutorial as running again from its first step and opens an easy game, where
     * MainActivity starts the guide.
     */
    private void replayGuide() {
        // Stored before the game opens, so the tutorial is already marked as running when
        // MainActivity starts.
        PreferenceUtil.putInt("guide_state_key", 1);
        GuideManager.getInstance().resetStep();
        MainRoute.startMainActivity(this, BeginGameMsg.newBuilder()
                .setGameType(GameType.NORMAL)
                .setGameMode(GameMode.EASY)
                .setFrom("setting")
                .build());
    }
}
