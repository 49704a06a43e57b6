/*
 * Runs a banner placement. It keeps the container that the app passes to show2 through a weak
 * reference and shows the highest-priority valid unit into it. A timer on the main-thread Handler
 * then shows again and reloads on each tick. scheduleRefresh arms the timer and turns autoRefresh
 * back on; stopAutoRefresh and destroy cancel it. onLoadSuccess fills an empty container as soon
 * as a unit loads. Before each new unit is shown, beforeShow destroys the previously shown banner,
 * and currentBannerUnit then records the new unit.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.AdConfig.PlacementConfig;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.common.logging.SdkLog;

import java.lang.ref.WeakReference;
import java.util.List;

class BannerPlacementAdUnits extends PlacementAdUnits {

    private static String TAG2 = "ADSDK_PlacementAdUnitsBanner";

    private AdUnit currentBannerUnit;

    private WeakReference<ViewGroup> containerRef;

    private boolean autoRefresh = true;

    /**
     * Static, so every banner placement posts to the same main-thread Handler. removeCallbacks
     * with this instance's own runnable cancels only this placement's pending tick.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick is ignored once autoRefresh is off or the type is not BANNER. Returning here
            // also ends the chain, because nothing is posted again.
            if (adType != AdType.BANNER || !autoRefresh) {
                return;
            }
            // A container that was never set, or that has been garbage-collected, also ends the
            // chain without rescheduling.
            ViewGroup container = getContainer();
            if (container == null) {
                return;
            }
            SdkLog.logInfo(TAG2, "auto refresh:" + placementId);
            AdHelper.getInstance().onEventLogged("");
            // When checkApplication() is false nothing is shown or loaded, but the timer is still
            // re-armed so refresh can resume on a later tick.
            if (AdHelper.checkApplication()) {
                // Shows the best valid unit now, re-arms the timer, then starts a reload so
                // another unit can be ready for the next tick.
                showValidAd();
                scheduleRefresh();
                Activity a = AdHelper.getInstance().getTopActivity();
                if (a != null) {
                    loadAdWithActivity(AdHelper.getInstance().getTopActivity());
                }
            } else {
                scheduleRefresh();
            }
        }
    };

    public BannerPlacementAdUnits(PlacementConfig config,
                                  List<AdUnit> units) {
        super(config, units);
    }

    private boolean isNativeUnit(AdUnit adUnit) {
        return adUnit != null && adUnit.getAdType() == AdType.NATIVE;
    }

    private void logSubviewVisibility(View view) {
        if (view == null) {
            SdkLog.logInfo(TAG2, "show() subview null");
        } else if (view.getVisibility() == View.VISIBLE) {
            SdkLog.logInfo(TAG2, "show() subview visible");
        } else {
            SdkLog.logInfo(TAG2, "show()  subview invisible");
        }
    }

    @Override
    protected void notifyShown(AdUnit adUnit) {
        if (adUnit == null) {
            return;
        }
        if (callback != null) {
            // * 只主动也在 banner 广告重新装入的情况下.
            callback.onAdShown(getPlatformName(adUnit.getAdUnitId()));
        }
    }

    @Override
    public void show2(final ViewGroup adView) {

        // A null container fails at once with EMPTY, unlike the base show2, which ignores its
        // argument.
        if (adUnits == null || adUnits.isEmpty() || adView == null) {
            SdkLog.logVerbose(TAG2, "try to show empty adGroups");
            if (callback != null) {
                callback.onAdFailed("", AdError.EMPTY);
            }
            return;
        }
        ViewGroup adContainer = adView;
        View contained = adContainer.getChildAt(0);
        logSubviewVisibility(contained);
        if (adType == AdType.BANNER) {
            // Same container as last time: with autoRefresh on, the timer already drives this
            // view, so a repeated call does nothing.
            if (adContainer == getContainer()) {
                // * 1 same container
                if (autoRefresh) {
                    SdkLog.logInfo(TAG2, "banner is showing and will auto refresh, skip show");
                    return;
                }
                // With refresh stopped but a banner still in place, the existing view is reused
                // instead of showing a new unit. scheduleRefresh then turns refresh back on.
                if (contained != null) {
                    // * 参与自刷新逻辑 且有广告则将 contain 设置为前端

                    SdkLog.logInfo(TAG2, "there is banner view, just visiable and wait refresh");
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.bringToFront();
                    contained.bringToFront();
                    // Notify the app manually that the existing banner is shown
                    if (currentBannerUnit != null && contained.getVisibility() == View.VISIBLE) {
                        notifyShown(currentBannerUnit);
                        SdkLog.logInfo(TAG2, "show() manual callback to APP");
                    }
                    scheduleRefresh();
                    return;
                }
            }
        }
        // * 1 不同 box  2. 参与自刷新逻辑但无广告.
        if (adContainer != null && getContainer() != adContainer) {
            containerRef = new WeakReference<>(adContainer);
        }
        // The container must be stored before showValidAd, because showAdUnit reads it back
        // through getContainer().
        showValidAd();
        scheduleRefresh();
    }

    @Override
    protected void reportImpression(AdUnit adUnit) {
        // Only non-native Admob and MoPub banners report a true show here; other platforms report
        // it from onAdShown.
        if ((Platform.ADMOB == adUnit.getPlatform() || Platform.MOPUB == adUnit.getPlatform()) && !isNativeUnit(adUnit)) {
            AdReporter.getInstance().reportTrueShow(adUnit);
        }
    }

    @Override
    protected void beforeShow(AdUnit adUnit) {
        super.beforeShow(adUnit);
        // The destroy runs before currentBannerUnit is overwritten, so it acts on the banner that
        // was on screen, not on the new one.
        destroyShowedBanner2();
        currentBannerUnit = adUnit;
        AdHelper.getInstance().onEventLogged(currentBannerUnit.getAdUnitId());
    }

    public void stopAutoRefresh() {
        // Only a later scheduleRefresh turns refresh back on, and show2 calls it on most of its
        // paths.
        autoRefresh = false;
        mainHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onLoadSuccess(String adUnitId) {//  load  success.
        super.onLoadSuccess(adUnitId);
        // Only an empty container is filled here. If a banner is already showing, the new unit
        // waits for the next refresh tick.
        if (adType == AdType.BANNER && autoRefresh) {
            ViewGroup contain = this.getContainer();
            if (contain == null) {
                return;
            }
            View oldAdView = contain.getChildAt(0);
            if (oldAdView == null) {//  load success  container  not has banner ad view
                SdkLog.logInfo(TAG2, "ad loaded, auto show banner");
                showValidAd();
            }

        }
    }

    public void destroyShowedBanner2() {
        if (currentBannerUnit instanceof AdUnitBanner) {
            ((AdUnitBanner) currentBannerUnit).destroyShowedBanner();
            AdHelper.getInstance().onEventLogged("");
        }
    }

    public void scheduleRefresh() {
        autoRefresh = true;
        mainHandler.removeCallbacks(refreshRunnable);
        // getRetryCount() is used as seconds, so a count of 30 gives a 30000 ms delay. Removing
        // the pending tick first keeps at most one pending tick for this placement.
        mainHandler.postDelayed(refreshRunnable, AdHelper.getInstance().getRetryCount() * 1000);
    }

    @Override
    public void onAdClicked(String adUnitId) {
        // Banner ad clicked: remove its views but keep the container.
        super.onAdClicked(adUnitId);
        // With both flags false this only checks for a valid unit and reports nothing. The clicked
        // banner is cleared only when a replacement exists, and a later showValidAd fills the
        // empty container.
        boolean valid = reportValidState(false, false, placementId);
        if (valid) {
            SdkLog.logInfo(TAG2, "banner ad clicked, remove this banner and show next");
            ViewGroup contain = getContainer();
            if (contain != null) {
                contain.removeAllViews();
            }
        }
    }

    @Override
    public void onAdShown(String adUnitId) {
        // Does not call the base onAdShown, so no app callback or bidder update is sent from here.
        // Banners tell the app through notifyShown when a unit is placed.
        AdUnit adUnitStatistic = findAdUnit(adUnitId);
        AdReporter.getInstance().reportTrueShow(adUnitStatistic);
    }

    @Override
    public void destroy() {
        super.destroy();
        stopAutoRefresh();
        // The container is only hidden. It is not emptied, and its reference is kept.
        if (containerRef != null && containerRef.get() != null) {
            if (adType == AdType.BANNER) {
                if (containerRef.get().getVisibility() == View.VISIBLE) {
                    containerRef.get().setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    @Override
    protected ViewGroup getContainer() {
        // Returns null once the view has been collected. The refresh, load and click paths treat
        // that as nothing to do.
        if (containerRef != null && containerRef.get() != null) {
            return containerRef.get();
        }
        return null;
    }
}
