/*
 * Loads ads for one placement by trying its units one at a time in descending priority, and stops
 * at the first unit that loads or already holds a valid ad. start picks an eligible unit through
 * findNextUnit. startLoad then arms a main-thread timeout and hands the unit to its adapter, and
 * the result comes back through onError or onLoadSuccess. onError counts the failure and may retry
 * the same unit once; otherwise it moves to the next eligible unit or reports ALL_UNITS_FAILED.
 * The loading flag allows one load at a time and rejects overlapping requests with LOADING.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.AdListener;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.common.logging.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同一广告位下的一组AdUnit,按priority从高到低依次加载
 */

class AdGroup implements AdAdapter.AdCallback, CacheDirs.AdGroupCallback, AdListener {
    /**
     * Every group shares this handler, but stopTimeout removes only this group's own timeoutTask
     * instance, so one group never cancels another group's timeout.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each unit load gets this delay. The task takes effect only if neither onError nor
     * onLoadSuccess has called stopTimeout first.
     */
    private static int timeoutMillis = 60 * 1000; // 1min超时
    private static String TAG = "ADSDK_AdGroup";
    private static String TAG_SERIAL_PARALLEL = "ADSDK_AdGroup_serial_parallel";
    private String groupName;
    private List<AdUnit> adUnits; //属于同一组(广告位)广告ID列表 , 按priority进行降序排列.
    private int adIndex;
    private AdType adType;
    /**
     * While a unit loads, its entry is LOADING; after a failure, it is the last error; on success,
     * the entry is removed. getStates hands out this same map.
     */
    private Map<String, AdError> states = new HashMap<>();  //记录AdUnit的加载状态

    /**
     * Set in startLoad and never cleared, so after a load ends it still names the last unit tried.
     * timeoutTask and rejectIfLoading read it.
     */
    private AdUnit currentUnit;
    /**
     * True from startLoad until stopTimeout. While it is true, start and startLoad refuse new
     * loads with LOADING.
     */
    private boolean loading = false;
    private Map<String, Long> loadStartTimes = new HashMap<>();  //记录AdUnit开始加载的时间

    /**
     * 加载结果回调
     */
    private AdAdapter.AdCallback listener;
    /**
     * Group-level event sink. Every forwarding method below checks it for null, so a group with no
     * callback drops those events.
     */
    private CacheDirs.AdGroupCallback adListener;
    private String placementId;

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Acts only while loading is still true, so a load already ended through stopTimeout
            // is not also reported as TIMEOUT.
            if (loading) {
                String id = "";
                if (null != currentUnit) {
                    id = currentUnit.getAdUnitId();
                    // The timed-out unit is destroyed before onError, which then treats TIMEOUT
                    // as a non-terminal state and moves on to the next unit.
                    currentUnit.destroy();
                }
                SdkLog.logVerbose(TAG, "timeout!!!: " + id);
                onError(id, AdError.TIMEOUT);
            }
        }
    };

    public void setAdListener(AdListener l) {

    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    /**
     * @param groupName 每一个 groupName 代表一个广告位
     * @param adUnits   AdUnit 集合
     */
    public AdGroup(String groupName, List<AdUnit> adUnits) throws IllegalArgumentException {
        // start still keeps its NO_AD_UNITS branch, because addUnitByPriority drops null entries
        // and can leave the sorted list empty.
        if (adUnits == null || adUnits.isEmpty()) {
            throw new IllegalArgumentException("adUnits should not empty");
        }
        if (TextUtils.isEmpty(groupName)) {
            this.groupName = "ADSDK_default_empty_groupname";
        } else {
            this.groupName = groupName;
        }
        SdkLog.logInfo(TAG, " constructor method  groupname = " + this.groupName);
        // Units are inserted into a new list, so the caller's list is neither reordered nor kept.
        this.adUnits = new ArrayList<>();
        for (AdUnit adUnit : adUnits) {
            addUnitByPriority(adUnit);
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setGroupCallback(CacheDirs.AdGroupCallback groupCallback) {
        this.adListener = groupCallback;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Null entries are skipped; one valid unit anywhere in the list is enough to return true.
     */
    boolean hasValidUnit() {
        if (null == adUnits || adUnits.size() == 0) {
            return false;
        }
        for (int i = 0, size = adUnits.size(); i < size; i++) {
            AdUnit adUnit = adUnits.get(i);
            if (null == adUnit) {
                continue;
            }
            if (adUnit.isValid()) {
                return true;
            }
        }

        return false;
    }

    boolean isLoading2() {
        return loading;
    }

    /**
     * 将AdUnit添加到列表中,并按priority从高到低排列
     */
    private void addUnitByPriority(AdUnit adUnit) {
        if (null == adUnit) {
            SdkLog.logVerbose(TAG, "adUnit should not be null");
            return;
        }

        // The group's type comes from the first non-null unit added. Later units are not checked
        // against it.
        if (adType == null) {
            adType = adUnit.getAdType();
        }

        // Inserts before the first unit with strictly lower priority, so equal priorities keep
        // their arrival order. Example: [5, 3] plus a new 3 gives [5, 3, 3new], and adding 4 then
        // gives [5, 4, 3, 3new].
        for (int i = 0; i < adUnits.size(); i++) {
            AdUnit unit = adUnits.get(i);
            if (adUnit.getPriority() > unit.getPriority()) {
                adUnits.add(i, adUnit);
                return;
            }
        }

        adUnits.add(adUnit);
    }

    /**
     * Returns the first unit with a matching id, or null. If ids are duplicated, later units with
     * that id are never returned.
     */
    private AdUnit findUnit(String id) {
        if (adUnits != null) {
            for (AdUnit u : adUnits) {
                if (TextUtils.equals(id, u.getAdUnitId())) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * Skips null entries. It returns -1 for an unknown id, and cancelUnitAt treats -1 as a no-op.
     */
    private int indexOfUnit(String id) {
        if (null != adUnits)
            for (int i = 0, size = adUnits.size(); i < size; i++) {
                AdUnit unit = adUnits.get(i);
                if (null == unit) continue;
                if (TextUtils.equals(id, unit.getAdUnitId())) {
                    return i;
                }
            }
        return -1;
    }

    public void clearUnit(String adUnitId) {
    }

    /**
     * Only units that report bidders are destroyed; the others are left untouched.
     */
    public void destroyBidders() {
        for (AdUnit adUnit : adUnits) {
            if (adUnit.haveBidders()) {
                adUnit.destroy();
            }
        }
    }

    public Map<String, AdError> getStates() {
        return states;
    }

    /**
     * 回调该位置AdUnit的onAdTryRequest
     *
     * @param position
     */
    private void cancelUnitAt(int position) {
        // This range check also absorbs the -1 that indexOfUnit returns for an unknown id.
        if (adUnits == null || adUnits.size() == 0 || position >= adUnits.size() || position < 0) {
            return;
        }
        AdUnit currentAdUnit = adUnits.get(position);
        if (currentAdUnit == null) {
            return;
        }
        onAdTryRequest(currentAdUnit.getAdUnitId());
    }

    public void load(Activity activity, AdAdapter.AdCallback listener, CacheDirs.AdGroupCallback adListener) {
        start(activity, listener, adListener);
    }

    /**
     * Loads with the group callback set by setGroupCallback; the adapter listener gets the show
     * events, which reach it through the unit's show call, so it is not kept here.
     */
    public void loadGroup(Activity activity, AdAdapter.AdCallback listener, AdAdapter.AdapterListener adapterListener) {
        start(activity, listener, this.adListener);
    }

    /**
     * Both callbacks are replaced before the loading check. A rejected call therefore reports
     * LOADING to the new listener, and a load still in flight also reports to it.
     */
    public void start(Activity activity, AdAdapter.AdCallback listener, CacheDirs.AdGroupCallback adListener) {
        this.listener = listener;
        this.adListener = adListener;
        if (adUnits == null || adUnits.isEmpty()) {
            SdkLog.logVerbose(TAG, "no adUnits to load!!!");
            if (null != listener) {
                listener.onError("", AdError.NO_AD_UNITS);
            }
            return;
        }
        // The first unit is used only to name the rejected unit in the LOADING error.
        if (rejectIfLoading(adUnits.get(0))) {
            return;
        }

        //找到最合适的adunit
        AdUnit adUnit = findNextUnit(0);

        if (adUnit == null) {
            //回调最后一个事件
            if (null != listener) {
                // The failure is reported under the lowest-priority unit's id, the same id onError
                // uses when the list runs out.
                listener.onError(adUnits.get(adUnits.size() - 1).getAdUnitId(), AdError.ALL_UNITS_FAILED.withTag(TAG));
            }
            return;
        }

        // No request is made in this case, and the loading flag and timeout are left untouched.
        if (adUnit.isValid()) {
            SdkLog.logInfo(TAG, "top priority adUnit valid");
            //如果最高优先级的广告Unit有效,则直接在主线程回调
            if (null != listener)
                AdHelper.runOnMainThread(() -> {
                    listener.onLoadSuccess(adUnit.getAdUnitId());
                });
            return;
        }

        loadUnit(adUnit);
    }

    /**
     * Loads against AdHelper's top activity, not the activity given to start. With no top
     * activity, nothing is loaded and no callback follows. onAdTryRequest goes out before the
     * request.
     */
    private void loadUnit(AdUnit adUnit) {
        if (null != AdHelper.getInstance().getTopActivity()) {
            cancelUnitAt(indexOfUnit(adUnit.getAdUnitId()));
            startLoad(adUnit, AdHelper.getInstance().getTopActivity());
        }
    }

    /**
     * TIMEOUT, IGNORED_ERROR, LOADING and UNCOUNTED_ERROR are not counted as failures. Any other
     * error increments the unit's fail count in recordFailure.
     */
    private boolean isTerminalState(AdError error) {
        return AdError.TIMEOUT != error && AdError.IGNORED_ERROR != error && AdError.LOADING != error && AdError.UNCOUNTED_ERROR != error;
    }

    /**
     * Skips a unit whose fail count has reached its limit (-1 means no limit) while still inside
     * the wait period, measured in seconds since lastFailTime. Example: limit 3, count 3, period
     * 600 and a last failure 100 s ago give 100 < 600, so the unit is skipped. At 700 s the period
     * has passed, the count is reset to 0 and the unit may load.
     */
    private boolean isOverFailLimit(AdUnit adUnit) {

        int mRetryCount = adUnit.getHaveFailCount();

        boolean max = false;
        // 是否超过调用最多次
        if (mRetryCount >= adUnit.getFailCount() && adUnit.getFailCount() != -1) {
            max = true;
        }

        // 是否在限制周期内
        boolean maxTime = false;
        // Integer division truncates to whole seconds, so 599.9 s counts as 599 and is still
        // inside a 600 s period.
        if ((System.currentTimeMillis() - adUnit.getLastFailTime()) / 1000 < adUnit.getFailWaitPeriod()) {
            maxTime = true;
        }

        if (max && !maxTime) {
            adUnit.setHaveFailCount(0);
        }

        SdkLog.logInfo(TAG, "notLoadForFailCount  overCount = " + max + "   limitTime = " + maxTime);

        return max && maxTime;
    }

    /**
     * A unit stays throttled for 30 minutes (1,800,000 ms) after markFacebookLoadTime stores the
     * time of a LOAD_TOO_FREQUENTLY error. A stored value of -1 means no throttle.
     */
    private boolean isFacebookThrottled(int index) {
        return isFacebookAt(index) && adUnits.get(index).getFacebookLoadTooFrequency() != -1 && (System.currentTimeMillis() - adUnits.get(index).getFacebookLoadTooFrequency() < 30 * 60 * 1000);
    }

    private void resetFacebookThrottle(String adUnit) {
        AdUnit target = findUnit(adUnit);
        if (target != null && target.getPlatform() == Platform.FACEBOOK) {
            target.setFacebookLoadTooFrequency(-1);
        }
    }

    /**
     * Setting lastFailTime to 0 puts the wait period far in the past, so isOverFailLimit cannot
     * hold the unit back until it fails again. This loop resets every unit with this id, not only
     * the first.
     */
    private void resetFailCount(String adUnitId) {
        for (int i = 0; i < adUnits.size(); i++) {
            AdUnit adUnit = adUnits.get(i);
            if (TextUtils.equals(adUnitId, adUnit.getAdUnitId())) {
                adUnit.setHaveFailCount(0);
                adUnit.setLastFailTime(0);
            }
        }
    }

    private void resetRetryCount(String adUnitId) {
        AdUnit adUnit = findUnit(adUnitId);
        if (adUnit != null) {
            adUnit.resetmRetryCount();
        }
    }

    /**
     * Runs at the start of every load and on every result, so a pending timeout from an earlier
     * load cannot fire into a later one.
     */
    private void stopTimeout() {
        loading = false;
        mainHandler.removeCallbacks(timeoutTask);
    }

    /**
     * Allows one retry per failure streak. With count 0 it sets the count to 1, notifies onAdRetry
     * and reloads the same unit, returning true so onError stops. Otherwise it resets the count to
     * 0 and returns false, so a later failure can retry again. A null unit returns false.
     */
    private boolean retryOnError(AdUnit adUnit) {
        if (adUnit != null) {
            if (adUnit.getmRetryCount() == 0) {
                SdkLog.logInfo(TAG, "retryLoadWhenError()  adunitid = " + adUnit.getAdUnitId());
                adUnit.setmRetryCount(1);
                onAdRetry(adUnit.getAdUnitId());
                loadUnit(adUnit);
                return true;
            } else {
                resetRetryCount(adUnit.getAdUnitId());
            }
        }
        return false;
    }

    /**
     * Requires position to be less than the list size. It applies three skip rules in order: over
     * the fail limit, Facebook throttled, and a Facebook candidate while another Facebook unit
     * already holds a valid ad. Each rule sends onAdTryRequest for the skipped unit and advances
     * one slot. A null result means the end of the list was passed.
     */
    private AdUnit findNextUnit(int position) {
        //判断是否需要上报失败次数过多,过多直接下一个
        if (isOverFailLimit(adUnits.get(position))) {
            cancelUnitAt(position);
            if (++position >= adUnits.size()) {
                SdkLog.logInfo(TAG, "reverseFindNextOne error return ");
                return null;
            }
            findNextUnit(position);
            SdkLog.logInfo(TAG, "reverseFindNextOne  load nextOne ,  position = " + position);
        }

        if (position >= adUnits.size()) {
            return null;
        }

        // facebook load too frequency
        if (isFacebookThrottled(position)) {
            SdkLog.logInfo(TAG, "facebook load too frequency , low 30 minutes , load next one");
            cancelUnitAt(position);
            if (++position >= adUnits.size()) {
                return null;
            }
        }

        if (position >= adUnits.size()) {
            return null;
        }

        // A Facebook candidate is passed over whenever any Facebook unit in the group already
        // holds a valid ad.
        if (hasValidFacebookUnit() && isFacebookAt(position)) {
            cancelUnitAt(position);
            if (++position >= adUnits.size()) {
                return null;
            }
        }

        if (position >= adUnits.size()) {
            return null;
        }

        return adUnits.get(position);
    }

    private boolean hasValidFacebookUnit() {
        for (AdUnit unit : adUnits) {
            if (unit.getPlatform() == Platform.FACEBOOK) {
                if (unit.isValid()) {
                    SdkLog.logInfo(TAG, "there is valid facebook adUnit");
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isFacebookAt(int position) {
        return position >= 0 && position < adUnits.size() && adUnits.get(position).getPlatform() == Platform.FACEBOOK;
    }

    /**
     * The LOADING error names the requested unit, not currentUnit, which is the one actually
     * loading.
     */
    private boolean rejectIfLoading(AdUnit adUnit) {
        if (loading) {
            SdkLog.logInfo(TAG, "loadAdUnit()  isLoading()..... enter_adUnit = " + adUnit.getAdUnitId() + "  isLoading_adUnit = " + currentUnit.getAdUnitId());
            if (null != listener) {
            listener.onError(adUnit.getAdUnitId(), AdError.LOADING);
            }
            return true;
        }
        return false;
    }

    private boolean canRetryLoad() {
        return AdHelper.getInstance().getNetworkType() <= AdHelper.getInstance().getDailyLimit();
    }

    /**
     * Only a LOAD_TOO_FREQUENTLY error on a Facebook unit stamps the time that isFacebookThrottled
     * checks.
     */
    private void markFacebookLoadTime(String adUnitId, AdError adError) {
        AdUnit adUnit = findUnit(adUnitId);
        if (adError == AdError.LOAD_TOO_FREQUENTLY && adUnit != null && adUnit.getPlatform() == Platform.FACEBOOK) {
            adUnit.setFacebookLoadTooFrequency(System.currentTimeMillis());
        }
    }

    /**
     * Counts one failure for the first unit with this id. From the third failure on, each failure
     * restamps lastFailTime, so the wait period runs from the latest failure. Example: failures 1
     * and 2 leave lastFailTime alone, and failure 3 sets it to now.
     */
    private void recordFailure(String adUnitId) {
        for (int i = 0; i < adUnits.size(); i++) {
            AdUnit adUnit = adUnits.get(i);
            if (TextUtils.equals(adUnitId, adUnit.getAdUnitId())) {
                adUnit.setHaveFailCount(adUnit.getHaveFailCount() + 1);
                if (adUnit.getHaveFailCount() >= 3) {
                    adUnit.setLastFailTime(System.currentTimeMillis());
                }
                break;
            }
        }
    }

    private void startLoad(AdUnit adUnit, Activity activity) {

        if (rejectIfLoading(adUnit)) {
            return;
        }

        // Clears any earlier timeout before a new one is armed, so each group has at most one
        // pending timeoutTask.
        stopTimeout();

        // start load
        if (adUnit.isValid()) {
            // An already valid unit is reported synchronously on the calling thread, unlike in
            // start, which posts the success to the main thread.
            if (null != listener) {
                listener.onLoadSuccess(adUnit.getAdUnitId());
            }
            return;
        }

        // State, current unit, flag and timeout are all set before adUnit.load. A callback
        // delivered during load then finds them in place, and its stopTimeout clears them.
        states.put(adUnit.getAdUnitId(), AdError.LOADING);
        currentUnit = adUnit;
        // Load start time is kept per unit id so onLoadSuccess can report how long the load took;
        // a later load of the same unit overwrites it.
        loadStartTimes.put(adUnit.getAdUnitId(), System.currentTimeMillis());
        loading = true;
        mainHandler.postDelayed(timeoutTask, timeoutMillis);
        if (adUnit.getAdapter() != null) {
            // The adapter listener is bound to this group with the unit id, so the adapter reports
            // results back through onError and onLoadSuccess.
            adUnit.getAdapter().setListener(adUnit.getAdUnitId(), this);
        }
        adUnit.load(activity, this, this);
        SdkLog.logInfo(TAG_SERIAL_PARALLEL, "loadAdUnit() adUnit = " + adUnit.getAdUnitId() + "  platform = " + adUnit.getPlatform());
    }

    //重写AdapterCallback监听

    @Override
    public void onError(String adUnitId, AdError adError) {

        // Each unit failure is handled here: the state is recorded, terminal errors are counted
        // and the status is forwarded. Then either the same unit is retried once, or the list is
        // walked in priority order.
        stopTimeout();

        if (adUnits == null || adUnits.isEmpty()) {
            SdkLog.logVerbose(TAG, "should crash here, just protect");
            if (null != listener) {
                listener.onError(adUnitId, AdError.INTERNAL_ERROR);
            }
            return;
        }

        if (states == null) {
            states = new HashMap<>();
        }
        states.put(adUnitId, adError);

        if (isTerminalState(adError)) {
            recordFailure(adUnitId);
        }

        //标记请求加载Facebook的时间
        markFacebookLoadTime(adUnitId, adError);

        onAdStatusChanged(adUnitId, adError);

        AdUnit target = findUnit(adUnitId);
        // NO_FILL is retried only for units that opt in through ismRetryWhenNoFill. Other errors,
        // except NO_RETRY_ERROR, go through retryOnError unconditionally.
        if (adError == AdError.NO_FILL && target != null && target.ismRetryWhenNoFill()) {
            if (retryOnError(target)) {
                return;
            }
        }

        if (adError != AdError.NO_FILL && !adError.equals(AdError.NO_RETRY_ERROR) && retryOnError(target)) {
            return;
        }



        // Any valid unit at or above the failed unit's priority is reported as success. If
        // adUnitId matches no unit and no unit is valid, the loop ends with no callback.
        int size = adUnits.size();
        for (int i = 0; i < size; i++) {
            AdUnit adUnit = adUnits.get(i);
            if (adUnit.isValid()) {
                if (null != listener) {
                    listener.onLoadSuccess(adUnit.getAdUnitId());
                }
                SdkLog.logInfo(TAG, "higher priority adUnit valid");
                return;
            }

            // If the failed unit is the last one, the group fails under that unit's own id;
            // otherwise the search resumes at the next slot.
            if (TextUtils.equals(adUnitId, adUnit.getAdUnitId())) {
                //找到最近的一个优先级
                if (i == size - 1) {
                    SdkLog.logInfo(TAG, "onError()  last one  adUnit = " + adUnitId);
                    if (null != listener) {
                        listener.onError(adUnitId, AdError.ALL_UNITS_FAILED.withTag(TAG));
                    }
                    return;
                }

                // i + 1 is within range here, because the last-slot case has already returned.
                AdUnit nextOne = findNextUnit(i + 1);
                if (nextOne == null) {
                    if (null != listener) {
                        listener.onError(adUnits.get(adUnits.size() - 1).getAdUnitId(), AdError.ALL_UNITS_FAILED.withTag(TAG));
                    }
                    return;
                }
                loadUnit(nextOne);
                return;
            }
        }

    }

    @Override
    public void onAdLoadTime(String adUnitId, long millis) {
        if (adListener != null) {
            adListener.onAdLoadTime(adUnitId, millis);
        }
    }

    @Override
    public void onAdStatusChanged(String adUnitId, AdError adError) {
        if (adListener != null) {
            adListener.onAdStatusChanged(adUnitId, adError);
        }
    }

    @Override
    public void onLoadSuccess(String adUnitId) {
        SdkLog.logInfo(TAG, "onSuccess: " + adUnitId);

        // Any success ends the current load, whichever unit reported it.
        stopTimeout();

        if (states != null && states.containsKey(adUnitId)) {
            states.remove(adUnitId);
        }

        if (null != listener) {
            listener.onLoadSuccess(adUnitId);
        }
        //重新加载出来一个广告就不算失败报错，初始化失败报错条件

        if (loadStartTimes.containsKey(adUnitId)) {
            long loadStartTime = loadStartTimes.get(adUnitId);
            // Example: a load started at 10,000 ms and finishing at 11,500 ms reports 1,500 to
            // onAdLoadTime and reportFill. Without a stored start time, no timing is reported.
            int loadCostTime = (int) (System.currentTimeMillis() - loadStartTime);
            onAdLoadTime(adUnitId, loadCostTime);
            AdReporter.getInstance().reportFill(findUnit(adUnitId), loadCostTime, canRetryLoad());
        }

        // Success clears the unit's fail count, wait period, Facebook throttle and retry count, so
        // its next failure starts a fresh streak.
        resetFailCount(adUnitId);
        resetFacebookThrottle(adUnitId);
        resetRetryCount(adUnitId);
    }

    @Override
    public void onAdTryRequest(String adUnitId) {
        if (adListener != null) {
            adListener.onAdTryRequest(adUnitId);
        }
    }

    @Override
    public void onAdRetry(String adUnitId) {
        if (adListener != null) {
            adListener.onAdRetry(adUnitId);
        }
    }

    @Override
    public void onAdRequest(String adUnitId) {
        if (adListener != null) {
            adListener.onAdRequest(adUnitId);
        }
    }
}
