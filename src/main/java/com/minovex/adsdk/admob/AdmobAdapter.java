/*
 * Connects the SDK's generic ad calls to the Google Mobile Ads library for banner, interstitial,
 * rewarded, app-open and native units. Each load method puts an empty AdReleaser into pendingAds
 * under the ad unit id, and the library's load callback fills it through setAd. A later show call
 * checks it with checkShowable, takes it out of pendingAds and binds it to a view or shows it; a
 * banner then moves to shownAds and a native ad to its per-unit queue. The pairs by AdType are:
 * loadSplashAd2 with loadSmallBanner (interstitial), showRewardedAd with loadNativeAd (rewarded),
 * showOfferwall with showAdInContainer (app-open), and showSplashAd2 with showNativeAdWithCount
 * (native). Native loads run on a private HandlerThread, and show-time listeners are swapped into
 * loaderCallbacks.
 */
package com.minovex.adsdk.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.minovex.adsdk.common.ActivityTracker;
import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.EventCallback;
import com.minovex.adsdk.common.LoadCallback;
import com.minovex.adsdk.common.PixelSize;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.SdkFlags;
import com.minovex.adsdk.common.TrackingCallback;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.common.logging.SdkLog;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdmobAdapter extends AdAdapter {

    /**
     * Also names the HandlerThread that runs native loads.
     */
    private static String TAG = "ADSDK_" + AdmobAdapter.class.getSimpleName();


    /**
     * Set by initialize; used as the fallback context for MobileAds.initialize and for the
     * isTestDevice log in showOfferwall.
     */
    private Application application;
    /**
     * Stays empty until initialize reaches hashDeviceId, and also when ANDROID_ID is empty or
     * hashing fails; buildAdRequest passes it to addTestDevice.
     */
    private String hashedDeviceId = "";                                     //hash 后的设备id

    /**
     * Holds at most one releaser per ad unit: empty from the start of a load, filled on success,
     * and removed on failure, on show or on release. A new load's put replaces any earlier entry
     * for the same unit.
     */
    private Map<String, AdReleaser> pendingAds = new HashMap<>();           //用于加载中的广告

    /**
     * Only showBanner adds entries here, one per unit, so showing another banner for the same unit
     * releases the previous one first.
     */
    private Map<String, AdReleaser> shownAds = new HashMap<>();             //用于已经展示的广告

    /**
     * Cap that cacheAd applies to each unit's queue; a queue never holds more than this many
     * releasers.
     */
    private static int MAX_CACHED_ADS = 5;
    /**
     * Created lazily by cacheAd on the first native show, so every other reader checks it for null
     * first.
     */
    private Map<String, List<AdReleaser>> adQueues;                         //已展示的原生广告队列,按广告位存放,稍后统一释放

    //存放native广告辅助view,原生广告样式是用户传入的
    private Map<Integer, NativeAdViews> nativeViewCache = new HashMap<>();

    //每次传入的activity都会更新为弱引用
    private WeakReference<Activity> activityRef;

    //用于原生加载线程
    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper; set to null together with the thread by stopHandlerThread.
     */
    private LoadHandler handler;

    /**
     * Maps each native ad unit to its reusable AdLoader and to the listener that should get
     * show-time events. The listener half is null until showNativeAdWithCount stores one. A
     * concurrent map is used because LoadHandler reads it on the load thread.
     */
    private ConcurrentHashMap<String, Pair<AdLoader, AdapterListener>> loaderCallbacks;

    /**
     * Starts the Mobile Ads library with the tracked activity, or else the current activity from
     * ActivityTracker, or else the application. loadCallback.onSuccess runs from the library's
     * completion listener, not when this method returns. An exception thrown inside the try is
     * printed and logged, and the caller gets no error callback.
     */
    @Override
    public void initialize(Application application, String appId, LoadCallback loadCallback, Map<String, Object> extraInfo) {
        super.initialize(application, appId, loadCallback, extraInfo);
        SdkLog.logInfo(TAG, "进入 admob init method ");

        this.application = application;
        try {
            Context ctx;
            // A cleared weak reference yields null here, which also falls back to the application
            // below.
            if (activityRef != null) {
                ctx = activityRef.get();
            } else {
                ctx = ActivityTracker.getInstance().getCurrentActivity();
            }
            SdkLog.logInfo(TAG, "admob init has activity ctx " + (ctx != null));
            MobileAds.initialize(ctx == null ? application : ctx, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    SdkLog.logInfo(TAG, "onInitializationComplete initializationStatus =" + initializationStatus);
                    if (loadCallback != null) {
                        loadCallback.onSuccess();
                    }
                    // The status dump runs after onSuccess and is wrapped so that a logging
                    // failure cannot escape the library's listener.
                    try {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String key : statusMap.keySet()) {
                            SdkLog.logInfo(TAG, "key =" + key + " getDescription " + statusMap.get(key).getDescription());
                            SdkLog.logInfo(TAG, "key =" + key + " getInitializationState " + statusMap.get(key).getInitializationState());
                        }
                    } catch (Throwable t) {

                    }

                }
            });
            // Runs after initialize is requested, so any request built before this point uses the
            // empty id.
            hashedDeviceId = hashDeviceId(application);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "init admob exception = " + e.toString());
        }
    }

    /**
     * Returns the MD5 of the ANDROID_ID bytes as 32 uppercase hex digits, or "" when ANDROID_ID is
     * null or empty or when the digest cannot be made. The %032X format pads on the left with
     * zeros, because the BigInteger drops leading zero bytes. For example, a digest whose first
     * byte is 0x00 still formats to 32 characters, starting with "00".
     */
    public static String hashDeviceId(Context context) {
        String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(ANDROID_ID)) {
            return "";
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(ANDROID_ID.getBytes());
            byte[] digest = instance.digest();
            // Signum 1 makes the digest a non-negative number, so a digest with its top bit set
            // does not format with a minus sign.
            return String.format(Locale.US, "%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean isAdReady(String adUnitId) {
        // An ad counts as ready only while its pending releaser is valid. A releaser that is
        // neither valid nor empty is released and dropped, but only on the main thread. That
        // lets the next shouldLoad start a fresh load instead of waiting on it.
        if (pendingAds.containsKey(adUnitId)) {
            if (pendingAds.get(adUnitId).isValid()) {
                return true;
            }
            if (!pendingAds.get(adUnitId).isEmpty()) {
                // Off the main thread the stale entry stays put, and shouldLoad still returns true
                // for it because it is neither valid nor empty.
                if (isMainThread()) {
                    pendingAds.remove(adUnitId).release();
                }
            }
        }
        return false;
    }

    /**
     * Returns false when a valid ad is waiting, or when an empty releaser shows that a load is
     * still running. Returns true when the unit has no entry or only a stale one. Example: after
     * loadBannerWithSize stores its empty releaser and before onAdLoaded, a second call logs "ad
     * is loading" and returns false.
     */
    @Override
    public boolean shouldLoad(String adUnitId, AdCallback adCallback) {
        if (pendingAds.containsKey(adUnitId)) {
            if (isAdReady(adUnitId)) {
                SdkLog.logInfo(TAG, "ad is available");
                return false;
            } else {
                // isAdReady above may already have removed a stale entry on the main thread, so
                // this get can return null, and the null check is needed.
                AdReleaser cachedAd = pendingAds.get(adUnitId);
                if (cachedAd != null && cachedAd.isEmpty()) {
                    SdkLog.logInfo(TAG, "ad is loading");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Keeps activityRef current, so that the show paths which need an activity (rewarded and
     * app-open) and buildAdSize use the resumed one.
     */
    @Override
    public void resume(Activity activity) {
        super.resume(activity);
        updateActivityRef(activity);
    }

    /**
     * 更新aty弱引用
     *
     * @return 如果传入的aty 是空，返回 false; 如果传入的aty 与之前的引用相同, 并且未结束(finishing)，返回false
     */
    private boolean updateActivityRef(Activity activity) {
        // A null activity never clears the old reference, so activityRef keeps the last non-null
        // activity. A finishing activity passed again is wrapped afresh and counts as an update.
        if (activityRef != null && activityRef.get() == activity && !activityRef.get().isFinishing()) {
            return false;
        }
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
            SdkLog.logInfo(TAG, "checkAndInitWeakRefActivity() " + activity);
            return true;
        }
        return false;
    }


    @Override
    public void destroy() {
        super.destroy();

        // Releases pending, queued and shown ads, then clears the loaders and the view cache. The
        // load thread is stopped last, and showSplashAd2 (the native load) restarts it if needed.
        for (AdReleaser adReleaser : pendingAds.values()) {
            adReleaser.release();
        }
        pendingAds.clear();

        // The map is cleared but kept, so the next showSplashAd2 builds new loaders into the same
        // map.
        if (loaderCallbacks != null) {
            loaderCallbacks.clear();
        }

        if (adQueues != null) {
            for (List<AdReleaser> queue : adQueues.values()) {
                for (AdReleaser adReleaser : queue) {
                    adReleaser.release();
                }
            }
            adQueues.clear();
        }

        for (AdReleaser adReleaser : shownAds.values()) {
            adReleaser.release();
        }
        shownAds.clear();
        nativeViewCache.clear();
        stopHandlerThread();
    }

    /**
     * Also registers the callback with the LtvEventReporter singleton, which the paid-event
     * listeners in the load methods report into.
     */
    @Override
    public void setRewardListener(EventCallback eventCallback) {
        super.setRewardListener(eventCallback);
        LtvEventReporter.getInstance().onEvent(eventCallback);
    }

    /**
     * Forwards the tracking callback to the same LtvEventReporter singleton that receives
     * paid-event values.
     */
    @Override
    public void setTrackingCallback(TrackingCallback trackingCallback) {
        super.setTrackingCallback(trackingCallback);
        LtvEventReporter.getInstance().setListener(trackingCallback);
    }

    /**
     * Shows a banner loaded by loadBannerWithSize. It moves the releaser from pendingAds to
     * shownAds, replaces the load-time listener so that show events reach adapterListener, and
     * then attaches the AdView to viewGroup. An impression maps to onAdShown, while both
     * onAdOpened and onAdClicked map to onAdClicked.
     */
    @Override
    public void showBanner(final String adUnitId, ViewGroup viewGroup, final AdapterListener adapterListener) {
        super.showBanner(adUnitId, viewGroup, adapterListener);
        // Passes only for a valid releaser of type BANNER; on failure adapterListener has already
        // received the error.
        if (!checkShowable(adUnitId, adapterListener, AdType.BANNER)) {
            return;
        }
        AdReleaser adReleaser = pendingAds.get(adUnitId);
        pendingAds.remove(adUnitId);
        // The previous banner for this unit is released before it is overwritten, because once put
        // replaces it no map refers to it any more.
        if (shownAds.containsKey(adUnitId)) {
            shownAds.get(adUnitId).release();
        }
        shownAds.put(adUnitId, adReleaser);
        AdView adView = ((AdView) adReleaser.getAd());

        // Replacing the load listener means a later onAdLoaded for this view (for example a
        // refresh) only logs.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SdkLog.logInfo(TAG, "onAdClosed:" + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onAdClosed(adUnitId);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                SdkLog.logWarning(TAG, "onAdFailedToLoad when show");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                SdkLog.logInfo(TAG, "onAdImpression:" + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onAdShown(adUnitId);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                SdkLog.logInfo(TAG, "onAdLeftApplication:" + adUnitId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                SdkLog.logWarning(TAG, "onAdLoaded when show:" + adUnitId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                SdkLog.logInfo(TAG, "onAdOpened:" + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onAdClicked(adUnitId);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                SdkLog.logInfo(TAG, "onAdClicked:" + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onAdClicked(adUnitId);
                }
            }
        });


        SdkLog.logInfo(TAG, "admob showBannerAd() " + adUnitId);
        if (viewGroup.getVisibility() != View.VISIBLE) {
            viewGroup.setVisibility(View.VISIBLE);
        }
        viewGroup.removeAllViews();
        FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // A view can have only one parent, and Android's addView throws IllegalStateException
        // otherwise. This clears the old container, including any other views it held.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
        viewGroup.addView(adView, newParams);

    }


    /**
     * Loads a banner into a new AdView built on the application context, using an anchored
     * adaptive size for the current orientation. updateActivityRef must run before buildAdSize,
     * because buildAdSize reads the screen width through activityRef.
     */
    @Override
    public void loadBannerWithSize(final String adUnitId, final Activity activity, BannerSize size, AdCallback advertCallback) {
        super.loadBannerWithSize(adUnitId, activity, size, advertCallback);
        if (!shouldLoad(adUnitId, advertCallback)) {
            return;
        }
        updateActivityRef(activity);
        final AdView adView = new AdView(activity.getApplicationContext());
        // Stored before loadAd, so shouldLoad sees the load in flight and onAdLoaded finds the
        // entry to fill.
        pendingAds.put(adUnitId, new AdReleaser<AdView>(AdType.BANNER));
        adView.setAdSize(buildAdSize());
        adView.setAdUnitId(adUnitId);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SdkLog.logWarning(TAG, "onAdClosed when load");
            }

            // The view is destroyed only when the callback arrives on the main thread. The entry
            // is dropped directly and the error is mapped by notifyLoadError, without the "load
            // fail" log that onLoadFailed writes.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (adView != null) {
                    if (isMainThread()) {
                        adView.destroy();
                    }
                }
                pendingAds.remove(adUnitId);
                notifyLoadError(adUnitId, advertCallback, i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                SdkLog.logWarning(TAG, "onAdImpression when load");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                SdkLog.logWarning(TAG, "onAdLeftApplication when load");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                SdkLog.logInfo(TAG, "banner ad loaded " + adUnitId);
                // If the entry was released or replaced meanwhile, the loaded view is not stored,
                // but onLoadSuccess is still reported.
                if (pendingAds.containsKey(adUnitId)) {
                    pendingAds.get(adUnitId).setAd(adView);
                }
                if (advertCallback != null) {
                    advertCallback.onLoadSuccess(adUnitId);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                SdkLog.logWarning(TAG, "onAdOpened when load");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                SdkLog.logWarning(TAG, "onAdClicked when load");
            }
        });
        // Reports each paid event's value in micros, currency and precision, plus the mediation
        // adapter class name (empty when there is no response info), to LtvEventReporter.
        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                String adNetwork = "";
                if (adView.getResponseInfo() != null) {
                    adNetwork = adView.getResponseInfo().getMediationAdapterClassName();
                }
                LtvEventReporter.getInstance().reportLtv(adUnitId, adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), adNetwork);
                SdkLog.logInfo(TAG, String.format("Paid banner event of value %d in currency %s of precision %s%n from ad network %s.",
                        adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), adNetwork));
            }
        });
        SdkLog.logWarning(TAG, "loadBannerAd adUnitId  : " + adUnitId);
        adView.loadAd(buildAdRequest());
    }


    /**
     * Shows the interstitial that loadSplashAd2 loaded, which is why the type check uses
     * INTERSTITIAL. The releaser is taken out of pendingAds and kept in no other map. onAdOpened
     * reports onAdShown, and the listener is detached after close.
     */
    @Override
    public void loadSmallBanner(final String adUnitId, final AdapterListener adapterListener) {
        super.loadSmallBanner(adUnitId, adapterListener);
        if (!checkShowable(adUnitId, adapterListener, AdType.INTERSTITIAL)) {
            return;
        }

        final AdReleaser adReleaser = pendingAds.get(adUnitId);
        pendingAds.remove(adUnitId);
        final InterstitialAd interstitialAd = (InterstitialAd) adReleaser.getAd();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SdkLog.logInfo(TAG, "onAdClosed:" + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onAdClosed(adUnitId);
                }
                // Detaching the listener after close means any later callback from this
                // InterstitialAd reaches no adapter listener.
                interstitialAd.setAdListener(null);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                SdkLog.logWarning(TAG, "onAdFailedToLoad when show");
                // releaseAdUnit clears every state for this unit id, including queued native ads
                // and a shown banner under the same id.
                releaseAdUnit(adUnitId);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                SdkLog.logInfo(TAG, "onAdImpression:" + adUnitId);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                SdkLog.logInfo(TAG, "onAdLeftApplication:" + adUnitId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                SdkLog.logWarning(TAG, "onAdLoaded when show:" + adUnitId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                SdkLog.logInfo(TAG, "onAdOpened:" + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onAdShown(adUnitId);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                SdkLog.logInfo(TAG, "onAdClicked:" + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onAdClicked(adUnitId);
                }
            }
        });

        interstitialAd.show();
    }

    /**
     * Loads an interstitial on the application context. Its releaser is typed INTERSTITIAL and is
     * later consumed by loadSmallBanner. Load failure goes through onLoadFailed, which drops the
     * entry so a retry is allowed.
     */
    @Override
    public void loadSplashAd2(final String adUnitId, final Activity activity, final AdCallback advertCallback) {
        super.loadSplashAd2(adUnitId, activity, advertCallback);
        if (!shouldLoad(adUnitId, advertCallback)) {
            return;
        }
        updateActivityRef(activity);
        final InterstitialAd interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SdkLog.logWarning(TAG, "onAdClosed when load");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                onLoadFailed(adUnitId, advertCallback, i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                SdkLog.logWarning(TAG, "onAdImpression when load");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                SdkLog.logWarning(TAG, "onAdLeftApplication when load");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                SdkLog.logInfo(TAG, "interstitial ad loaded " + adUnitId);
                if (pendingAds.containsKey(adUnitId)) {
                    pendingAds.get(adUnitId).setAd(interstitialAd);
                }
                if (advertCallback != null) {
                    advertCallback.onLoadSuccess(adUnitId);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                SdkLog.logWarning(TAG, "onAdOpened when load");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                SdkLog.logWarning(TAG, "onAdClicked when load");
            }
        });
        // Stored after the listener is attached but before loadAd, and the load callbacks can only
        // start after loadAd, so the entry is in place in time.
        pendingAds.put(adUnitId, new AdReleaser<InterstitialAd>(AdType.INTERSTITIAL));
        interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                String adNetwork = "";
                if (interstitialAd.getResponseInfo() != null) {
                    adNetwork = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                }
                LtvEventReporter.getInstance().reportLtv(adUnitId, adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), adNetwork);
                SdkLog.logInfo(TAG, String.format("Paid interstitialAd event of value %d in currency %s of precision %s%n from ad network %s.",
                        adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), adNetwork));
            }
        });
        SdkLog.logWarning(TAG, "loadInterstitialAd load  adUnitId : " + adUnitId);
        interstitialAd.loadAd(buildAdRequest());
    }

    /**
     * Shows the rewarded ad that showRewardedAd loaded, presented from the tracked activity. The
     * activity check comes before the entry is removed, so with no activity the ready ad stays in
     * pendingAds for a later attempt. A failure to show reports SHOW_ERROR with the library's
     * error code, and an earned reward reports onAdRewarded.
     */
    @Override
    public void loadNativeAd(final String adUnitId, final AdapterListener adapterListener) {
        super.loadNativeAd(adUnitId, adapterListener);
        if (!checkShowable(adUnitId, adapterListener, AdType.REWARDED)) {
            return;
        }
        if (activityRef == null || activityRef.get() == null) {
            SdkLog.logWarning(TAG, "weakRefActivity null");
            if (adapterListener != null) {
                adapterListener.onError(adUnitId, AdError.ACTIVITY_NULL);
            }
            return;
        }

        AdReleaser adReleaser = pendingAds.get(adUnitId);
        pendingAds.remove(adUnitId);
        Object ad = adReleaser.getAd();
        RewardedAd loader = (RewardedAd) ad;
        loader.show(activityRef.get(), new RewardedAdCallback() {
            @Override
            public void onRewardedAdClosed() {
                super.onRewardedAdClosed();
                SdkLog.logInfo(TAG, "onRewardedAdClosed: " + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onAdClosed(adUnitId);
                }
            }

            @Override
            public void onRewardedAdFailedToShow(int i) {
                super.onRewardedAdFailedToShow(i);
                SdkLog.logInfo(TAG, "onRewardedAdFailedToShow: " + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onError(adUnitId, AdError.SHOW_ERROR.withMessage("Admob:errorCode=" + i));
                }
            }

            @Override
            public void onRewardedAdOpened() {
                super.onRewardedAdOpened();
                SdkLog.logInfo(TAG, "onRewardedAdOpened: " + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onAdShown(adUnitId);
                }
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                SdkLog.logInfo(TAG, "onUserEarnedReward: " + adUnitId);
                if (adapterListener != null) {
                    adapterListener.onAdRewarded(adUnitId);
                }
            }
        });
    }

    /**
     * Loads a rewarded ad, built with the activity itself rather than its application context. The
     * paid listener is attached before loadAd starts. A successful load fills the REWARDED
     * releaser that loadNativeAd later consumes.
     */
    @Override
    public void showRewardedAd(final String adUnitId, final Activity activity, final AdCallback advertCallback) {
        super.showRewardedAd(adUnitId, activity, advertCallback);
        if (!shouldLoad(adUnitId, advertCallback)) {
            return;
        }
        updateActivityRef(activity);
        final RewardedAd rewardedAd = new RewardedAd(activity, adUnitId);
        pendingAds.put(adUnitId, new AdReleaser<RewardedAd>(AdType.REWARDED));

        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                String adNetwork = "";
                if (rewardedAd.getResponseInfo() != null) {
                    adNetwork = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                }
                LtvEventReporter.getInstance().reportLtv(adUnitId, adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), adNetwork);
                SdkLog.logInfo(TAG, String.format("Paid rewardedAd event of value %d in currency %s of precision %s%n from ad network %s.",
                        adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), adNetwork));
            }
        });
        rewardedAd.loadAd(buildAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int i) {
                super.onRewardedAdFailedToLoad(i);
                onLoadFailed(adUnitId, advertCallback, i);
            }

            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                SdkLog.logInfo(TAG, "rewarded video loaded " + adUnitId);
                if (pendingAds.containsKey(adUnitId)) {
                    pendingAds.get(adUnitId).setAd(rewardedAd);
                }
                if (advertCallback != null) {
                    advertCallback.onLoadSuccess(adUnitId);
                }
            }
        });
        SdkLog.logWarning(TAG, "loadRewardedVideoAd adUnitId  : " + adUnitId);
    }


    /**
     * Shows the app-open ad loaded by showOfferwall inside a new AppOpenAdView added to viewGroup.
     * The checks run in order: a null container, then readiness and type, then the activity, so
     * each failure leaves pendingAds untouched. Any exception thrown while showing is reported as
     * SHOW_ERROR.
     */
    @Override
    public void showAdInContainer(String adUnitId, ViewGroup viewGroup, AdapterListener adapterListener) {
        super.showAdInContainer(adUnitId, viewGroup, adapterListener);
        try {
            SdkLog.logInfo(TAG, "showSplashAd() ----- ");
            if (viewGroup == null) {
                if (adapterListener != null) {
                    adapterListener.onError(adUnitId, AdError.PARAM_ERROR.withMessage(" viewgroup == null"));
                }
                return;
            }
            if (!checkShowable(adUnitId, adapterListener, AdType.SPLASH)) {
                return;
            }
            if (activityRef == null || activityRef.get() == null) {
                SdkLog.logWarning(TAG, "weakRefActivity null");
                if (adapterListener != null) {
                    adapterListener.onError(adUnitId, AdError.ACTIVITY_NULL);
                }
                return;
            }
            AdReleaser adReleaser = pendingAds.get(adUnitId);
            pendingAds.remove(adUnitId);
            AppOpenAd splashloader = (AppOpenAd) adReleaser.getAd();
            // The entry has already been removed at this point, so a null ad here also clears the
            // unit's pending state.
            if ( splashloader == null) {
                SdkLog.logInfo(TAG, "showSplashAd() AppOpenAd 为空");
                if (adapterListener != null) {
                    adapterListener.onError(adUnitId, AdError.AD_NULL);
                }
                return;
            }
            AppOpenAdView splashView = new AppOpenAdView(activityRef.get());
            splashView.setAppOpenAd(splashloader);
            splashView.setAppOpenAdPresentationCallback(new AppOpenAdPresentationCallback() {
                @Override
                public void onAppOpenAdClosed() {
                    SdkLog.logInfo(TAG, "showSplashAd() closed");
                    if (adapterListener != null) {
                        adapterListener.onAdClosed(adUnitId);
                    }
                }
            });
            viewGroup.removeAllViews();
            viewGroup.addView(splashView);
            // onAdShown fires as soon as the view is attached, not from a library impression
            // callback.
            if (adapterListener != null) {
                adapterListener.onAdShown(adUnitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "showSplashAd() exception = " + e.getMessage());
            if (adapterListener != null) {
                adapterListener.onError(adUnitId, AdError.SHOW_ERROR);
            }
        }
    }


    /**
     * Loads an app-open ad through AppOpenAd.load with the activity that was just stored. It fills
     * a SPLASH releaser that showAdInContainer later consumes. An exception thrown while setting
     * up is reported as LOAD_ERROR.
     */
    @Override
    public void showOfferwall(final String adUnitId, Activity activity, PixelSize pixelSize, final AdCallback advertCallback) {
        super.showOfferwall(adUnitId, activity, pixelSize, advertCallback);
        try {
            SdkLog.logInfo(TAG, "loadSplashAd() ----- ");

            if (!shouldLoad(adUnitId, advertCallback)) {
                return;
            }

            updateActivityRef(activity);
            // Stored before the load starts, so repeat calls see an empty releaser and shouldLoad
            // returns false.
            pendingAds.put(adUnitId, new AdReleaser<AppOpenAd>(AdType.SPLASH));

            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAppOpenAdFailedToLoad(int i) {
                            super.onAppOpenAdFailedToLoad(i);
                            SdkLog.logInfo(TAG, "loadSplashAd()  fail " + adUnitId);
                            // onLoadFailed already notifies the callback, so on failure the
                            // callback receives two onError calls.
                            onLoadFailed(adUnitId, advertCallback, i);
                            if (advertCallback != null) {
                                advertCallback.onError(adUnitId, AdError.LOAD_ERROR);
                            }
                        }

                        @Override
                        public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                            super.onAppOpenAdLoaded(appOpenAd);
                            SdkLog.logInfo(TAG, "loadSplashAd()  onAppOpenAdLoaded " + adUnitId);
                            if (pendingAds.containsKey(adUnitId)) {
                                pendingAds.get(adUnitId).setAd(appOpenAd);
                            }
                            if (advertCallback != null) {
                                advertCallback.onLoadSuccess(adUnitId);
                            }
                        }
                    };
            // isTestDevice is only written to the log here and does not change the request.
            AdRequest request = buildAdRequest();
            SdkLog.logInfo(TAG, "loadSplashAd()  request  splash  = " + adUnitId + " " +
                    "  test_device  = " + request.isTestDevice(application));
            AppOpenAd.load(activityRef.get(), adUnitId, request, 1, loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "loadSplashAd exception = " + e.getMessage());
            if (advertCallback != null) {
                advertCallback.onError(adUnitId, AdError.LOAD_ERROR);
            }
        }
    }

    /**
     * Appends a shown native releaser to its unit's queue and creates adQueues on first use; the
     * queued ads are released later by releaseAdUnit or destroy.
     */
    private void cacheAd(String adUnitId, AdReleaser ad) {
        if (adQueues == null) {
            adQueues = new HashMap<>();
        }
        List<AdReleaser> queue;
        if (!adQueues.containsKey(adUnitId)) {
            queue = new ArrayList<>();
        } else {
            queue = adQueues.get(adUnitId);
        }
        // Caps each ad unit's queue at MAX_CACHED_ADS. When the queue is full, the oldest
        // element is released and dropped before the new ad is added. With
        // MAX_CACHED_ADS = 5 and 5 queued ads, index 0 is released, the queue drops to 4, then
        // grows back to 5. The four most recent earlier ads stay in place.
        while (queue.size() > MAX_CACHED_ADS - 1) {
            queue.remove(0).release();
        }
        queue.add(ad);
        // Needed when the list was new; for an existing list it stores the same reference again.
        adQueues.put(adUnitId, queue);
    }

    /**
     * Returns the platform name from Platform.ADMOB, not a version read from the library.
     */
    @Override
    public String getSdkVersion() {
        return Platform.ADMOB.getName();
    }

    @Override
    public String getAdapterVersion() {
        return "19.4.0.36200";
    }

    /**
     * Binds a native ad loaded by showSplashAd2 into a set of views inflated from layout id and
     * reused for each parent container. The releaser is queued through cacheAd before binding, so
     * it is still released later even if binding throws. Each asset view is registered only when
     * the inflated layout has it.
     */
    @Override
    public void showNativeAdWithCount(final String adUnitId, final ViewGroup parent, int id, AdapterListener adapterListener) {
        super.showNativeAdWithCount(adUnitId, parent, id, adapterListener);
        SdkLog.logInfo(TAG, "showNativeAd adUnitId : " + adUnitId + " parent hashcode : " + parent.hashCode());
        long startT = System.currentTimeMillis();
        if (!checkShowable(adUnitId, adapterListener, AdType.NATIVE)) {
            return;
        }
        AdReleaser adReleaser = pendingAds.get(adUnitId);
        pendingAds.remove(adUnitId);

        //已使用的广告放入队列,稍后统一释放
        cacheAd(adUnitId, adReleaser);

        Object ad = adReleaser.getAd();
        UnifiedNativeAd nativeAd = (UnifiedNativeAd) ad;

        //todo 这里可能传入的不是activity的context,例如application
        Context context;
        // Prefers the tracked activity, and falls back to the parent's own context when there is
        // no reference or it has been cleared.
        if (activityRef != null) {
            if (activityRef.get() != null) {
                context = activityRef.get();
            } else {
                context = parent.getContext();
            }
        } else {
            context = parent.getContext();
        }
        NativeAdViews nativeAdViews = null;

        // The cache is keyed by parent.hashCode(), so later calls for the same container reuse the
        // first inflated layout. Example: if id A was inflated for a parent, a later call with id
        // B for that parent still shows layout A.
        if (nativeViewCache.containsKey(parent.hashCode())) {
            nativeAdViews = nativeViewCache.get(parent.hashCode());
        }

        if (nativeAdViews == null) {
            nativeAdViews = NativeAdViewFactory.inflate2(context, id);
            nativeViewCache.put(parent.hashCode(), nativeAdViews);
        }
        // The cached ad view may still sit in an earlier parent; that parent is emptied so the
        // view can be added below.
        if (nativeAdViews.adView.getParent() != null) {
            ((ViewGroup) nativeAdViews.adView.getParent()).removeAllViews();
        }

        nativeAdViews.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // The icon is bound only when the layout has an icon view and the ad carries an icon.
        if (nativeAdViews.iconView != null) {
            if (nativeAd.getIcon() != null) {
                nativeAdViews.adView.setIconView(nativeAdViews.iconView);
                nativeAdViews.iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        }
        if (nativeAdViews.titleView != null) {
            nativeAdViews.adView.setHeadlineView(nativeAdViews.titleView);
            nativeAdViews.titleView.setText(nativeAd.getHeadline());
        }
        if (nativeAdViews.descView != null) {
            nativeAdViews.adView.setBodyView(nativeAdViews.descView);
            nativeAdViews.descView.setText(nativeAd.getBody());
        }
        if (nativeAdViews.ctaButton != null) {
            nativeAdViews.adView.setCallToActionView(nativeAdViews.ctaButton);
            nativeAdViews.ctaButton.setText(nativeAd.getCallToAction());
        }
        nativeAdViews.adView.setMediaView(nativeAdViews.mediaView);
        // The ad is attached last, after every asset view has been registered on the ad view.
        nativeAdViews.adView.setNativeAd(nativeAd);
        parent.setVisibility(View.VISIBLE);
        parent.removeAllViews();
        parent.addView(nativeAdViews.adView);

        //更新该广告位的展示回调
        if (adapterListener != null) {
            // Swaps the loader's listener slot to this show's listener, because the loader's
            // AdListener was built once at load time and reads the slot on every event. If the
            // unit has no loader entry, nothing is stored.
            if (loaderCallbacks != null && loaderCallbacks.containsKey(adUnitId)) {
                loaderCallbacks.put(adUnitId, new Pair<AdLoader, AdapterListener>(loaderCallbacks.get(adUnitId).first, adapterListener));
            }
        }
    }

    /**
     * Loads a native ad. It starts the load thread, creates loaderCallbacks on first use, builds
     * one AdLoader per unit, stores an empty NATIVE releaser, and posts the unit id to
     * LoadHandler, which calls loadAd on the background thread. The loaded ad fills the releaser
     * that showNativeAdWithCount consumes.
     */
    @Override
    public void showSplashAd2(final String adUnitId, final Activity activity, final AdCallback advertCallback) {
        super.showSplashAd2(adUnitId, activity, advertCallback);
        if (!shouldLoad(adUnitId, advertCallback)) {
            return;
        }
        startHandlerThread();
        if (loaderCallbacks == null) {
            loaderCallbacks = new ConcurrentHashMap<>();
        }
        updateActivityRef(activity);
        // One AdLoader is built per ad unit and reused until releaseAdUnit removes it. Its listener
        // slot stays null until the ad is shown.
        if (!loaderCallbacks.containsKey(adUnitId)) {
            AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), adUnitId);


            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(final UnifiedNativeAd nativeAd) {
                    SdkLog.logInfo(TAG, "onUnifiedNativeAdLoaded:" + adUnitId + "  mainThread : " + isMainThread());
                    // If the entry is gone (released or already failed), the loaded ad is not
                    // stored and onLoadFailed reports error code 0.
                    if (pendingAds.containsKey(adUnitId)) {
                        pendingAds.get(adUnitId).setAd(nativeAd);
                        // Success is reported before the paid listener is attached to the ad.
                        if (advertCallback != null) {
                            advertCallback.onLoadSuccess(adUnitId);
                        }
                        nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                String adNetwork = "";
                                if (nativeAd.getResponseInfo() != null) {
                                    adNetwork = nativeAd.getResponseInfo().getMediationAdapterClassName();
                                }
                                LtvEventReporter.getInstance().reportLtv(adUnitId, adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), adNetwork);
                                SdkLog.logInfo(TAG, String.format("Paid native event of value %d in currency %s of precision %s%n from ad network %s.",
                                        adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), adNetwork));
                            }
                        });
                    } else {
                        SdkLog.logWarning(TAG, "onUnifiedNativeAdLoaded not found adUnitId in adMap:" + adUnitId);
                        onLoadFailed(adUnitId, advertCallback, 0);
                    }
                }
            });

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    SdkLog.logInfo(TAG, "onAdClosed:" + adUnitId);
                    // The listener is read at event time from loaderCallbacks; it stays null until
                    // the first native show for this unit.
                    if (loaderCallbacks != null && loaderCallbacks.containsKey(adUnitId)) {
                        AdapterListener adapterListener = loaderCallbacks.get(adUnitId).second;
                        if (adapterListener != null) {
                            adapterListener.onAdClosed(adUnitId);
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    onLoadFailed(adUnitId, advertCallback, i);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    SdkLog.logInfo(TAG, "onAdImpression:" + adUnitId);
                    if (loaderCallbacks != null && loaderCallbacks.containsKey(adUnitId)) {
                        AdapterListener adapterListener = loaderCallbacks.get(adUnitId).second;
                        if (adapterListener != null) {
                            adapterListener.onAdShown(adUnitId);
                        }
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    SdkLog.logInfo(TAG, "onAdLeftApplication:" + adUnitId);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    SdkLog.logInfo(TAG, "onAdLoaded:" + adUnitId);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    SdkLog.logInfo(TAG, "onAdOpened:" + adUnitId);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    SdkLog.logInfo(TAG, "onAdClicked:" + adUnitId);
                    if (loaderCallbacks != null && loaderCallbacks.containsKey(adUnitId)) {
                        AdapterListener adapterListener = loaderCallbacks.get(adUnitId).second;
                        if (adapterListener != null) {
                            adapterListener.onAdClicked(adUnitId);
                        }
                    }
                    SdkLog.logWarning(TAG, "onAdClicked when load");

                }
            });

            AdLoader adLoader = builder.build();
            loaderCallbacks.put(adUnitId, new Pair<>(adLoader, null));
        }

        // Stored after the loader exists; any earlier entry for the unit is replaced.
        pendingAds.put(adUnitId, new AdReleaser<UnifiedNativeAd>(AdType.NATIVE));
        SdkLog.logInfo(TAG, "loadNativeAd adUnitId : " + adUnitId);

        // The message carries only the unit id; LoadHandler looks up the loader when the message
        // is handled.
        Message msg = Message.obtain();
        msg.obj = adUnitId;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }


    /**
     * Runs AdLoader.loadAd on handlerThread. If releaseAdUnit or destroy removed the loader before
     * the message is handled, the lookup yields null, and the resulting exception is caught and
     * printed, so no load starts.
     */
    private class LoadHandler extends Handler {

        LoadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String adUnitId = (String) msg.obj;
                SdkLog.logInfo(TAG, "handleMessage subThread load adUnitId : " + adUnitId + " mainThread : " + isMainThread());
                loaderCallbacks.get(adUnitId).first.loadAd(buildAdRequest());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a fresh request for every load. When SdkFlags.isLogEnabled() is false, it also adds
     * the hashed device id and replaces the global test device list in MobileAds' request
     * configuration. That configuration change applies to every later request in the process.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        if (!SdkFlags.isLogEnabled()) {
            builder.addTestDevice(hashedDeviceId);

            RequestConfiguration c = MobileAds.getRequestConfiguration().toBuilder()
                    .setTestDeviceIds(Arrays.asList("6B236D73EB3813E47DF10310399B0F66", "AAE4476FA43FE7CB279E0C45E5EC4AF3"))
                    .build();
            MobileAds.setRequestConfiguration(c);

        }
        AdRequest adRequest = builder.build();

        return adRequest;

    }


    /**
     * Computes the screen width in dp as widthPixels / density, truncated to an int. Example: 1080
     * px at density 2.75 gives 392.7, which becomes 392. That width is passed to the anchored
     * adaptive size for the current orientation. activityRef must hold a live activity, which
     * loadBannerWithSize sets just before calling.
     */
    private AdSize buildAdSize() {
        AdSize adSize = null;
        Display display = activityRef.get().getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);


        float widthPixels = outMetrics.widthPixels;

        float density = outMetrics.density;


        int adWidth = (int) (widthPixels / density);


        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityRef.get(), adWidth);

        return adSize;

    }


    /**
     * Clears the pending entry for the unit before reporting, so shouldLoad allows an immediate retry.
     */
    private void onLoadFailed(String adUnitId, AdCallback advertCallback, int i) {
        SdkLog.logWarning(TAG, String.format("load fail: %s: errorcode=%d", adUnitId, i));
        pendingAds.remove(adUnitId);
        notifyLoadError(adUnitId, advertCallback, i);
    }

    /**
     * Maps the library's error code to an SDK error: NO_FILL and NETWORK_ERROR map to their own
     * errors, and any other code becomes LOAD_ERROR with "Admob: errorCode=<code>". It leaves
     * pendingAds unchanged, so callers clear the entry themselves.
     */
    private void notifyLoadError(String adUnitId, AdCallback advertCallback, int i) {
        if (i == AdRequest.ERROR_CODE_NO_FILL) {
            SdkLog.logWarning(TAG, "no fill: " + adUnitId);
            if (advertCallback != null) {
                advertCallback.onError(adUnitId, AdError.NO_FILL);
            }
        } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            SdkLog.logWarning(TAG, "network error: " + adUnitId);
            if (advertCallback != null) {
                advertCallback.onError(adUnitId, AdError.NETWORK_ERROR);
            }
        } else {
            if (advertCallback != null) {
                advertCallback.onError(adUnitId, AdError.LOAD_ERROR.withMessage("Admob: errorCode=" + i));
            }
        }
    }

    /**
     * Requires a ready ad and then a matching AdType; each failure sends one error to
     * adapterListener. A true result means pendingAds.get(adUnitId) is non-null, because isAdReady
     * only passes for an entry that exists. On a type mismatch the entry stays pending for the
     * matching show call.
     */
    private boolean checkShowable(String adUnitId, AdapterListener adapterListener, AdType type) {
        if (!isAdReady(adUnitId)) {
            SdkLog.logWarning(TAG, "try to show an invalid ad: " + adUnitId);
            if (adapterListener != null) {
                adapterListener.onError(adUnitId, AdError.AD_NOT_READY);
            }
            return false;
        }

        boolean b = (pendingAds.get(adUnitId)).getAdType() == type;
        if (!b) {
            SdkLog.logInfo(TAG, "ad type not match");

            if (adapterListener != null) {
                adapterListener.onError(adUnitId, AdError.AD_TYPE_MISMATCH);
            }
            return false;
        }
        return true;
    }

    /**
     * Clears every trace of the unit: the pending releaser, the native loader (so the next native
     * load builds a new one), the queued native ads and the shown banner. After the loader entry
     * is removed, that loader's callbacks no longer reach any show listener.
     */
    @Override
    public void releaseAdUnit(String adUnitId) {
        if (pendingAds.containsKey(adUnitId)) {
            pendingAds.get(adUnitId).release();
            pendingAds.remove(adUnitId);
        }

        if (loaderCallbacks != null && loaderCallbacks.containsKey(adUnitId)) {
            loaderCallbacks.remove(adUnitId);
        }

        if (adQueues != null && adQueues.containsKey(adUnitId)) {
            for (AdReleaser adReleaser : adQueues.get(adUnitId)) {
                adReleaser.release();
            }
            adQueues.remove(adUnitId);
        }

        if (shownAds.containsKey(adUnitId)) {
            shownAds.get(adUnitId).release();
            shownAds.remove(adUnitId);
        }

    }


    /**
     * Releases only the entry in shownAds, which only banners fill; queued native ads for the unit
     * are not touched.
     */
    @Override
    public void releaseShownAd(String adUnitId) {
        if (shownAds.containsKey(adUnitId)) {
            shownAds.get(adUnitId).release();
            shownAds.remove(adUnitId);
        }
    }


    /**
     * Starts the thread only when none exists. HandlerThread.getLooper blocks until the thread's
     * looper is ready, so the handler is never bound to a null looper.
     */
    private void startHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new LoadHandler(handlerThread.getLooper());
        }
    }

    /**
     * quit drops any native load messages that have not been handled yet, and handler becomes
     * null, so later posts are skipped until startHandlerThread runs again.
     */
    private void stopHandlerThread() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
            handler = null;
        }
    }


}
