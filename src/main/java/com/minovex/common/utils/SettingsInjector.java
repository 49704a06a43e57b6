/*
 * Assigns a SettingsLiveData to the package-visible settings field of a WakeLockManager, outside
 * the component injection.
 */
package com.minovex.common.utils;

import com.minovex.business.repository.SettingsLiveData;

public final class SettingsInjector {

    public static void injectSettings(WakeLockManager manager, SettingsLiveData settings) {
        manager.settings = settings;
    }
}
