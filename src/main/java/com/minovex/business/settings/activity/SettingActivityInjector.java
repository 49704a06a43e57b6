/*
 * Gives SettingActivity its SettingsRepository by writing the package-private field directly,
 * which works only because both classes share this package.
 */
package com.minovex.business.settings.activity;

import com.minovex.business.settings.SettingsRepository;

/**
 * Sets SettingActivity's injected field.
 */
public final class SettingActivityInjector {
    public static void injectSettings(SettingActivity activity, SettingsRepository settings) {
        activity.settings = settings;
    }
}
