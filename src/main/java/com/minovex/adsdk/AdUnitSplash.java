/*
 * Splash ad unit. Its load gives the adapter the usual unit parameters, plus the per-placement
 * timeout, view and pixel size looked up in AdHelper, and then asks it for the ad. show resumes
 * the adapter and places the ad in the given container. Throwables are logged under the class's
 * simple name and reported as "splash_load" or "splash_show".
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.PixelSize;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.logging.SdkLog;

import java.io.Serializable;

class AdUnitSplash extends AdUnit implements Serializable {

    final static String TAG = AdUnitSplash.class.getSimpleName();

    public AdUnitSplash() {
    }

    public AdUnitSplash(String adUnitId, String placementId, Platform platform,
                           int fill_rate, AdConfig adConfig) {
        super(adUnitId, placementId, platform, AdType.SPLASH, fill_rate, adConfig);
    }

    /**
     * Looks up the size for this placement in AdHelper by placement id. load passes it to
     * showOfferwall.
     */
    private PixelSize getPlacementConfig(){
        return AdHelper.getInstance().getPlacementConfig(getPlacementId());
    }

    @Override
    public void load(Activity act, AdAdapter.AdCallback callback, CacheDirs.AdGroupCallback acb) {
        super.load(act, callback, acb);
        try {
            if (getAdapter() != null) {
                getAdapter().setDoubleParam(getAdUnitId(), getFill_rate());
                getAdapter().setIntParam(getAdUnitId(), getCountDown());
                getAdapter().setStringParam(getAdUnitId(), getPlacementId());
                // The timeout is set on the adapter as a whole, not keyed by ad unit id like the
                // other parameters.
                getAdapter().setTimeout(AdHelper.getInstance().getPlacementTimeout(getPlacementId()));
                getAdapter().setRewardListener(AdHelper.getInstance().getEventListener());
                getAdapter().setTrackingCallback(mWrapEventListener);
                // The placement's view is registered against the ad unit id before the load call.
                getAdapter().setView(getAdUnitId(), AdHelper.getInstance().getPlacementView(getPlacementId()));
                getAdapter().showOfferwall(getAdUnitId(), act, getPlacementConfig(), callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "AdUnitSplash load() exception = " + e.getMessage());
            AdReporter.getInstance().reportError(this, "splash_load", e);
        }
    }

    @Override
    public void show(ViewGroup parent, AdAdapter.AdapterListener callback) {
        super.show(parent, callback);
        try {
            if (getAdapter() != null) {
                getAdapter().resume(AdHelper.getInstance().getTopActivity());
                getAdapter().showAdInContainer(getAdUnitId(), parent, callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "AdUnitSplash show() exception = " + e.getMessage());
            AdReporter.getInstance().reportError(this, "splash_show", e);
        }
    }

}
