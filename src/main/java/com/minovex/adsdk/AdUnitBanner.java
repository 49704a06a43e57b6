/*
 * Banner variant of AdUnit. Its load passes the unit's fill rate, countdown, placement id, bidders
 * and listeners to the adapter, then asks it to load a banner at the placement's size. Its show
 * places the loaded banner in a caller-supplied container. Throwables from either step are caught,
 * logged and reported to AdReporter instead of reaching the caller.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.logging.SdkLog;

import java.io.Serializable;

/**
 * banner
 */
class AdUnitBanner extends AdUnit implements Serializable {
    final static String TAG = "ADSDK_AdUnitBanner";

    public AdUnitBanner() {
    }

    private BannerSize getBannerSize() {
        return AdHelper.getInstance().getBannerSize(getPlacementId());
    }

    /**
     * Puts the bidder list in the bundle when it is set, and the placement's max eCPM under
     * maxPriceInPlacements. Calls getAdapter without a null check, so it must run only once the
     * adapter exists.
     */
    private void putBidderExtras() {
        Bundle bundle = new Bundle();
        if (getBidders() != null) {
            bundle.putStringArrayList("bidders", getBidders());
        }

        PlacementAdUnits placement = AdHelper.getInstance().getPlacement(getPlacementId());
        if (placement != null) {
            float maxEcpm = placement.getMaxEcpm();
            bundle.putFloat("maxPriceInPlacements", maxEcpm);
        }
        getAdapter().setBundleParam(getAdUnitId(), bundle);
    }

    /**
     * 销毁已展示的banner
     */
    public void destroyShowedBanner() {
        // Unlike destroy, which calls releaseAdUnit only on an already cached adapter, this
        // resolves the adapter if needed and calls releaseShownAd.
        if (getAdapter() != null) {
            getAdapter().releaseShownAd(getAdUnitId());
        }
    }

    @Override
    public void load(Activity context, AdAdapter.AdCallback adCallback, CacheDirs.AdGroupCallback adGroupCallback) {
        // The base checks run first. The code below repeats the adapter check because the base
        // returns no result.
        super.load(context, adCallback, adGroupCallback);
        try {

            if (getAdapter() == null) {
                return;
            }

            // MOPUB cap: with configVersion 3, loads go ahead while count is 0, 1 or 2, and stop
            // at 3.
            if (mopubControlLoadCounts() && AdHelper.count >= AdHelper.configVersion) {
                return;
            }

            if (getAdapter() != null) {
                // The parameters, bidder bundle and listeners are set on the adapter before
                // loadBannerWithSize, so they are in place when the request starts.
                getAdapter().resume(AdHelper.getInstance().getTopActivity());
                getAdapter().setDoubleParam(getAdUnitId(), getFill_rate());
                getAdapter().setIntParam(getAdUnitId(), getCountDown());
                getAdapter().setStringParam(getAdUnitId(), getPlacementId());
                putBidderExtras();
                getAdapter().setRewardListener(AdHelper.getInstance().getEventListener());
                getAdapter().setTrackingCallback(mWrapEventListener);
                getAdapter().loadBannerWithSize(getAdUnitId(), context, getBannerSize(), adCallback);

                // 如果该广告加载了 那么就需要计数
                mopubLoadStatistic();
            }
        } catch (Throwable e) {
            // Failures are reported under "banner_load" with this unit attached.
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "AdUnitBanner load() exception = " + e.getMessage());
            AdReporter.getInstance().reportError(this, "banner_load", e);
        }
    }

    @Override
    public void show(ViewGroup parent, AdAdapter.AdapterListener adapterListener) {
        super.show(parent, adapterListener);
        try {
            // A null parent is only logged. Otherwise the container is made visible before the
            // adapter places the banner in it.
            if (parent == null) {
                SdkLog.logVerbose(TAG, "need parent viewgroup when show banner ad");
                return;
            }
            parent.setVisibility(View.VISIBLE);
            getAdapter().resume(AdHelper.getInstance().getTopActivity());
            getAdapter().showBanner(getAdUnitId(), parent, adapterListener);
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "AdUnitBanner show() exception = " + e.getMessage());
            AdReporter.getInstance().reportError(this, "banner_show", e);
        }
    }

    /**
     * Fixes the type to BANNER and leaves all validation to the AdUnit constructor.
     */
    public AdUnitBanner(String placementId,
                 String adUnitId,
                 Platform platform,
                 int priority,
                 AdConfig adConfig) {
        super(placementId, adUnitId, platform, AdType.BANNER, priority, adConfig);
    }
}
