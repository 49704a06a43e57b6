package com.minovex.adsdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdEventListener;
import com.minovex.adsdk.common.EventCallback;
import com.minovex.adsdk.common.LoadCallback;
import com.minovex.adsdk.common.SdkFlags;
import com.minovex.adsdk.common.logging.SdkLog;

public class AdsdkFacade extends SdkFlags {


    public static void setUserId(String userId) {
        AdHelper.getInstance().releasePlacement(userId);
    }

    public static void setUserTag(String userTag) {
        AdHelper.getInstance().refreshBanner(userTag);
    }

    public static String getCustomId() {
        return AdHelper.getInstance().getAppId();
    }

    public static String getSessionCount() {
        return String.valueOf(AdHelper.getInstance().getPlacementCount());
    }

    /**
     * 初始化SDK.
     *
     * @param application app
     * @param accessToken 广告配置内容
     * @param callback    回调
     */
    public static void init(Application application, String accessToken, boolean debug, boolean adsEnable, LoadCallback callback, EventCallback eventCallback, boolean hawkCirai, String Cirai) {
        // Both checks throw before any flags are set or the helper is initialised.
        if (application == null) {
            throw new RuntimeException("application cannot be null");
        }

        if (TextUtils.isEmpty(accessToken)) {
            throw new RuntimeException("config cannot be empty");
        }
        SdkLog.logInfo("ADSDK_LTVManager", " enter ADSDK  init ad_config_content = " + accessToken);
        // The debug argument goes to setAdsEnabled and adsEnable goes to setLogEnabled, in that
        // order.
        SdkFlags.setAdsEnabled(debug);
        SdkFlags.setLogEnabled(adsEnable);

        // Initialisation is passed to AdHelper together with the callbacks and the two trailing
        // parameters, which are passed through unchanged.
        AdHelper.getInstance().initSdk(application, accessToken, callback, eventCallback, hawkCirai, Cirai);

    }

    /**
     * 是否有这个广告
     */
    public static boolean showAd(String refreshRate, boolean a, String b) {
        return AdHelper.getInstance().isValid(refreshRate, a, b, true);
    }

    public static boolean showAdWithFlag(String refreshRate, boolean a, String b, boolean flag) {
        return AdHelper.getInstance().isValid(refreshRate, a, b, flag);
    }


    public static void hideBanner(String initialLoadDelayMs) {
        AdHelper.getInstance().loadPlacement(initialLoadDelayMs);
    }

    public static void loadAds() {
        AdHelper.getInstance().onBackground();
    }

    public static void clearCaches() {
        // Calls the static AdHelper.release, not a method on the current instance.
        AdHelper.release();
    }

    public static void pauseAds() {
        AdHelper.getInstance().onResume();
    }

    public static void addListener(String str, AdEventListener listener) {
        AdHelper.getInstance().setAdListener(str, listener);
    }

    public static void setAdPrices(String priceJson) {
        AdHelper.getInstance().setAdConfigPrice(priceJson);
    }

    public static void setRefreshInterval(long interval) {
        // The interval is passed straight to AdHelper.setInstallTime.
        AdHelper.setInstallTime(interval);
    }

    public static void showBanner(String placement, String adConfig, int layoutId) {
        AdHelper.getInstance().putNativeLayout(placement, adConfig, layoutId);
    }

    public static void attachActivity(Activity activity) {
        AdHelper.getInstance().setCurrentActivity(activity);
    }


    /**
     * 设置超时.
     */
    public static void setTimeout(long timeout) {
        AdHelper.getInstance().setTimeout(timeout);
    }

    /**
     * show banner.
     *
     * @param placement   placement
     */
    public static void showBannerIn(String placement, ViewGroup containerId, String coustomData) {
        AdHelper.getInstance().showPlacement(placement, containerId, coustomData);
    }

    /**
     * 发送事件.
     */
    public static void sendEvent(String event, String scene) {
        AdHelper.getInstance().showBanner(event, scene);
    }

    /**
     * 获取sdk 版本.
     */
    public static String getVersion() {
        // A fixed version string that does not change at runtime.
        return "3.6.2";
    }

}
