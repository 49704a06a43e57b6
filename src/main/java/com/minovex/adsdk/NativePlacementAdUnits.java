/*
 * Handles a native placement: show2 records the app's container through a weak reference and shows
 * the highest-priority valid unit into it, with no refresh timer.
 */
package com.minovex.adsdk;

import android.view.ViewGroup;

import com.minovex.adsdk.AdConfig.PlacementConfig;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.common.logging.SdkLog;

import java.lang.ref.WeakReference;
import java.util.List;

class NativePlacementAdUnits extends PlacementAdUnits {

    private static String TAG3 = "ADSDK_PlacementAdUnitsBanner";

    private WeakReference<ViewGroup> containerRef;


    public NativePlacementAdUnits(PlacementConfig config,
                                  List<AdUnit> units) {
        super(config, units);
    }

    @Override
    public void show2(final ViewGroup adView) {

        if (adUnits == null || adUnits.isEmpty()) {
            SdkLog.logVerbose(TAG3, "try to show empty adGroups");
            if (callback != null) {
                callback.onAdFailed("", AdError.EMPTY);
            }
            return;
        }
        // A null container keeps the earlier one, so a later show can still use the view from a
        // previous call.
        if (adView != null && getContainer() != adView) {
            containerRef = new WeakReference<>(adView);
        }
        showValidAd();
    }

    @Override
    protected ViewGroup getContainer() {
        // Null when no container was set or it has been collected.
        if (containerRef != null && containerRef.get() != null) {
            return containerRef.get();
        }
        return null;
    }
}
