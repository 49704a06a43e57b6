/*
 * Native ad unit that sets up its platform adapter and loads through it, then shows the ad in a
 * ViewGroup the caller supplies. The base AdUnit load or show always runs first. Adapter calls are
 * skipped when there is no adapter. Any Throwable they raise is logged and reported as
 * "native_load" or "native_show".
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.logging.SdkLog;

import java.io.Serializable;

class AdUnitNative extends AdUnit implements Serializable {

    final static String TAG = "ADSDK_AdUnitNative";

    public AdUnitNative() {
    }

    public AdUnitNative(String adUnitId, String placementId, Platform platform,
                        int fill_rate, AdConfig adConfig) {
        super(adUnitId, placementId, platform, AdType.NATIVE, fill_rate, adConfig);
    }

    /**
     * Looks up a value in AdHelper by placement id and platform name. show passes this value as
     * the third argument of showNativeAdWithCount.
     */
    private int getPlatformPriority() {
        return AdHelper.getInstance().getNativeLayout(getPlacementId(), getPlatform().getName());
    }

    @Override
    public void load(Activity act, AdAdapter.AdCallback callback, CacheDirs.AdGroupCallback acb) {
        super.load(act, callback, acb);
        try {
            if (getAdapter() != null) {
                // The unit's parameters are set on the adapter, keyed by ad unit id, before
                // showSplashAd2 starts the load.
                getAdapter().setDoubleParam(getAdUnitId(), getFill_rate());
                getAdapter().setIntParam(getAdUnitId(), getCountDown());
                getAdapter().setStringParam(adUnitId, getPlacementId());
                getAdapter().setRewardListener(AdHelper.getInstance().getEventListener());
                getAdapter().setTrackingCallback(mWrapEventListener);
                getAdapter().showSplashAd2(adUnitId, act, callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "AdUnitNative load() exception = " + e.getMessage());
            AdReporter.getInstance().reportError(this, "native_load", e);
        }
    }

    @Override
    public void show(ViewGroup parent, AdAdapter.AdapterListener callback) {
        super.show(parent, callback);
        // The null check comes after the base show and outside the try. So the base step still
        // runs, and the IllegalArgumentException reaches the caller instead of being reported.
        if (parent == null) {
            throw new IllegalArgumentException("need parent viewgroup when show banner ad");
        }

        try{
            if (getAdapter() != null) {
                // The container is made visible before the adapter fills it.
                parent.setVisibility(View.VISIBLE);
                getAdapter().resume(AdHelper.getInstance().getTopActivity());
                getAdapter().showNativeAdWithCount(getAdUnitId(), parent, getPlatformPriority(), callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "AdUnitNative show() exception = " + e.getMessage());
            AdReporter.getInstance().reportError(this, "native_show", e);
        }
    }

}
