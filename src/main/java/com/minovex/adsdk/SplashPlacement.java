/*
 * Splash placement that remembers its container weakly, so the view can still be garbage
 * collected, and fills that container with an ad on a successful load if nothing is displayed in
 * it yet.
 */
package com.minovex.adsdk;

import android.view.ViewGroup;

import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.common.logging.SdkLog;

import java.lang.ref.WeakReference;
import java.util.List;

class SplashPlacement extends PlacementAdUnits {
    private static String logTag = "ADSDK_PlacementAdUnitsSplash";
    private WeakReference<ViewGroup> parentRef;

    public SplashPlacement(AdConfig.PlacementConfig placementConfig, List<AdUnit> adUnits) {
        super(placementConfig, adUnits);
    }

    @Override
    public void show2(ViewGroup parent) {

        SdkLog.logVerbose(logTag, "show() parent = " + parent);
        // An empty ad unit list reports NO_AD_UNITS to the callback and skips showing.
        if (adUnits == null || adUnits.isEmpty()) {
            SdkLog.logVerbose(logTag, "try to show empty adGroups");
            if (callback != null)
                callback.onError("", AdError.NO_AD_UNITS);
            return;
        }

        // Passing null, or the same container again, leaves the stored reference unchanged.
        if (parent != null && getContainer() != parent)
            parentRef = new WeakReference<>(parent);

        this.showValidAd();
    }




    @Override
    public void onLoadSuccess(String message) {
        super.onLoadSuccess(message);
        // getContainer returns null once the view has been collected or before any show2, and then
        // no automatic show happens.
        if (getContainer() != null && getContainer().getChildCount() == 0) {
            show2(getContainer());
        }
    }

    @Override
    protected ViewGroup getContainer() {
        SdkLog.logVerbose(logTag, "getParent()");
        ViewGroup res = null;
        if (parentRef != null && parentRef.get() != null) {
            res = parentRef.get();
        }
        return res;
    }
}
