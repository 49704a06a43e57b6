/*
 * Abstract base for one ad unit of a placement on one ad platform. It holds the unit's ids,
 * priority, price, bidders, retry settings and fail-cooldown settings. getAdUnit is the factory:
 * it validates parameters, picks the subclass by AdType and seeds fail limits from AdHelper. Work
 * goes to an AdAdapter that is looked up lazily from AdHelper and cached. load does the shared
 * checks before a subclass such as the banner issues the platform request. Derived ids used for
 * reporting are built once and cached, and adapter tracking events reach AdReporter through
 * WrapEventListener.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.TrackingCallback;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.common.logging.SdkLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class AdUnit extends AdUnitStatistic implements Serializable {
    /**
     * Marks AdHelper.configVersion as unset, and MOPUB load counting runs only when it differs.
     */
    public static final int INVALID_VALUE = -1;
    private boolean mRetryWhenNoFill;
    private static String logTag = "ADSDK_AdUnit";

    private String placementId;
    private String adUnitIdNoMd5;
    private String adUnitIdNomd5Platform;
    private AdAdapter adapter;
    private Platform platform;
    private AdType adType;
    public double cpc;
    private double fill_rate;

    private long lastFailTime;
    private int haveFailCount;
    private int priority;
    private int failCount;
    private long failWaitPeriod;

    private ArrayList<String> bidders;
    /**
     * Defaults to -1 and is only stored and returned in this class.
     */
    private long facebookLoadTooFrequency = -1;

    final int DEFAULT_GROUP_PRIORITY = 1;
    private int mGroupPriority = DEFAULT_GROUP_PRIORITY;
    private double price;
    private String customGroupName = "";
    private int mRetryCount = 0;
    /**
     * The banner load hands this value to the adapter as its int parameter.
     */
    private int countDown = 5;
    private boolean isAddBidding = false;

    /**
     * Supplies the UNITY app id for the derived ids. May be null, in which case UNITY ids get no
     * app-id prefix.
     */
    private AdConfig mAdConfig; // appid

    /**
     * Subclasses pass this to the adapter as its tracking callback.
     */
    public WrapEventListener mWrapEventListener = new WrapEventListener();

    private class WrapEventListener implements TrackingCallback {

        @Override
        public void onTrack(String adnType, String event, Bundle extras) {
            // Events with an empty name are dropped, and the adnType argument is not used.
            if (!TextUtils.isEmpty(event)) {// 上报的特殊埋点
                AdReporter.getInstance().reportWithBundle(AdUnit.this, event, extras);
            }
        }
    }

    /**
     * Keeps only the text after the last separator, prefixed by the platform name. For example,
     * "a/b/123" with "/" gives "<name>_123". The field is left unchanged when the separator is
     * absent or fewer than two characters follow it.
     */
    private void setIdNoMd5BySeparator(String str) {
        if (!TextUtils.isEmpty(adUnitId) && adUnitId.contains(str)) {
            int a1 = adUnitId.lastIndexOf(str) + 1;
            if (a1 < adUnitId.length() - 1) {
                adUnitIdNoMd5 = String.format("%s_%s", platform.getName(), adUnitId.substring(a1));
            }
        }
    }


    /**
     * Returns null after a verbose log for an invalid platform or type or an empty id. An AdType
     * not in the switch also yields null. Fail limit and cooldown are read from AdHelper by
     * platform name.
     */
    static AdUnit getAdUnit(AdType adType,
                            String placementId,
                            String adUnitId,
                            Platform platform,
                            int priority,
                            AdConfig mAdConfig,
                            AdConfig.PlacementConfig placement) {
        if (platform == null || !platform.valid() || !adType.valid()
                || TextUtils.isEmpty(placementId) || TextUtils.isEmpty(adUnitId)) {
            SdkLog.logVerbose(logTag, "check params");
            return null;
        }
        AdUnit adUnit = null;
        switch (adType) {
            case BANNER:
                adUnit = new AdUnitBanner(placementId, adUnitId, platform, priority, mAdConfig);
                break;
            case INTERSTITIAL:
                adUnit = new AdUnitInterstitial(placementId, adUnitId, platform, priority, mAdConfig);
                break;
            case REWARDED:
                adUnit = new AdUnitRewared(placementId, adUnitId, platform, priority, mAdConfig);
                break;
            case NATIVE:
                adUnit = new AdUnitNative(placementId, adUnitId, platform, priority, mAdConfig);
                break;
            case SPLASH:
                adUnit = new AdUnitSplash(placementId, adUnitId, platform, priority, mAdConfig);
                break;
            case OFFERWALL:
                adUnit = new AdUnitOfferwall(placementId, adUnitId, platform, priority, mAdConfig);
                break;
            default:
                break;
        }
        if (adUnit != null) {
            adUnit.setFailCount(AdHelper.getInstance().getPlacementLimit(platform.getName()));
            adUnit.setFailWaitPeriod(AdHelper.getInstance().getPlacementCooldown(platform.getName()));
        }
        return adUnit;
    }

    /**
     * Leaves ids, platform and type unset. This is reached from the subclasses' no-arg
     * constructors.
     */
    public AdUnit() {
    }

    public AdUnit(String placementId,
           String adUnitId,
           Platform platform,
           AdType adType,
           int priority,
           AdConfig mAdConfig) throws IllegalArgumentException {
        // placementId is not checked here, unlike in getAdUnit.
        if (TextUtils.isEmpty(adUnitId)
                || adType == null
                || platform == null) {
            throw new IllegalArgumentException("check params");
        }
        if (!platform.valid()) {
            throw new IllegalArgumentException("platform not valid");
        }

        this.placementId = placementId;
        // adUnitId is an inherited field, not one declared in this class.
        this.adUnitId = adUnitId;
        this.platform = platform;
        this.adType = adType;
        this.priority = priority;
        this.mAdConfig = mAdConfig;
    }

    /**
     * Releases only through an adapter that has already been resolved. No lookup is made here.
     */
    public void destroy() {
        if (adapter != null) {
            adapter.releaseAdUnit(adUnitId);
        }
    }

    /**
     * get the type of ad
     *
     * @return type of ad
     */
    public AdType getAdType() {
        return adType;
    }

    /**
     * Built once and cached. The platform-specific rule runs first, then the raw id is the
     * fallback, then the result is capped at 39 characters, so a 45-character id becomes its first
     * 39.
     */
    public String getAdUnitIdNoMd5() {
        if (TextUtils.isEmpty(adUnitIdNoMd5)) {
            // 特殊处理appid
            if (Platform.UNITY == platform && mAdConfig != null) {
                String unityAppId = mAdConfig.getAppId(Platform.UNITY.getName());
                // UNITY ids become "<name>_<appId>_<adUnitId>".
                adUnitIdNoMd5 = String.format("%s_%s", platform.getName(), unityAppId + "_" + adUnitId);
            } else if (Platform.FACEBOOK == platform) {
                setIdNoMd5BySeparator("_");
            } else if (Platform.ADMOB == platform) {
                setIdNoMd5BySeparator("/");
            } else if (Platform.VUNGLE == platform) {
                setIdNoMd5BySeparator("-");
            } else {
                adUnitIdNoMd5 = String.format("%s_%s", platform.getName(), adUnitId);
            }
            SdkLog.logInfo(logTag, "getAdUnitIdNoMd5()   platform = " + platform + ",  adUnitIdNoMd5 = " + adUnitIdNoMd5);
        }
        // A separator rule may leave the field empty. The raw id is then stored, so later calls
        // skip the rules.
        if (TextUtils.isEmpty(adUnitIdNoMd5)) {
            adUnitIdNoMd5 = adUnitId;
        }
        if (!TextUtils.isEmpty(adUnitIdNoMd5) && adUnitIdNoMd5.length() >= 40) {
            adUnitIdNoMd5 = adUnitIdNoMd5.substring(0, 39);
        }
        return adUnitIdNoMd5;
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * True only for MOPUB while AdHelper.configVersion is set. The banner load then compares the
     * shared AdHelper.count against configVersion as a cap.
     */
    protected boolean mopubControlLoadCounts() {
        return getPlatform() == Platform.MOPUB && AdHelper.configVersion != INVALID_VALUE;
    }

    /**
     * Increments the static AdHelper.count, so the count is shared by all units. It counts only
     * when the adapter's shouldLoad is true at the time of this call.
     */
    protected void mopubLoadStatistic() {
        if (mopubControlLoadCounts() && getAdapter().shouldLoad(getAdUnitId(), null)) {
            AdHelper.count++;
        }
    }

    /**
     * get adUnit id without platform id
     *
     * @return adUnit id
     */
    public String getAdUnitIdNoPlatform() {

        // Cached on first call. Unlike getAdUnitIdNoMd5, it adds no platform prefix and applies no
        // length cap. The setter can replace the cached value.
        if (TextUtils.isEmpty(adUnitIdNomd5Platform)) {
            // 特殊处理appid
            if (Platform.UNITY == platform && mAdConfig != null) {
                String unityAppId = mAdConfig.getAppId(Platform.UNITY.getName());
                adUnitIdNomd5Platform = String.format("%s", unityAppId + "_" + adUnitId);
                SdkLog.logInfo(logTag, "getAdUnitIdMd5() Unity platform  unity_appid = " + unityAppId + ",  adUnitId = " + adUnitId);
            } else {
                adUnitIdNomd5Platform = String.format("%s", adUnitId);
                SdkLog.logInfo(logTag, "getAdUnitIdMd5()   platform = " + platform + ",  adUnitId = " + adUnitId);
            }
        }

        return adUnitIdNomd5Platform;
    }

    /**
     * when fill a ad，parent viewgroup is necessary
     *
     * @param parent parent viewgroup
     */
    public void show(ViewGroup parent, AdAdapter.AdapterListener adapterListener) {
    }

    /**
     * get Adapter
     *
     * @return adapter
     */
    public AdAdapter getAdapter() {
        // A null lookup is not cached, so each later call retries AdHelper.
        if (adapter == null) {
            adapter = AdHelper.getInstance().getAdapter(platform);
            if (adapter == null) {
                SdkLog.logVerbose(logTag, "adapter null");
            }
        }
        return adapter;
    }

    public boolean getAddBidding() {
        return isAddBidding;
    }

    public int getCountDown() {
        return countDown;
    }


    public String getCustomGroupName() {
        return customGroupName;
    }

    public double getEcpm() {
        return ecpm;
    }

    public long getFacebookLoadTooFrequency() {
        return facebookLoadTooFrequency;
    }

    public int getFailCount() {
        return failCount;
    }

    public long getFailWaitPeriod() {
        return failWaitPeriod;
    }

    public double getFill_rate() {
        return fill_rate;
    }

    public int getHaveFailCount() {
        return haveFailCount;
    }

    /**
     * json 描述
     *
     * @return
     */
    public JSONObject getJsonObject() throws JSONException {

        // Describes every unit of this unit's placement, not just this one. Units are split by
        // haveBidders into need_bidder and no_bidder.
        JSONObject resultObj = new JSONObject();
        JSONArray needBidders = new JSONArray();
        JSONArray noneBidders = new JSONArray();


        List<AdUnit> greater = AdHelper.getInstance().getPlacement(getPlacementId()).adUnits;
        for (int i = 0; i < greater.size(); i++) {
            AdUnit adUnit = greater.get(i);
            if (!adUnit.haveBidders()) {
                putBasicParam(noneBidders, adUnit);
            } else {
                JSONObject objItem = putBasicParam(needBidders, adUnit);
                // Stores the list's toString text, e.g. "[applovin, facebook]", not a JSON array.
                objItem.put("bidders", adUnit.getBidders().toString());
            }
        }
        resultObj.put("need_bidder", needBidders);
        resultObj.put("no_bidder", noneBidders);
        return resultObj;
    }

    public long getLastFailTime() {
        return lastFailTime;
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getPrice() {
        return price;
    }


    public int getPriority() {
        return priority;
    }

    public int getmGroupPriority() {
        return mGroupPriority;
    }

    public int getmRetryCount() {
        return mRetryCount;
    }

    @Override
    public boolean haveBidders() {
        // Needs a non-empty list containing "applovin" or "facebook". Other bidder names alone
        // give false.
        return getBidders() != null && getBidders().size() > 0 && (haveFbApplovinBidders() || haveFbFacebookBidders());
    }

    public boolean haveFbApplovinBidders() {
        return getBidders() != null && getBidders().size() > 0 && getBidders().contains("applovin");
    }

    public boolean haveFbFacebookBidders() {
        return getBidders() != null && getBidders().size() > 0 && getBidders().contains("facebook");
    }

    /**
     * if a AdUnit is valid
     *
     * @return valid return ture, otherwise return false;
     */
    public boolean isValid() {
        // getAdapter caches the adapter, so the field read on the next line is non-null.
        if (getAdapter() == null) {
            return false;
        }
        return adapter.isAdReady(adUnitId);
    }


    public boolean ismRetryWhenNoFill() {
        return mRetryWhenNoFill;
    }

    /**
     * re-load one AdUnit。
     * will get success or fail using  listener
     *
     * @see AdAdapter.AdCallback
     */
    public void load(Activity context, AdAdapter.AdCallback listener, CacheDirs.AdGroupCallback adGroupCallback) {

        // A missing adapter is reported through the callback as ADAPTER_NOT_FOUND, keyed by
        // platform name.
        if (getAdapter() == null) {
            //报错
            listener.onError(adUnitId, AdError.ADAPTER_NOT_FOUND.construct(platform.getName()));
            return;
        }

        // When shouldLoad is false, only a log line is written and no callback fires.
        boolean shouldLoad = getAdapter().shouldLoad(adUnitId, null);
        if (!shouldLoad) {
            SdkLog.logInfo(logTag, "can't load, maybe is loading or is valid already, skip");
            return;
        }

        // The base only notifies the group callback of the request. The platform request itself is
        // made by the subclass after calling this.
        if (adGroupCallback != null) {
            adGroupCallback.onAdRequest(adUnitId);
        }
    }

    /**
     * Zeroes the counters inherited from AdUnitStatistic and clears the winning-bidder JSON.
     * haveFailCount, lastFailTime and mRetryCount are not touched.
     */
    public void resetStatistic() {
        request_statistic = 0;
        fill_statistic = 0;
        no_fill_statistic = 0;
        cost_seconds_statistic = 0;
        show_statistic = 0;
        true_show_statistic = 0;
        click_statistic = 0;
        setRetry_statistic(0);
        setTry_request_statistic(0);
        total_cost_seconds_statistic = 0;
        load_success_counts_statistic = 0;
        facebook_bidding_ltv_ecpm = 0.0;
        resetWinBidderJson();
    }

    public void resetmRetryCount() {
        this.mRetryCount = 0;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    /**
     * set adUnit id
     *
     * @param adUnitId
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }


    public void setAdUnitIdNomd5Platform(String adUnitIdNomd5Platform) {
        this.adUnitIdNomd5Platform = adUnitIdNomd5Platform;
    }

    public void setAddBidding(boolean addBidding) {
        isAddBidding = addBidding;
    }

    /**
     * Also calls the inherited putBidders2WinJson after storing the list.
     */
    public void setBidders(ArrayList<String> bidders) {
        this.bidders = bidders;
        putBidders2WinJson();
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }


    public void setCustomGroupName(String customGroupName) {
        this.customGroupName = customGroupName;
    }

    public void setFacebookLoadTooFrequency(long facebookLoadTooFrequency) {
        this.facebookLoadTooFrequency = facebookLoadTooFrequency;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setFailWaitPeriod(long failWaitPeriod) {
        this.failWaitPeriod = failWaitPeriod;
    }

    public void setFill_rate(double fill_rate) {
        this.fill_rate = fill_rate;
    }

    public void setHaveFailCount(int haveFailCont) {
        haveFailCount = haveFailCont;
    }

    public void setLastFailTime(long lastFailTime) {
        this.lastFailTime = lastFailTime;
    }

    /**
     * set placementid
     *
     * @param placementId
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setmGroupPriority(int mGroupPriority) {
        this.mGroupPriority = mGroupPriority;
    }

    public void setmRetryCount(int mRetryCount) {
        this.mRetryCount = mRetryCount;
    }

    public void setmRetryWhenNoFill(boolean mRetryWhenNoFill) {
        this.mRetryWhenNoFill = mRetryWhenNoFill;
    }

    @Override
    public String toString() {
        return "AdUnit{" +
                "placementId='" + placementId + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", adapter=" + adapter +
                ", platform=" + platform +
                ", adType=" + adType +
                ", priority=" + priority +
                ", price=" + price +
                '}';
    }

    @Override
    public ArrayList<String> getBidders() {
        return bidders;
    }

    /**
     * Appends one item for the given unit to the array passed in and returns it so the caller can
     * add fields. appid comes from AdHelper's platform key.
     */
    public JSONObject putBasicParam(JSONArray needBidders, AdUnit adUnit) throws JSONException {

        JSONObject objItem = new JSONObject();
        String appId = AdHelper.getInstance().getPlatformKey(adUnit.getPlatform());
        objItem.put("appid", appId);
        objItem.put("adunitid", adUnit.getAdUnitId());
        objItem.put("placementid", adUnit.getPlacementId());
        objItem.put("adtype", adUnit.getAdType().name);
        objItem.put("platfrom", adUnit.getPlatform().name);
        objItem.put("ecpm", adUnit.getEcpm());
        SdkLog.logInfo(logTag, "appid = " + objItem.get("appid"));
        needBidders.put(objItem);
        return objItem;
    }

}
