/*
 * Interstitial ad unit that passes load and show requests to its platform adapter. Both methods
 * first run the AdUnit base step. They then take a bidder path when haveBidders() is true and a
 * parameter-setting path otherwise. Any Throwable from the adapter calls is caught, logged and
 * reported with the tag "inter_load" or "inter_show", so it does not reach the caller.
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

class AdUnitInterstitial extends AdUnit implements Serializable {

    final static String TAG = "ADSDK_AdUnitInterstitial";

    public AdUnitInterstitial() {
    }

    public AdUnitInterstitial(String adUnitId, String placementId, Platform platform,
                              int fill_rate, AdConfig adConfig) {
        super(adUnitId, placementId, platform, AdType.INTERSTITIAL, fill_rate, adConfig);
    }

    @Override
    public void load(Activity act, AdAdapter.AdCallback callback, CacheDirs.AdGroupCallback acb) {
        // The base load runs before the adapter check, so it happens even when there is no adapter
        // and the method returns early.
        super.load(act, callback, acb);
        try {
            if (getAdapter() == null) {
                return;
            }
            // Bidder units pass the unit's JSON object to loadInterstitialAd and skip both the
            // load-count limit and the parameter setup below.
            if (haveBidders() ) {
                SdkLog.logInfo(TAG, "load bidder interstitial");
                JSONObject jsonObject = getJsonObject();
                getAdapter().loadInterstitialAd(getAdUnitId(), act, callback, jsonObject);
                return;
            }
            // mopub 有加载次数的限制，如果加载次数已满，则不让加载了
            if (mopubControlLoadCounts() && AdHelper.count >= AdHelper.configVersion) {
                return;
            }

            if (getAdapter() != null) {
                // Fill rate, countdown and placement id are set on the adapter, keyed by ad unit
                // id, before the load call that follows.
                getAdapter().setDoubleParam(getAdUnitId(), getFill_rate());
                getAdapter().setIntParam(getAdUnitId(), getCountDown());
                getAdapter().setStringParam(getAdUnitId(), getPlacementId());
                getAdapter().setRewardListener(AdHelper.getInstance().getEventListener());
                getAdapter().setTrackingCallback(mWrapEventListener);
                getAdapter().loadSplashAd2(getAdUnitId(), act, callback);
                // The load statistic is recorded only after the adapter load call returns without
                // throwing.
                mopubLoadStatistic();

            }
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "AdUnitInterstitial load() exception = " + e.getMessage());
            AdReporter.getInstance().reportError(this, "inter_load", e);
        }
    }

    @Override
    public void show(ViewGroup container, AdAdapter.AdapterListener callback) {
        super.show(container, callback);
        try {
            // Bidder units show through loadBanner and skip the resume call made on the other
            // path.
            if (haveBidders() ) {
                SdkLog.logInfo(TAG, "show bidder interstitial ");
                getAdapter().loadBanner(getAdUnitId(), callback);
                return;
            }
            if (getAdapter() != null) {
                // The adapter is resumed with the current top activity before the ad is shown.
                getAdapter().resume(AdHelper.getInstance().getTopActivity());
                getAdapter().loadSmallBanner(getAdUnitId(), callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "AdUnitInterstitial show() exception = " + e.getMessage());
            AdReporter.getInstance().reportError(this, "inter_show", e);
        }

    }

}
