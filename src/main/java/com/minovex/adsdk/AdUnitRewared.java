/*
 * Rewarded ad unit with the same two paths as the interstitial. Bidder units load and show through
 * their own adapter calls. Other units have fill rate, countdown, placement id and listeners set
 * before the adapter is asked for the ad. Each method runs the base AdUnit step first, and any
 * Throwable is logged and reported as "reward_load" or "reward_show".
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.logging.SdkLog;

import java.io.Serializable;

import org.json.JSONObject;

class AdUnitRewared extends AdUnit implements Serializable {

    final static String TAG = "ADSDK_AdUnitRewared";

    public AdUnitRewared() {
    }

    public AdUnitRewared(String adUnitId, String placementId, Platform platform,
                           int fill_rate, AdConfig adConfig) {
        super(adUnitId, placementId, platform, AdType.REWARDED, fill_rate, adConfig);
    }

    @Override
    public void load(Activity act, AdAdapter.AdCallback callback, CacheDirs.AdGroupCallback acb) {
        super.load(act, callback, acb);
        try {
            // Bidder units pass the unit's JSON object to loadRewardedAd and return without
            // setting the per-unit parameters. This unit has no load-count limit.
            if (haveBidders()) {
                SdkLog.logInfo(TAG, "load bidder rewarded");
                JSONObject jsonObject = getJsonObject();
                getAdapter().loadRewardedAd(getAdUnitId(), act, callback, jsonObject);
                return;
            }
            if (getAdapter() != null) {
                getAdapter().setDoubleParam(getAdUnitId(), getFill_rate());
                getAdapter().setIntParam(getAdUnitId(), getCountDown());
                getAdapter().setStringParam(getAdUnitId(), getPlacementId());
                // The reward listener is the event listener held by AdHelper, the same one the
                // interstitial, native and splash units register.
                getAdapter().setRewardListener(AdHelper.getInstance().getEventListener());
                getAdapter().setTrackingCallback(mWrapEventListener);
                getAdapter().showRewardedAd(this.getAdUnitId(), act, callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "AdUnitRewared load() exception = " + e.getMessage());
            AdReporter.getInstance().reportError(this, "reward_load", e);
        }
    }

    @Override
    public void show(ViewGroup parent, AdAdapter.AdapterListener callback) {
        super.show(parent, callback);
        try {
            // Bidder units show through loadNativeBanner and skip the resume call made on the
            // other path.
            if (haveBidders() ) {
                SdkLog.logInfo(TAG, "show bidder rewarded ");
                getAdapter().loadNativeBanner(getAdUnitId(), callback);
                return;
            }
            if(getAdapter() != null){
                // The adapter is resumed with the current top activity before loadNativeAd shows
                // the ad.
                getAdapter().resume(AdHelper.getInstance().getTopActivity());
                getAdapter().loadNativeAd(getAdUnitId(), callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "AdUnitRewared show() exception = " + e.getMessage());
            AdReporter.getInstance().reportError(this, "reward_show", e);
        }
    }

}
