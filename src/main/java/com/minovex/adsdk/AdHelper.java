/*
 * Turns a parsed config into placements of ad units, creates and initialises one adapter per
 * network those units use, and then serves load, show, readiness and banner calls by placement id
 * through one shared helper. initSdk must run first. It stores the application, parses the config
 * on the main thread, rebuilds the placements, registers them with the auto loader, applies stored
 * prices and then initialises the adapters. Listeners and native layouts sit in their own maps
 * keyed by placement id, so the app may set them before or after initSdk and they are attached as
 * placements are built. Before a config is parsed, the getters answer with fixed defaults.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.admob.AdmobAdapter;
import com.minovex.adsdk.common.ActivityTracker;
import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.AdEventListener;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.BackgroundExecutor;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.EventCallback;
import com.minovex.adsdk.common.LoadCallback;
import com.minovex.adsdk.common.PixelSize;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.common.logging.SdkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The SDK's core: builds the placements and their ad units from the config, hands out the network
 * adapters, and answers readiness, show and banner requests from AdsdkFacade.
 */
public class AdHelper {
    private static final String TAG = "ADSDK_AdHelper";

    /**
     * Created on the first getInstance call and set back to null by release.
     */
    private static AdHelper instance;
    /**
     * Stays null until initSdk runs. getInstallTime and getVersionName then land in their catch
     * and answer -1 and "".
     */
    private static Application application;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Install time in milliseconds handed in by the app; -1 until set.
     */
    public static long cachedInstallTime = -1;
    /**
     * MoPub loads counted so far, checked against configVersion.
     */
    public static int count;
    /**
     * The config's "mopubLoadCounts"; -1 turns the MoPub load limit off.
     */
    public static int configVersion = AdUnit.INVALID_VALUE;
    /**
     * Told once the adapters are initialised (the config loader then asks for prices).
     */
    public static LoadCallback initCallback;

    private AdConfig adConfig;
    /**
     * A LinkedHashMap, so placements keep the order they have in the config; buildPlacements
     * rebuilds it.
     */
    private final Map<String, PlacementAdUnits> placements = new LinkedHashMap<>();
    /**
     * Kept apart from the placements, so a listener set before initSdk is still attached when its
     * placement is built, and survives a rebuild.
     */
    private final Map<String, AdEventListener> listeners = new HashMap<>();
    /**
     * Holds the position of the last show call for each placement, read back through getPositions.
     */
    private final Map<String, String> positions = new HashMap<>();
    /**
     * Keys have the form placementId + "/" + platform; for placement "home" and platform "unity"
     * the key is "home/unity".
     */
    private final Map<String, Integer> nativeLayouts = new HashMap<>();
    /**
     * Holds at most one adapter per platform, created lazily by getAdapter.
     */
    private final Map<Platform, AdAdapter> adapters = new HashMap<>();
    private final AdAutoLoader autoLoader = new AdAutoLoader();
    private EventCallback eventListener;
    private WeakReference<Activity> topActivity;
    /**
     * Stays 0 until setTimeout is called. It is handed to each adapter and returned for every
     * placement by getPlacementTimeout.
     */
    private long loadTimeout;
    private boolean foreground = true;
    /**
     * Stays -1 until getNetworkType reads the stored draw or makes a new one.
     */
    private int sampleDraw = -1;
    private String showingBannerId = "";

    public static AdHelper getInstance() {
        // The lock and the second null check keep two threads from each creating an instance on
        // the first call.
        if (instance == null) {
            synchronized (AdHelper.class) {
                if (instance == null) {
                    instance = new AdHelper();
                }
            }
        }
        return instance;
    }

    public static Application getApplication2() {
        return application;
    }

    /**
     * True while the SDK has its application and the app is in the foreground.
     */
    public static boolean checkApplication() {
        return application != null && getInstance().foreground;
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from any other thread it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Drops every placement and adapter; the next getInstance() starts empty, so the app
     * registers its listeners and layouts again before the next initSdk.
     */
    public static void release() {
        AdHelper old;
        // The instance is swapped out under the lock, so a later getInstance builds a fresh, empty
        // helper while the old one is torn down.
        synchronized (AdHelper.class) {
            old = instance;
            instance = null;
        }
        if (old == null) {
            return;
        }
        runOnMainThread(() -> {
            // Auto loading stops first, so the loader starts nothing on placements that are being
            // destroyed.
            old.autoLoader.pause();
            for (PlacementAdUnits placement : old.placements.values()) {
                placement.destroy();
                // Banners also drop the ad currently on screen, which destroy alone does not do.
                if (placement instanceof BannerPlacementAdUnits) {
                    ((BannerPlacementAdUnits) placement).destroyShowedBanner2();
                }
            }
            old.placements.clear();
            for (AdAdapter adapter : old.adapters.values()) {
                adapter.destroy();
            }
            old.adapters.clear();
        });
    }

    public static void setInstallTime(long installTime) {
        cachedInstallTime = installTime;
    }

    /**
     * isCache goes to the init report and, inverted, to AdConfig.parse. The callback hears either
     * a parse failure or the result of initAdapters.
     */
    public void initSdk(Application app, String configJson, LoadCallback callback, EventCallback eventCallback,
                        boolean isCache, String loadStrategy) {
        // These two are set at once, before the main-thread work, so calls made right after
        // initSdk already see them.
        application = app;
        eventListener = eventCallback;
        runOnMainThread(() -> {
            AdConfig config;
            try {
                config = AdConfig.parse(configJson, !isCache);
            } catch (Exception e) {
                SdkLog.logException(TAG, "config parse failed", e);
                if (callback != null) {
                    // String.valueOf turns a null exception message into "null", so the error
                    // always carries a message.
                    callback.onError(AdError.PARAM_ERROR.withMessage(String.valueOf(e.getMessage())));
                }
                return;
            }
            adConfig = config;
            // A static field, so this value outlives release.
            configVersion = config.mopubLoadCounts;
            GroupIdProvider.getGroupId(app);
            ActivityTracker.getInstance().observe(app);
            ForegroundListener.getInstance().observeForeground(app);
            // Placements must exist before the version checker copies them and before initAdapters
            // looks in them for the platforms in use.
            buildPlacements(config);
            // The checker gets a copy, so later rebuilds of the placements leave what it holds
            // unchanged.
            AdapterVersionChecker.getInstance().registerPlatforms(new HashMap<>(placements));
            AdReporter.getInstance().reportInit(isCache, configJson, loadStrategy);
            // The price list may arrive on another thread, so it is applied on the main thread
            // like the rest of the placement work.
            LtvManager.loadPrices(list -> runOnMainThread(() -> applyPrices(list)));
            initAdapters(app, callback);
        });
    }

    private void buildPlacements(AdConfig config) {
        // Placements from an earlier initSdk are destroyed before the map is cleared, so their
        // loads stop.
        for (PlacementAdUnits old : placements.values()) {
            old.destroy();
        }
        placements.clear();
        for (AdConfig.PlacementConfig pc : config.placements) {
            List<AdUnit> units = new ArrayList<>();
            for (AdConfig.AdUnitConfig uc : pc.adUnits) {
                // Each config entry yields one unit; getAdUnit may return null, and such an entry
                // is skipped.
                AdUnit unit = AdUnit.getAdUnit(AdType.fromStr(pc.adType), pc.placementId, uc.adUnitId,
                        Platform.fromStr(uc.platform), uc.priority, config, pc);
                if (unit == null) {
                    continue;
                }
                unit.setPrice(uc.price);
                unit.setFill_rate(uc.fillRate);
                unit.setCountDown(uc.countdown);
                unit.setCustomGroupName(uc.groupName);
                unit.setBidders(uc.bidders);
                // A stopWhenNoFill of 0 keeps retrying after a no-fill; any other value turns the
                // retry off.
                unit.setmRetryWhenNoFill(uc.stopWhenNoFill == 0);
                if (pc.groupPriority != null) {
                    // Looks up the unit's group name in the placement's groupPriority; a name with
                    // no entry gets DEFAULT_GROUP_PRIORITY. Without a groupPriority object the
                    // unit keeps its own value.
                    unit.setmGroupPriority(pc.groupPriority.optInt(uc.groupName, unit.DEFAULT_GROUP_PRIORITY));
                }
                units.add(unit);
            }
            // A placement left with no usable unit is never stored, so later calls on its id find
            // nothing.
            if (units.isEmpty()) {
                SdkLog.logVerbose(TAG, "no valid ad unit in placement " + pc.placementId);
                continue;
            }
            PlacementAdUnits placement = PlacementAdUnits.create(pc, units);
            placement.setLoadUntilTopN(pc.loadUntilTopN);
            // Null when the app has not set a listener yet; setAdListener attaches one later.
            placement.setCallback(listeners.get(pc.placementId));
            placements.put(pc.placementId, placement);
            autoLoader.register(placement);
        }
    }

    /**
     * Initialises the adapter of every platform the placements use; the app's callback hears
     * success once all of them are ready, and the first failure otherwise.
     */
    private void initAdapters(Application app, LoadCallback callback) {
        // Each platform is collected once, in the order it is first met, and only when getAdapter
        // can supply an adapter; units on other platforms go uninitialised.
        List<Platform> used = new ArrayList<>();
        for (PlacementAdUnits placement : placements.values()) {
            for (AdUnit unit : placement.getAdUnits()) {
                if (!used.contains(unit.getPlatform()) && getAdapter(unit.getPlatform()) != null) {
                    used.add(unit.getPlatform());
                }
            }
        }
        // When no unit has an adapter, the callback hears ADAPTER_NOT_FOUND and initCallback is
        // not told.
        if (used.isEmpty()) {
            if (callback != null) {
                callback.onError(AdError.ADAPTER_NOT_FOUND);
            }
            return;
        }
        // These are arrays so the callbacks can change them; both are only touched on the main
        // thread.
        final int[] pending = {used.size()};
        final boolean[] failed = {false};
        for (Platform platform : used) {
            AdAdapter adapter = getAdapter(platform);
            // The timeout is set before initialize, so an adapter created after setTimeout still
            // gets it.
            adapter.setTimeout(loadTimeout);
            adapter.initialize(app, adConfig.getAppId(platform.getName()), new LoadCallback() {
                @Override
                public void onSuccess() {
                    runOnMainThread(() -> {
                        AdapterVersionChecker.getInstance().checkVersion(platform, adapter.getAdapterVersion());
                        // With two platforms, pending starts at 2. The first success brings it to
                        // 1 and returns; the second brings it to 0 and both callbacks hear
                        // success. After a failure, later successes report nothing, though their
                        // version check still runs.
                        if (failed[0] || --pending[0] > 0) {
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        if (initCallback != null) {
                            initCallback.onSuccess();
                        }
                    });
                }

                @Override
                public void onError(AdError adError) {
                    runOnMainThread(() -> {
                        // Only the first error reaches the callbacks; later errors are dropped.
                        if (failed[0]) {
                            return;
                        }
                        failed[0] = true;
                        if (callback != null) {
                            callback.onError(adError);
                        }
                        if (initCallback != null) {
                            initCallback.onError(adError);
                        }
                    });
                }
            }, new HashMap<>());
        }
    }

    /**
     * The adapter for a network, made once; AdMob is the only network built into this app.
     */
    public AdAdapter getAdapter(Platform platform) {
        if (platform == null) {
            return null;
        }
        AdAdapter adapter = adapters.get(platform);
        if (adapter == null) {
            if (platform == Platform.ADMOB) {
                // This network's adapter is built here; every other platform is asked of
                // AdProviderFactory, with "" as the app id while no config is parsed.
                adapter = new AdmobAdapter();
            } else {
                adapter = AdProviderFactory.getInstance().createProvider(platform, application,
                        adConfig == null ? "" : adConfig.getAppId(platform.getName()));
            }
            // A null adapter is not stored, so the factory is asked again on the next call.
            if (adapter != null) {
                adapters.put(platform, adapter);
            }
        }
        return adapter;
    }

    /**
     * Whether the placement has a valid ad; with report and isReady set the check is logged.
     */
    public boolean isValid(String placementId, boolean isReady, String position, boolean report) {
        PlacementAdUnits placement = placements.get(placementId);
        // An id with no placement always reads as not valid.
        if (placement == null) {
            return false;
        }
        return placement.reportValidState(report, isReady, position);
    }

    /**
     * Stops the banner's auto refresh while its screen is away.
     */
    public void releasePlacement(String placementId) {
        PlacementAdUnits placement = placements.get(placementId);
        // Any placement that is not a banner is left alone.
        if (placement instanceof BannerPlacementAdUnits) {
            ((BannerPlacementAdUnits) placement).stopAutoRefresh();
        }
    }

    /**
     * Takes the banner down for good: refresh stopped, the shown ad destroyed.
     */
    public void refreshBanner(String placementId) {
        PlacementAdUnits placement = placements.get(placementId);
        if (placement instanceof BannerPlacementAdUnits) {
            placement.destroy();
            ((BannerPlacementAdUnits) placement).destroyShowedBanner2();
        }
    }

    public String getConfigName() {
        return adConfig == null ? "" : adConfig.configName;
    }

    public int getConfigVersion() {
        return adConfig == null ? 0 : adConfig.configVersion;
    }

    public void loadPlacement(String placementId) {
        PlacementAdUnits placement = placements.get(placementId);
        if (placement == null) {
            SdkLog.logVerbose(TAG, "no placement " + placementId);
            return;
        }
        // getTopActivity may return null; the placement gets whatever it returns.
        placement.loadAdWithActivity(getTopActivity());
    }

    /**
     * The app went to the background: auto loading stops and the revenue of the shows so far is
     * added to the LTV file, after which the counters start again.
     */
    public void onBackground() {
        // The loader is paused even when there is nothing to report; onResume starts it again.
        autoLoader.pause();
        final List<AdUnit> units = new ArrayList<>();
        for (PlacementAdUnits placement : placements.values()) {
            units.addAll(placement.getAdUnits());
        }
        // Before initSdk, or with no units, nothing is reported and no counter is cleared.
        if (units.isEmpty() || application == null) {
            return;
        }
        LtvManager.reportLtv(units);
        // The executor runs one task at a time, so the counters are cleared after the report read them.
        BackgroundExecutor.execute(() -> {
            for (AdUnit unit : units) {
                unit.true_show_statistic = 0;
            }
        });
    }

    public void onResume() {
        // Undoes the pause from onBackground.
        autoLoader.resume();
    }

    /**
     * ForegroundListener passes true when the app comes to the foreground and false when it leaves.
     */
    public void setForeground(boolean inForeground) {
        foreground = inForeground;
    }

    public void setAdListener(String placementId, AdEventListener listener) {
        // Stored even when no placement has this id yet, and replaces any earlier listener for it.
        listeners.put(placementId, listener);
        PlacementAdUnits placement = placements.get(placementId);
        if (placement != null) {
            placement.setCallback(listener);
        }
    }

    /**
     * Prices from the server (the AdRecordJson array) become the units' eCPM and CPC, and are
     * kept for the next start. An empty answer keeps the prices read from the file.
     */
    public void setAdConfigPrice(String priceJson) {
        // Null or empty input leaves the current prices as they are.
        if (TextUtils.isEmpty(priceJson)) {
            return;
        }
        try {
            List<Metrics> list = AdRecordJson.fromJson(priceJson);
            // Prices are applied before they are saved, so a failure while saving still leaves the
            // new prices in memory; a parse failure changes nothing.
            applyPrices(list);
            LtvManager.savePriceToFile(list);
        } catch (Exception e) {
            SdkLog.logException(TAG, "bad price data", e);
        }
    }

    private void applyPrices(List<Metrics> list) {
        // Every unit in every placement whose id equals an entry's label takes that entry's
        // latitude as ecpm and its longitude as cpc. Units with no matching entry keep their
        // values, and a later entry with the same label wins.
        for (Metrics metrics : list) {
            for (PlacementAdUnits placement : placements.values()) {
                for (AdUnit unit : placement.getAdUnits()) {
                    if (TextUtils.equals(unit.getAdUnitId(), metrics.label)) {
                        unit.ecpm = metrics.latitude;
                        unit.cpc = metrics.longitude;
                    }
                }
            }
        }
    }

    public void putNativeLayout(String placementId, String platform, int layoutId) {
        nativeLayouts.put(placementId + "/" + platform, layoutId);
    }

    /**
     * 0 when no layout was registered for the placement and platform.
     */
    public int getNativeLayout(String placementId, String platform) {
        Integer layout = nativeLayouts.get(placementId + "/" + platform);
        return layout == null ? 0 : layout;
    }

    public void setCurrentActivity(Activity activity) {
        // Held weakly so the helper does not keep a closed activity alive; the tracker gets the
        // same activity.
        topActivity = activity == null ? null : new WeakReference<>(activity);
        ActivityTracker.getInstance().setCurrentActivity(activity);
    }

    public Activity getTopActivity() {
        Activity activity = topActivity == null ? null : topActivity.get();
        // When the stored activity is gone or finishing, the tracker's last resumed activity is
        // used, which may be null.
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public void setTimeout(long timeout) {
        // Stored for adapters that initAdapters sets up later, and pushed at once to those that
        // already exist.
        loadTimeout = timeout;
        for (AdAdapter adapter : adapters.values()) {
            adapter.setTimeout(timeout);
        }
    }

    public long getLoadTimeout() {
        return loadTimeout;
    }

    /**
     * Shows a banner or native placement in the container.
     */
    public void showPlacement(String placementId, ViewGroup container, String position) {
        PlacementAdUnits placement = placements.get(placementId);
        if (placement == null) {
            SdkLog.logVerbose(TAG, "no placement " + placementId);
            return;
        }
        // The position is recorded before show2, so it is already in the map while the show runs.
        positions.put(placementId, position);
        placement.show2(container);
    }

    /**
     * Shows a full-screen placement (interstitial, rewarded) for the given position.
     */
    public void showBanner(String placementId, String position) {
        PlacementAdUnits placement = placements.get(placementId);
        if (placement == null) {
            SdkLog.logVerbose(TAG, "no placement " + placementId);
            AdEventListener listener = listeners.get(placementId);
            // For an unknown id the listener hears NO_AD_UNITS with an empty platform; without a
            // listener the call is silent.
            if (listener != null) {
                listener.onAdFailed("", AdError.NO_AD_UNITS);
            }
            return;
        }
        positions.put(placementId, position);
        // A null container: the placement shows without a view from the app.
        placement.show2(null);
    }

    /**
     * Passes an SDK event to the app; events that are not always logged go out only for sampled
     * installs.
     */
    public void logEvent(boolean always, String event, Bundle bundle, boolean sampled) {
        // An event goes out when always or sampled is true and a listener is set; with both flags
        // false it is dropped.
        if (eventListener == null || !(always || sampled)) {
            return;
        }
        eventListener.onEvent(event, bundle);
    }

    public boolean isNetworkAllowed() {
        // Compares the install's draw of 1 to 1000 with sample_size. The default of 1000 lets
        // every install through; a size of 100 lets about one install in ten through.
        return getNetworkType() <= getDailyLimit();
    }

    /**
     * This install's sampling draw, 1..1000, kept across starts.
     */
    public int getNetworkType() {
        if (sampleDraw == -1) {
            if (application == null) {
                // Before initSdk the answer is 1, the lowest draw, and nothing is stored, so the
                // real draw happens on a later call.
                return 1;
            }
            SharedPreferences prefs = application.getSharedPreferences("minovex_adconfig", Context.MODE_PRIVATE);
            sampleDraw = prefs.getInt("adsdk_sample_draw", -1);
            if (sampleDraw == -1) {
                // nextInt(1000) gives 0 to 999, so the draw falls in 1 to 1000. It is saved, so
                // every later start gets the same value.
                sampleDraw = new Random().nextInt(1000) + 1;
                prefs.edit().putInt("adsdk_sample_draw", sampleDraw).apply();
            }
        }
        return sampleDraw;
    }

    /**
     * The config's sample_size: installs whose draw is at most this are sampled.
     */
    public int getDailyLimit() {
        return adConfig == null ? 1000 : adConfig.sampleSize;
    }

    public EventCallback getEventListener() {
        return eventListener;
    }

    /**
     * Notes the banner ad unit now on screen ("" when none).
     */
    public void onEventLogged(String adUnitId) {
        showingBannerId = adUnitId;
    }

    public PlacementAdUnits getPlacement(String placementId) {
        return placements.get(placementId);
    }

    public Map getPositions() {
        return positions;
    }

    public int getRetryCount() {
        return adConfig == null ? 30 : adConfig.bannerRefreshSeconds;
    }

    public long getRetryIntervalSeconds() {
        return adConfig == null ? 60 : adConfig.autoLoadSeconds;
    }

    public double getRevenueFloor() {
        return adConfig == null ? -1 : adConfig.ltvReportRepeat;
    }

    public List<Double> getEcpmTiers() {
        return adConfig == null ? null : adConfig.ltvReportLimits;
    }

    /**
     * When the app was first installed, -1 if the package manager can't tell.
     */
    public long getInstallTime() {
        try {
            // With application still null the dereference throws, and the catch answers -1.
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return -1;
        }
    }

    public String getVersionName() {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getPlatformKey(Platform platform) {
        return adConfig == null ? "" : adConfig.getAppId(platform.getName());
    }

    public PixelSize getPlacementConfig(String placementId) {
        // Every placement gets the same full-screen size; the id is not used.
        return PixelSize.fullScreen();
    }

    public long getPlacementTimeout(String placementId) {
        // All placements share the one load timeout from setTimeout.
        return loadTimeout;
    }

    /**
     * No placement of this app brings its own view; splash ads are shown in the container given
     * at show time.
     */
    public View getPlacementView(String placementId) {
        return null;
    }

    public int getPlacementLimit(String platform) {
        // -1 while no config is parsed.
        return adConfig == null ? -1 : adConfig.getFailCounts(platform);
    }

    public long getPlacementCooldown(String platform) {
        // 300 while no config is parsed.
        return adConfig == null ? 5 * 60 : adConfig.getFailWaitPeriod(platform);
    }

    public BannerSize getBannerSize(String placementId) {
        return BannerSize.adaptive();
    }
}
