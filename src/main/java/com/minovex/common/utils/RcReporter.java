/*
 * Logs an "app_rc_received" event through EventTracker, carrying the placement, the platform, and
 * the ad SDK's current config version and name.
 */
package com.minovex.common.utils;

import android.os.Bundle;

import com.minovex.adsdk.AdsdkFacade;

public class RcReporter {

    public static void reportPlacement(String placementId, String platform) {
        Bundle params = new Bundle();
        params.putString("placementId", placementId);
        params.putString("platform", platform);
        params.putString("config_version", AdsdkFacade.getConfigVersion());
        params.putString("configName", AdsdkFacade.getConfigName());
        EventTracker.logEventWithBundleAndAppsFlyer("app_rc_received", params, false);
    }
}
