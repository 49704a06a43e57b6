/*
 * Gates ad loading and display behind a subscription check and a new-user check, and hands the
 * actual work to AdsdkFacade. onActivityChanged keeps the foreground activity in weak references,
 * attaches it to the SDK and preloads placements, but only once activityResumed is true; an
 * activity that arrives earlier is held as pending. Interstitial and rewarded shows first validate
 * the placement, then go through runAfterAdPrompt, which may briefly show a PreAdDialog on the
 * main thread before the show runs. Both kinds of show set lastAdShownTime, which drives the
 * interstitial cooldown. AdListenerGroup fans ad events out to the listeners added to it and
 * publishes whether the hint placement is ready as LiveData.
 */
package com.minovex.common.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.BuildInfo;
import com.minovex.adsdk.AdsdkFacade;
import com.minovex.adsdk.common.AdEventListener;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.iap.subscribe.SubscriptionManager;
import com.minovex.dialog.PreAdDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdManager {
    /**
     * Bound to the main looper, so the delayed dialog steps in runAfterAdPrompt run on the UI
     * thread whichever thread posts them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These public, non-final position names also serve as ad keys in onActivityChanged and
     * refreshReadyState.
     */
    public static String hintPosition = "hint";
    public static String mainPagePosition = "mainPage";
    public static String interstitialPosition = "interstitial";
    public static String nativePosition = "native";

    private static AdListenerGroup listenerGroup;

    /**
     * Weak references keep the manager from holding a finished activity alive, so get() may return
     * null and the readers check for it.
     */
    private static WeakReference<Activity> currentActivity;
    private static WeakReference<Activity> pendingActivity; // last activity passed in while activityResumed was false
    /**
     * This class never assigns it; while it is false, onActivityChanged only records the activity
     * as pending.
     */
    public static boolean activityResumed;

    // time of the last shown ad, used for the interstitial cooldown
    private static long lastAdShownTime;

    /**
     * True unless the user is subscribed; most load, show and listener-registration paths return
     * early when it is false.
     */
    private static boolean isAdEnabled() {
        return !SubscriptionManager.getInstance().isSubscribed();
    }

    /**
     * Example: outside the listed markets with installDay 30, installDay + 1 = 31 > 30, so the
     * cooldown is 30000 ms; in any other case it is 60000 ms. lastAdShownTime starts at 0, so the
     * first check passes.
     */
    private static boolean isAdCooldownOver() {
        int installDay = AppConfig.INSTANCE.getInstallDay();
        return System.currentTimeMillis() - lastAdShownTime > (isOutsideMajorMarkets() && installDay + 1 > 30 ? 30000 : 60000);
    }

    /**
     * Passes the key to AdsdkFacade.releasePlacement and does not check the subscription state.
     */
    public static void loadBanner(String key) {
        AdsdkFacade.releasePlacement(key);
    }

    /**
     * Creates the group lazily under the class lock and returns the same instance on later calls.
     */
    public static AdListenerGroup getListenerGroup() {
        if (listenerGroup == null) {
            synchronized (AdManager.class) {
                if (listenerGroup == null) {
                    listenerGroup = new AdListenerGroup();
                }
            }
        }

        return listenerGroup;
    }

    /**
     * A null country code counts as a major market, which keeps the longer 60-second cooldown.
     */
    private static boolean isOutsideMajorMarkets() {
        String cc = AppConfig.INSTANCE.getCountryCode();
        if (cc == null) {
            return false;
        }

        switch (cc.toLowerCase()) {
            case "us":
            case "jp":
            case "de":
            case "gb":
            case "kr":
            case "fr":
            case "ca": {
                return false;
            }
            default: {
                return true;
            }
        }
    }

    /**
     * Ad ready
     *
     * @param key Ad Source Key
     * @param position 广告位置
     * */
    public static boolean isAdReady(String key, boolean preloadHint, String position) {
        // Passes compute as true; refreshReadyState goes through the internal variant with false.
        return isAdReadyInternal(key, preloadHint, position, true);
    }

    /**
     * Returns false for subscribed users without consulting the SDK.
     */
    private static boolean isAdReadyInternal(String key, boolean preloadHint, String position, boolean compute) {
        if (!isAdEnabled()) {
            return false;
        }

        return AdsdkFacade.isValid(key, preloadHint, position, compute);
    }

    /**
     * Preloading Ads
     *
     * @param key Ad Source Key
     */
    public static void loadAd(String key) {
        // Subscribed users trigger no preloading at all.
        if (!isAdEnabled()) {
            return;
        }

        AdsdkFacade.loadPlacement(key);
    }

    public static void onActivityChanged(Activity activity) {
        // Nothing new and nothing pending means there is nothing to attach or reload.
        if (activity == null && pendingActivity == null) {
            return;
        }

        // Before the resume, the newest non-null activity replaces any earlier pending one, and
        // nothing is attached or loaded.
        if (!activityResumed) {
            if (activity != null) {
                pendingActivity = new WeakReference<>(activity);
            }

            return;
        }

        boolean needReload = false;
        if (activity != null) {
            setCurrentActivity(activity);
            needReload = true;
        } else {
            // With no new activity the pending one is adopted, else the previous one is
            // re-attached; either only if it is still alive and not finishing.
            WeakReference<Activity> previous = pendingActivity != null ? pendingActivity : currentActivity;
            pendingActivity = null;
            if (previous != null && previous.get() != null && !previous.get().isFinishing()) {
                setCurrentActivity(previous.get());
                needReload = true;
            }
        }

        if (!needReload) {
            return;
        }

        // New users preload only the hint placement; the position names are used directly as ad
        // keys.
        if (!AppConfig.INSTANCE.isNewUser()) {
            loadAd(mainPagePosition);
            loadAd(interstitialPosition);
        }

        loadAd(hintPosition);
    }

    /**
     * Release all ads
     */
    public static void releaseAds() {
        AdsdkFacade.clearCaches();
    }

    /**
     * Registers the placement's listener (null removes it) and preloads the placement.
     */
    public static void loadAdWithCallback(String key, AdEventListener listener) {
        // The listener is registered before the load is requested; when the user is subscribed,
        // both steps are skipped.
        addAdListener(key, listener);
        loadAd(key);
    }

    public static void addAdListener(String key, AdEventListener listener) {
        if (!isAdEnabled()) {
            return;
        }

        AdsdkFacade.addListener(key, listener);
    }

    public static void setInstallTime(long installTime) {
        AdsdkFacade.setInstallTime(installTime);
    }

    /**
     * When the user is subscribed, neither the stored reference nor the SDK attachment changes.
     */
    private static void setCurrentActivity(Activity activity) {
        if (!isAdEnabled()) {
            return;
        }

        currentActivity = new WeakReference<>(activity);
        AdsdkFacade.attachActivity(activity);
    }

    /**
     * Display banner ad
     * @param activity container for the banner
     */
    public static void showBannerAd(String key, ViewGroup activity) {
        // New users and subscribers get no banner; the position is always the "mainPage" literal,
        // whatever key is given.
        if (AppConfig.INSTANCE.isNewUser()) {
            return;
        }

        if (!isAdEnabled()) {
            return;
        }

        AdsdkFacade.showPlacement(key, activity, "mainPage");
    }

    /**
     * Display Interstitial Ad
     *
     * @param key Ad Source Key
     * @param interstitialPosition ad position
     * @return Is show successfully
     */
    public static boolean showInterstitialAd(String key, String interstitialPosition, boolean ignoreCooling, AdEventListener listener) {
        // The gates run in order: new user, subscription, cooldown (unless ignoreCooling), then
        // SDK validity. Any failure returns false and shows nothing.
        if (AppConfig.INSTANCE.isNewUser()) {
            return false;
        }

        if (!isAdEnabled()) {
            return false;
        }

        // In development builds a toast marks each attempt that passed the first two gates, before
        // the cooldown is checked.
        if (BuildInfo.isDevBuild()) {
            Toast.makeText(App.getInstance(),"tryShowInterstitial", Toast.LENGTH_SHORT).show();
        }

        if (!isAdCooldownOver() && !ignoreCooling) {
            return false;
        }

        // Logged after the cooldown gate but before the validity check, so it counts attempts that
        // an unready placement will still reject.
        EventTracker.logEventWithParam("interstitial_ad_should_show",  "position", interstitialPosition);
        if (!AdsdkFacade.isValid(key, true, interstitialPosition)) {
            return false;
        }

        // Returns true once the show is scheduled; with a resumed AppCompatActivity the show
        // itself runs 500 ms later.
        runAfterAdPrompt(() -> {
            EventTracker.logEventWithParam("interstitial_ad_show", "position", interstitialPosition);
            // A fresh wrapper around the caller's listener is registered on the key at each show;
            // its onAdClosed shows the subscribe guide after the superclass handling.
            AdsdkFacade.addListener(key, new ForwardingListener(listener) {
                @Override
                public void onAdClosed(String adPos) {
                    super.onAdClosed(adPos);
                    SubscriptionManager.getInstance().showSubscribeGuide();
                }
            });
            AdsdkFacade.showBanner(key, interstitialPosition);
            // The cooldown clock starts when the show call is made, not when this method returns.
            lastAdShownTime = System.currentTimeMillis();
        });

        return true;
    }

    /**
     * Runs the runnable immediately when there is no live, non-finishing, non-destroyed activity.
     * Otherwise it shows a PreAdDialog, runs the runnable at about 500 ms, and cancels the dialog
     * about 500 ms after that. Example: dialog at t = 0, ad at t = 500, dialog cancelled at t =
     * 1000.
     */
    public static void runAfterAdPrompt(Runnable runnable) {
        if (currentActivity != null && currentActivity.get() != null && !currentActivity.get().isFinishing() && !currentActivity.get().isDestroyed()) {
            if (currentActivity.get() instanceof AppCompatActivity) {
                Lifecycle.State state = ((AppCompatActivity) currentActivity.get()).getLifecycle().getCurrentState();
                String info = "showPreAdDialog:" + state + " act:" + currentActivity.get();
                // An AppCompatActivity that is not resumed gets no dialog, and the runnable runs
                // synchronously.
                if (state != Lifecycle.State.RESUMED) {
                    runnable.run();
                    return;
                }
            }

            PreAdDialog preAdDialog = new PreAdDialog(currentActivity.get());
            preAdDialog.show();
            // The cancel is posted before the runnable runs, so it is queued even if the runnable
            // throws.
            mainHandler.postDelayed(() -> {
                mainHandler.postDelayed(() -> {
                    try {
                        // Cancel can fail once the activity has gone away; the exception is
                        // printed and ignored.
                        preAdDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 500);
                runnable.run();
            }, 500);
        } else {
            runnable.run();
        }
    }

    /**
     * Unlike the interstitial path, there is no new-user gate and no cooldown gate; only
     * subscription and SDK validity can make it return false.
     */
    public static boolean showRewardedAd(String key, String qualifier, AdEventListener listener) {
        if (!isAdEnabled()) {
            return false;
        }

        EventTracker.logEventWithParam("rewarded_ad_should_show", "type", qualifier);
        if (!AdsdkFacade.isValid(key, true, qualifier)) {
            return false;
        }

        runAfterAdPrompt(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", qualifier);
            bundle.putString("status", AdManager.isAdReady(hintPosition, false, qualifier) ? "ready_show" : "not_ready_show");
            EventTracker.logEvent2("rewarded_ad_show");
            // The wrapper goes into the shared listener group, not onto the key, and removes
            // itself on close, so each show adds one entry that lasts until its close.
            ForwardingListener delegate = new ForwardingListener(listener) {
                @Override
                public void onAdClosed(String adPos) {
                    super.onAdClosed(adPos);
                    AdManager.getListenerGroup().removeListener(this);
                }
            };
            AdManager.getListenerGroup().addListener(delegate);
            AdsdkFacade.showBanner(key, qualifier);
            // A rewarded show also resets the interstitial cooldown.
            lastAdShownTime = System.currentTimeMillis();
        });
        return true;
    }

    /**
     * Every override forwards the event to each registered listener in insertion order, and does
     * nothing when none are registered. Close and load events also refresh readyState.
     */
    public static class AdListenerGroup extends AdEventListener {

        /**
         * Created lazily on the first addListener, so it stays null until then.
         */
        private List<AdEventListener> listeners;
        /**
         * Holds whether the hint placement is ready; it has no value until the first refresh.
         */
        private MutableLiveData<Boolean> readyState = new MutableLiveData<>();

        @Override
        public void onAdReady(String adId) {
            if (listeners != null && listeners.size() > 0) {
                for (AdEventListener listener : listeners) {
                    listener.onAdReady(adId);
                }
            }
        }

        @Override
        public void onAdClosed(String adId) {
            if (listeners != null && listeners.size() > 0) {
                // Iterates over a copy because listeners may remove themselves during onAdClosed.
                for (AdEventListener listener : new ArrayList<>(listeners)) {
                    listener.onAdClosed(adId);
                }
            }

            // Readiness is re-checked after a close and a load, with postValue so it can run off
            // the main thread.
            refreshReadyState();
        }

        @Override
        public void onAdLoaded(String adId) {
            if (listeners != null && listeners.size() > 0) {
                for (AdEventListener listener : new ArrayList<>(listeners)) {
                    listener.onAdLoaded(adId);
                }
            }

            refreshReadyState();
        }

        @Override
        public void onAdShown(String adId) {
            if (listeners != null && listeners.size() > 0) {
                for (AdEventListener listener : new ArrayList<>(listeners)) {
                    listener.onAdShown(adId);
                }
            }
        }

        @Override
        public void onAdClicked(String adId) {
            if (listeners != null && listeners.size() > 0) {
                for (AdEventListener listener : listeners) {
                    listener.onAdClicked(adId);
                }
            }
        }

        @Override
        public void onAdFailed(String adId, AdError adError) {
            if (listeners != null && listeners.size() > 0) {
                for (AdEventListener listener : listeners) {
                    listener.onAdFailed(adId, adError);
                }
            }
        }

        @Override
        public void onAdRewarded(String adId) {
            if (listeners != null && listeners.size() > 0) {
                for (AdEventListener listener : listeners) {
                    listener.onAdRewarded(adId);
                }
            }
        }

        /**
         * Duplicates are kept, so a listener added twice is called twice per event.
         */
        public void addListener(AdEventListener listener) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(listener);
        }

        public MutableLiveData<Boolean> getReadyState() {
            return readyState;
        }

        /**
         * List.remove drops only the first matching entry and does nothing for a listener that was
         * never added.
         */
        public void removeListener(AdEventListener listener) {
            if (listeners == null) {
                return;
            }

            listeners.remove(listener);
        }

        /**
         * Uses the hint position and an empty position with compute false; it posts false whenever
         * the user is subscribed.
         */
        public void refreshReadyState() {
            boolean isReady = AdManager.isAdReadyInternal(AdManager.hintPosition, false, "", false);
            readyState.postValue(isReady);
        }
    }

}
