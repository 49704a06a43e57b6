/*
 * Manages all ad units of one placement. The constructor sorts them into adUnits by descending
 * priority and splits them into AdGroups, either by custom group name, by platform, or as one
 * serial group. loadAd either loads through a lazily built GroupManager or hands each group this
 * object as callback and listener. The adapter events that come back (load, error, click, close,
 * show and reward) are forwarded to the app's AdEventListener and to AdReporter. showValidAd picks
 * the first valid unit in priority order, and subclasses change how it appears through the
 * beforeShow, notifyShown, reportImpression and getContainer hooks.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.AdEventListener;
import com.minovex.adsdk.common.AdListener;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.AdConfig.PlacementConfig;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.common.logging.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Contains a group of AdUnits of one placement.
 * <p>
 * The valid item at the highest position is shown.
 */
public class PlacementAdUnits extends AdAdapter.AdapterListener implements AdAdapter.AdCallback, CacheDirs.AdGroupCallback, AdListener {


    private static String TAG = "ADSDK_PlacementAdUnits";
    protected String placementId = "";
    protected AdType adType;
    protected List<AdUnit> adUnits;
    protected Map<String, AdUnit> adUnitMap;
    protected List<AdGroup> adGroups;
    /**
     * Group by platform
     */
    protected boolean groupByPlatform; // group by platform if true
    /**
     * Group by customOrderName
     */
    protected boolean groupByCustomName;
    protected AdEventListener callback;
    protected boolean keepLoading;
    protected int priorityLevel; // group wait seconds
    protected int loadUntilTopN; // maximum item to load initially
    protected boolean loadedNotified = false;
    GroupManager loader;
    long lastShowTimeMillis = -1;

    public PlacementAdUnits(PlacementConfig config, List<AdUnit> units) {
        // A null or empty list is rejected with IllegalArgumentException before any field is set.
        if (units == null || units.isEmpty()) {
            throw new IllegalArgumentException("units should not be empty");
        }
        placementId = config.placementId;
        adType = AdType.fromStr(config.adType);
        groupByPlatform = config.parallel;
        groupByCustomName = config.customGroup;
        priorityLevel = config.groupWaitSeconds;
        // keepLoading is true when getNetworkType() is at most getDailyLimit(). It is only passed
        // along to AdReporter calls.
        keepLoading = AdHelper.getInstance().getNetworkType() <= AdHelper.getInstance()
                .getDailyLimit();
        adUnits = new ArrayList<>();
        adUnitMap = new HashMap<>();
        if (adGroups == null) {
            adGroups = new ArrayList<>();
        }
        // Custom grouping wins over platform grouping when both flags are set. Each path fills
        // adUnitMap and adUnits as well as adGroups.
        if (groupByCustomName) {
            //1. group by customOrderName, 2. sort in group, ad priority
            groupByCustomNameInit(units);
        } else if (groupByPlatform) { // by platform

            groupByPlatform(units);
        } else { // otherwise serial
            groupInSerial(units);
        }
        // By default every unit falls inside the loadAd scan range; setLoadUntilTopN can narrow
        // it.
        loadUntilTopN = units.size();
    }

    /**
     * Built once. The wait seconds and the adGroups list are taken at first use, so a later change
     * to priorityLevel does not reach an existing loader.
     */
    private void ensureLoader() {
        if (loader == null) {
            loader = new GroupManager();
            loader.setWaitSeconds(priorityLevel);
            loader.setGroups(adGroups);
            loader.setListener(this);
            loader.setLoader(this);
        }
    }

    private void bindAdGroups() {
        Activity a = AdHelper.getInstance().getTopActivity();
        // Without a top activity nothing is loaded, and no group is given its callback.
        if (a != null) {
            for (AdGroup adGroup : adGroups) {
                adGroup.setGroupCallback(this);
                adGroup.loadGroup(AdHelper.getInstance().getTopActivity(), this, this);
            }
        }

    }

    private void notifyBidderShown(String adUnit, AdType adType) {
        // Only Facebook units that have an adapter are told which unit was shown, and only when
        // some unit has bidders.
        if (!hasBidders()) {
            return;
        }
        for (AdUnit unit : adUnits) {
            if (unit.getPlatform() == Platform.FACEBOOK && unit.getAdapter() != null) {
                unit.getAdapter().setAdType(adUnit, adType);
            }
        }
    }

    /**
     * Create AdUnit group by platform
     * Each platform build a group.
     *
     * @param units AdUnits to group.
     */
    private void groupByPlatform(List<AdUnit> units) {
        Map<Platform, List<AdUnit>> adGroupMap = new HashMap<>();

        for (AdUnit u : units) {
            adUnitMap.put(u.getAdUnitId(), u);

            insertAdUnitByPriority(u);

            // Units keep their input order inside each platform list; only adUnits is sorted by
            // priority.
            List<AdUnit> groupItem = adGroupMap.get(u.getPlatform());
            if (groupItem == null) {
                groupItem = new ArrayList<>();
                groupItem.add(u);
                adGroupMap.put(u.getPlatform(), groupItem);
            } else {
                groupItem.add(u);
            }
        }

        // HashMap key order decides the group order here, so adGroups is not sorted by platform or
        // by priority.
        for (Platform p : adGroupMap.keySet()) {

            AdGroup group = new AdGroup(p.getName(), adGroupMap.get(p));

            group.setPlacementId(placementId);
            adGroups.add(group);
        }
    }

    /**
     * Create only one group
     *
     * @param units AdUnits to group.
     */
    private void groupInSerial(List<AdUnit> units) {
        for (AdUnit u : units) {
            adUnitMap.put(u.getAdUnitId(), u);
            insertAdUnitByPriority(u);
        }

        // The single group receives adUnits itself, already sorted, rather than a copy.
        AdGroup group = new AdGroup("ADSDK_serial_group", adUnits);
        group.setPlacementId(placementId);
        adGroups.add(group);
    }

    private boolean isReadyToLoad() {
        boolean ready = false;

        // * 需要补货所有 group 不是 有效状态才有可能设置 GroupManager.

        int groupCount = adGroups.size();
        // The loop stops at the first group with a valid unit, so fillNum ends as 0 or 1.
        int fillNum = 0;
        for (int i = 0; i < groupCount; i++) {
            if (adGroups.get(i).hasValidUnit()) {
                fillNum++;
                SdkLog.logInfo(TAG, " group fill_state  group_name = " + adGroups.get(i).getGroupName());
                break;
            }
        }
        // Despite its name, isLoading stays true only when no group reports isLoading2().
        boolean isLoading = true;
        int sizeNum = adGroups.size();
        for (int i = 0; i < sizeNum; i++) {
            if (adGroups.get(i).isLoading2()) {
                isLoading = false;
                SdkLog.logInfo(TAG, " group is_requesting_state  group_name = " + adGroups.get(i).getGroupName());
                break;
            }
        }


        // Example: custom grouping with three groups, none holding a valid unit and none loading,
        // gives true, and loadAd uses the GroupManager. Without custom grouping this is always
        // false, so loadAd falls back to bindAdGroups.
        if (groupByCustomName && fillNum == 0 && isLoading) {
            ready = true;
        }
        return ready;
    }

    // 将每一个 auId 在每一个 分组中的 状态  merge 在一起  set put bundle ,上报.

    private void putAdUnitStates(Bundle bundle) {
        // States of all groups are merged. If two groups hold the same unit id, the later group's
        // state wins.
        Map<String, AdError> adGroupStateMap = collectAdGroupStates();
        for (String adUnitId : adGroupStateMap.keySet()) {
            if (adUnitMap == null || adUnitMap.containsKey(adUnitId) == false) {
                SdkLog.logVerbose(TAG, "not found adUnit in adUnitMap: " + adUnitId);
                continue;
            }

            // Ids missing from adUnitMap are skipped above. The bundle key is getAdUnitIdNoMd5(),
            // not the id used for the lookup.
            String adunitName = adUnitMap.get(adUnitId).getAdUnitIdNoMd5();
            AdError err = adGroupStateMap.get(adUnitId);
            if (err == AdError.NO_FILL) {
                bundle.putString(adunitName, "no_fill");
            } else if (err == AdError.REQUESTING) {
                bundle.putString(adunitName, "requesting");
            } else {
                bundle.putString(adunitName, err.describe());
            }
        }
    }

    private void insertAdUnitByPriority(AdUnit newData) {
        if (newData == null) {
            SdkLog.logVerbose(TAG, "adUnit null !!!");
            return;
        }
        boolean inserted = false;
        for (int i = 0; i < adUnits.size(); i++) {
            // Inserts before the first unit with strictly lower priority, so the list stays in
            // descending order and equal priorities keep their arrival order. With [5, 3], adding
            // 3 gives [5, 3, 3] and adding 4 gives [5, 4, 3].
            if (newData.getPriority() > adUnits.get(i).getPriority()) {
                adUnits.add(i, newData);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            adUnits.add(newData);
        }
    }

    private void reportAdUnitStates() {
        Bundle bundle = new Bundle();
        putAdUnitStates(bundle);
        // Sent when nothing could be shown, with one entry per unit describing its last group
        // state.
        AdReporter.getInstance().reportNoShow(placementId, bundle);
    }

    private void putFillStates(Bundle bundle) {
        if (adUnitMap == null) {
            return;
        }
        Map<String, AdError> adUnitStateMap = collectAdGroupStates();

        for (AdUnit adUnit : adUnits) {
            if (adUnit == null) {
                continue;
            }
            String placeName = adUnit.getAdUnitIdNoMd5();
            // A valid unit is reported as filled whatever its group state says. A unit with no
            // recorded state counts as still requesting.
            if (adUnit.isValid()) {
                bundle.putString(placeName, "fill");
                continue;
            }
            if (!adUnitStateMap.containsKey(adUnit.getAdUnitId())) {
                bundle.putString(placeName, " requesting");
                continue;
            }
            AdError err = adUnitStateMap.get(adUnit.getAdUnitId());
            if (err == AdError.NO_FILL) {
                bundle.putString(placeName, "no_fill");
            } else if (err == AdError.REQUESTING) {
                bundle.putString(placeName, "requesting");
            } else {
                bundle.putString(placeName, err.describe());
            }

        }
    }

    private void notifyLoadedIfReady() {
        if (adGroups == null || adUnits == null) {
            SdkLog.logVerbose(TAG, "adGroups null or adUnits null");
            return;
        }

        // Ready is announced at most once, until loadAdWithActivity clears the flag.
        if (loadedNotified) {
            return;
        }

        AdUnit validUnit = null;
        boolean allAdunitLoaded = true;

        // Units are walked in priority order and the walk stops at the first valid one, so
        // allAdunitLoaded only covers the units above it. Example: with A requesting, B valid and
        // C after them, B is found and allAdunitLoaded is false because A is still requesting.
        for (AdUnit adUnit : adUnits) {

            if (adUnit.isValid()) {
                validUnit = adUnit;
                break;
            }

            boolean adUnitLoaded = false;
            for (AdGroup adgroup : adGroups) {
                if (adgroup.getStates().containsKey(adUnit.getAdUnitId()) &&
                        adgroup.getStates().get(adUnit.getAdUnitId()) != AdError.REQUESTING) {
                    adUnitLoaded = true;
                    break;
                }
            }
            if (!adUnitLoaded) {
                allAdunitLoaded = false;
            }
        }

        // Rewarded and splash placements announce as soon as a valid unit exists. Other types also
        // wait until every higher-priority unit has a state other than REQUESTING.
        if (validUnit != null && (adType == AdType.REWARDED || adType == AdType.SPLASH || allAdunitLoaded)) {
            SdkLog.logInfo(TAG,
                    "onADLoaded: " + placementId + ":" + validUnit.getPlatform().getName());
            if (callback != null) {
                // The flag is set only when a callback exists, so a placement without a listener
                // keeps checking on later events.
                loadedNotified = true;
                callback.onAdReady(validUnit.getPlatform().getName());
            }
        }
    }

    public static PlacementAdUnits create(PlacementConfig config, List<AdUnit> units) {
        // Types other than banner, native, splash and offerwall use this base class unchanged.
        AdType adType = AdType.fromStr(config.adType);
        if (adType == AdType.BANNER) {
            return new BannerPlacementAdUnits(config, units);
        }
        if (adType == AdType.NATIVE) {
            return new NativePlacementAdUnits(config, units);
        }
        if (adType == AdType.SPLASH) {
            return new SplashPlacement(config, units);
        }
        if (adType == AdType.OFFERWALL) {
            return new OfferwallPlacement(config, units);
        }

        return new PlacementAdUnits(config, units);
    }

    private void groupByCustomNameInit(List<AdUnit> units) {
        Map<String, List<AdUnit>> adGroupMap = new HashMap<>();
        for (AdUnit u : units) {
            String keyName = u.getCustomGroupName();
            adUnitMap.put(u.getAdUnitId(), u);
            insertAdUnitByPriority(u);
            // Units are grouped by getCustomGroupName(), keeping input order within each group.
            List<AdUnit> groupItem = adGroupMap.get(keyName);
            if (groupItem == null) {
                groupItem = new ArrayList<>();
                groupItem.add(u);
                adGroupMap.put(keyName, groupItem);
            } else {
                groupItem.add(u);
            }
        }

        for (String keyName : adGroupMap.keySet()) {
            List<AdUnit> units1 = adGroupMap.get(keyName);
            if (units1 == null || units1.size() == 0) {
                break;
            }
            AdGroup group = new AdGroup(keyName, units1);
            group.setPlacementId(placementId);
            // A group's index comes from the first unit that joined it.
            group.setAdIndex(units1.get(0).getmGroupPriority());
            adGroups.add(group);
        }
    }

    private void reloadBidderGroups() {
        if (!hasBidders()) {
            return;
        }
        for (AdGroup adGroup : adGroups) {
            // onAdClosed runs this before its reload, so every group's bidders are destroyed
            // first.
            adGroup.destroyBidders();
        }
    }

    private Map<String, AdError> collectAdGroupStates() {
        // Returns a new map on each call. Later groups overwrite earlier ones for the same unit
        // id, and groups without states are skipped.
        Map<String, AdError> adUnitStateMap = new HashMap<>();

        if (adGroups == null) {
            return adUnitStateMap;
        }
        for (AdGroup adGroup : adGroups) {
            if (adGroup.getStates() == null) {
                continue;
            }
            adUnitStateMap.putAll(adGroup.getStates());
        }
        return adUnitStateMap;
    }

    /**
     * Get placement identifier
     */
    public String getPlacementId() {
        return placementId;
    }

    protected String getPlatformName(String adUnitId) {
        // Falls back to "unknown" for ids that are not part of this placement.
        if (adUnitMap.get(adUnitId) != null) {
            return adUnitMap.get(adUnitId).getPlatform().getName();
        }
        return "unknown";
    }

    boolean hasBidders() {
        for (AdUnit adUnit : adUnits) {
            if (adUnit.haveBidders()) {
                return true;
            }
        }
        return false;
    }

    boolean hasFbApplovinBidders() {
        for (AdUnit adUnit : adUnits) {
            if (adUnit.haveFbApplovinBidders()) {
                return true;
            }
        }
        return false;
    }

    boolean hasFbFacebookBidders() {
        for (AdUnit adUnit : adUnits) {
            if (adUnit.haveFbFacebookBidders()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pre-load only first N AdUnits.If there is already AdUnit ready within the range,
     * no more load task will be created.
     * {@link #setLoadUntilTopN}
     */
    public void loadAd(boolean autoLoadValidAd) {
        // * 尝试预加载 store 再加载 的所有广告.

        if (autoLoadValidAd) {
            // With autoLoadValidAd, only the first loadUntilTopN units are checked, and finding a
            // valid one prepares it and skips group loading. Example: loadUntilTopN = 2 and units
            // [invalid, valid, ...] prepares the second unit and returns. With loadUntilTopN = 1
            // the scan stops at the second unit, and the groups load instead.
            int i = 0;
            while (i < adUnits.size()) {
                int loadLimit = loadUntilTopN;
                if (loadLimit < i + 1) {
                    SdkLog.logInfo(TAG, String.format(Locale.US, "%s: need auto load (loadUntilTopN=%d)", placementId, loadLimit));
                    break;
                }
                if (adUnits.get(i).isValid()) { // * 更新并尝试加载.
                    AdProviderFactory.getInstance()
                            .prepareUnit(this, adUnits.get(i));
                    SdkLog.logInfo(TAG, String.format(Locale.US, "%s: adUnit valid at %d (loadUntilTopN=%d)", placementId, i + 1, loadUntilTopN));
                    return;
                }
                i++;
            }
        }

        // Reached when autoLoadValidAd is false or no valid unit lies within range.
        if (isReadyToLoad()) {
            ensureLoader();
            loader.loadGroupsByPriority();
        } else {
            bindAdGroups();
        }
    }

    protected void showValidAd() {
        // The first valid unit in priority order is tried. If showAdUnit throttles it, no lower
        // unit is tried instead.
        for (AdUnit adUnit : adUnits) {
            if (adUnit.isValid()) {
                showAdUnit(adUnit);
                return;
            }
        }

        SdkLog.logVerbose(TAG, "no valid ad to show");
        // Splash placements get no failure callback here, but the state report and the reload
        // still run.
        if (callback != null && getAdType() != AdType.SPLASH) {
            callback.onAdFailed("", AdError.NO_VALID_AD);
        }

        reportAdUnitStates();
        loadAd(false);
    }

    /**
     * Returns whether any unit is valid. The ready report is sent only for non-banner types and
     * only when both needReport and isReady are true, with placemenId passed through alongside
     * placementId.
     */
    protected boolean reportValidState(boolean needReport, boolean isReady, String placemenId) {
        if (adUnits == null || adUnits.isEmpty()) {
            SdkLog.logVerbose(TAG, "adUnits null or empty in PlacementAdUnits");
            return false;
        }
        boolean isValid = false;
        AdUnit valid = null;
        for (AdUnit adunit : adUnits) {
            if (adunit.isValid()) {
                isValid = true;
                valid = adunit;
                break;
            }
        }
        // * banner 不管是auId 还是 是 pId 的 valid 状态 都不上报.
        if (AdType.BANNER != adType && isReady && needReport) {
            Bundle bundle = new Bundle();
            putFillStates(bundle);
            AdReporter.getInstance()
                    .reportIsReady(placementId, isReady, placemenId, isValid, valid, bundle, keepLoading);
        }
        return isValid;
    }

    public void loadAdWithActivity(Activity activity) {
        if (adGroups == null || adGroups.isEmpty()) {
            SdkLog.logVerbose(TAG, "try to load empty adGroups");
            if (callback != null) {
                callback.onAdFailed("", AdError.EMPTY);
            }
            return;
        }
        // Clearing the flag lets the next valid load fire onAdReady again.
        loadedNotified = false;
        loadAd(false);
    }

    public AdType getAdType() {
        return adType;
    }

    protected AdUnit findAdUnit(String adUnitIdString) {
        if (adUnits != null) {
            for (AdUnit adUnit : adUnits) {
                if (TextUtils.equals(adUnitIdString, adUnit.getAdUnitId())) {
                    return adUnit;
                }
            }
        }
        return null;
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public void setLoadUntilTopN(int topN) {
        loadUntilTopN = topN;
    }

    public void setCallback(AdEventListener cb) {
        callback = cb;
    }

    /**
     * The base show ignores its container argument. Units are shown into getContainer(), which is
     * null here unless a subclass overrides it.
     */
    public void show2(ViewGroup container) {
        if (adUnits == null || adUnits.isEmpty()) {
            SdkLog.logVerbose(TAG, "try to show empty adGroups");
            if (callback != null) {
                callback.onAdFailed("", AdError.EMPTY);
            }
            return;
        }
        showValidAd();
    }

    void showAdUnit(AdUnit adUnit) {
        long currentShowTimeMillis = System.currentTimeMillis();
        // Throttle: a show that comes within getLoadTimeout() ms of the last one is dropped. With
        // a timeout of 1000, a last show at 5000 and now at 5600, the gap of 600 is dropped. A gap
        // of 0 or less is not throttled.
        if (lastShowTimeMillis != -1 &&
                currentShowTimeMillis - lastShowTimeMillis > 0 &&
                currentShowTimeMillis - lastShowTimeMillis <= AdHelper.getInstance().getLoadTimeout()) {
            SdkLog.logInfo(TAG, " last show()  interval low " + AdHelper.getInstance().getLoadTimeout() + " ms  ，  return  back ");
            return;
        }

        adUnit.setShowPosition((String) AdHelper.getInstance().getPositions().get(adUnit.getPlacementId()));
        // A failing beforeShow is logged and swallowed, so the unit is still shown.
        try {
            beforeShow(adUnit);
        } catch (Throwable e) {
            SdkLog.logException(TAG, "onShowError", e);
        }

        adUnit.show(getContainer(), this);
        // The throttle window starts from this stamp. notifyShown, reportImpression and countShow
        // then run in that order.
        lastShowTimeMillis = System.currentTimeMillis();
        notifyShown(adUnit);
        reportImpression(adUnit);
        countShow(adUnit);
    }

    /**
     * This hook does nothing in the base class, and neither do reportImpression, beforeShow and
     * destroy; subclasses override the ones they need.
     */
    protected void notifyShown(AdUnit adUnit) {
    }

    protected void reportImpression(AdUnit adUnit) {
    }

    protected void countShow(AdUnit adUnit) {
        // findAdUnit's result is assigned to AdUnitStatistic, so AdUnit is a subtype of it.
        // Unknown ids are skipped.
        AdUnitStatistic statistic = findAdUnit(adUnit.getAdUnitId());
        if (statistic != null) {
            statistic.show_statistic++;
        }
    }

    /**
     * This handler reports a successful load.
     */
    @Override // * load 成功.
    public void onLoadSuccess(String adUnitId) {
        SdkLog.logInfo(TAG, String.format("onSuccess: placementid = %s,  adunitid = %s , platform =  %s", placementId, adUnitId, getPlatformName(adUnitId)));

        // The app hears about each unit load. notifyLoadedIfReady then decides whether the
        // placement as a whole is ready.
        if (callback != null) {
            callback.onAdLoaded(getPlatformName(adUnitId));
        }
        notifyLoadedIfReady();
    }

    @Override
    public void onAdRequest(String adUnitId) {
        AdUnit ad1 = findAdUnit(adUnitId);
        AdReporter.getInstance()
                .reportRequest(ad1);
    }

    @Override
    public void onAdRetry(String adUnitId) {
        AdUnit ad1 = findAdUnit(adUnitId);
        AdReporter.getInstance()
                .reportRetry(ad1);
    }

    @Override
    public void onAdStatusChanged(String adUnitId, AdError status) {
        // NO_FILL is not reported as a fill error; any other status is.
        if (!AdError.NO_FILL.equals(status)) {
            AdReporter.getInstance().reportFillError(findAdUnit(adUnitId), status, keepLoading);
        }
    }

    @Override // * load 失败.
    public void onError(String adUnitId, AdError error) {
        SdkLog.logVerbose(TAG, String.format("onError: placementid = %s , adunitid = %s , error = %s", placementId, adUnitId, error));

        if (callback != null) {
            callback.onAdFailed(getPlatformName(adUnitId), error);
        }
        // Errors also feed the ready check, because a finished request, even a failed one, can
        // complete the set of higher-priority units it waits on.
        notifyLoadedIfReady();
    }

    @Override
    public void onAdTryRequest(String adUnitId) {
        AdUnit ad1 = findAdUnit(adUnitId);
        AdReporter.getInstance().reportTryRequest(ad1);
    }

    @Override
    public void onAdLoadTime(String adUnitId, long statistic_time_ms) {
        AdUnitStatistic statistic = findAdUnit(adUnitId);
        if (statistic != null) {
            statistic.cost_seconds_statistic = statistic_time_ms;
            statistic.max_cost_seconds_statistic = Math.max(statistic.max_cost_seconds_statistic, statistic_time_ms);
            // The value is stored as passed. A minimum of 0 counts as unset, so samples of 800
            // then 500 give min 500, max 800, total 1300 and a success count of 2.
            if (statistic.min_cost_seconds_statistic == 0) {
                statistic.min_cost_seconds_statistic = statistic_time_ms;
            } else {
                statistic.min_cost_seconds_statistic = Math.min(statistic.min_cost_seconds_statistic, statistic_time_ms);
            }
            statistic.total_cost_seconds_statistic = statistic.total_cost_seconds_statistic + statistic_time_ms;
            statistic.load_success_counts_statistic++;
        }
    }

    @Override
    public void onAdClicked(String adUnitId) {
        super.onAdClicked(adUnitId);
        AdUnit ad = findAdUnit(adUnitId);
        AdReporter.getInstance().reportClick(ad);
        SdkLog.logInfo(TAG, String.format("onADClick:  placementid = %s ,  adunitid =  %s , platform = %s", placementId, adUnitId, getPlatformName(adUnitId)));

        if (callback != null) {
            callback.onAdClicked(getPlatformName(adUnitId));
        }
    }

    @Override
    public void onAdClosed(String adUnitId) {
        super.onAdClosed(adUnitId);
        AdReporter.getInstance().reportClose(findAdUnit(adUnitId));
        SdkLog.logInfo(TAG, String.format("onADClose: placementid = %s, adunitid = %s , platform = %s", placementId, adUnitId, getPlatformName(adUnitId)));
        if (callback != null) {
            callback.onAdClosed(getPlatformName(adUnitId));
        }

        // Preload the next ad after close
        SdkLog.logInfo(TAG, "AD closed，auto load next");
        // Bidders are destroyed first. A fresh load then starts only when a top activity is
        // available.
        reloadBidderGroups();
        if (AdHelper.getInstance().getTopActivity() != null) {
            loadAdWithActivity(AdHelper.getInstance().getTopActivity());
        }
    }

    @Override
    public void onAdShown(String adUnitId) { // * 显示.
        super.onAdShown(adUnitId);
        AdUnit ad = findAdUnit(adUnitId);
        AdReporter.getInstance().reportTrueShow(ad);
        SdkLog.logInfo(TAG, String.format("onADShow: placementid = %s , adunitid = %s , platform =  %s", placementId, adUnitId, getPlatformName(adUnitId)));

        if (callback != null) {
            callback.onAdShown(getPlatformName(adUnitId));
        }
        // After the report and the callback, Facebook bidder adapters are told which unit was
        // shown.
        notifyBidderShown(adUnitId, adType);
    }

    @Override
    public void onAdRewarded(String adUnitId) {
        super.onAdRewarded(adUnitId);
        SdkLog.logInfo(TAG,
                String.format("onRewardedVideoCompleted: placementid = %s , adunitid = %s, platform = %s", placementId, adUnitId, getPlatformName(adUnitId)));
        // rc_ad_received_callback
        AdReporter.getInstance().reportEvent(adUnitMap.get(adUnitId), "adsdk_rc_received", keepLoading);
        // The received event is always sent; the called event is sent only when the app has a
        // callback that receives the reward.
        if (callback != null) {
            callback.onAdRewarded(getPlatformName(adUnitId));
            // rc_ad_completed_callback
            AdReporter.getInstance().reportEvent(adUnitMap.get(adUnitId), "adsdk_rc_called", keepLoading);
        }
    }

    public float getMaxEcpm() {
        if (adUnits == null) {
            return 0;
        }
        // Starts at 0, so negative ecpm values never win and an empty list returns 0.
        double max = 0;
        int size = adUnits.size();
        for (int i = 0; i < size; i++) {
            if (adUnits.get(i).ecpm > max) {
                max = adUnits.get(i).ecpm;
            }
        }
        return (float) max;
    }

    protected void beforeShow(AdUnit adUnit) {
    }

    public void destroy() {

    }

    /**
     * The base class has no container, so units it shows get null.
     */
    protected ViewGroup getContainer() {
        return null;
    }
}
