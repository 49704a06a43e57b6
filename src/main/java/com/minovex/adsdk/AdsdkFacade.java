/*
 * Static entry points the host app calls to run the ad SDK. Every method except getVersion
 * forwards to AdHelper, and all state lives there because this class has no fields. init checks
 * the application and the config text, sets the ad and log switches on the inherited SdkFlags, and
 * then passes the config, callbacks, cache flag and load strategy to AdHelper.initSdk. The
 * placement, banner, listener, price and lifecycle calls that follow act on whatever AdHelper
 * built from that config.
 */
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


    public static void releasePlacement(String placementId) {
        AdHelper.getInstance().releasePlacement(placementId);
    }

    public static void refreshBanner(String placementId) {
        AdHelper.getInstance().refreshBanner(placementId);
    }

    public static String getConfigName() {
        return AdHelper.getInstance().getConfigName();
    }

    public static String getConfigVersion() {
        // String.valueOf turns the helper's config version value into text for the caller.
        return String.valueOf(AdHelper.getInstance().getConfigVersion());
    }

    /**
     * 初始化SDK.
     *
     * @param application app
     * @param configJson  广告配置内容
     * @param callback    回调
     */
    public static void init(Application application, String configJson, boolean adsEnabled, boolean logEnabled, LoadCallback callback, EventCallback eventCallback, boolean isCache, String loadStrategy) {
        // Both checks run before any state changes. A null application, or a config that is null
        // or empty, throws and leaves the flags and AdHelper untouched.
        if (application == null) {
            throw new RuntimeException("application cannot be null");
        }

        if (TextUtils.isEmpty(configJson)) {
            throw new RuntimeException("config cannot be empty");
        }
        SdkLog.logInfo("ADSDK_LTVManager", " enter ADSDK  init ad_config_content = " + configJson);
        // The switches are set before initSdk runs, so initSdk starts with the new values already
        // in place.
        SdkFlags.setAdsEnabled(adsEnabled);
        SdkFlags.setLogEnabled(logEnabled);

        AdHelper.getInstance().initSdk(application, configJson, callback, eventCallback, isCache, loadStrategy);

    }

    /**
     * 是否有这个广告
     */
    public static boolean isValid(String placementId, boolean isReady, String position) {
        // Shorthand for the four-argument form, with report set to true.
        return AdHelper.getInstance().isValid(placementId, isReady, position, true);
    }

    public static boolean isValid(String placementId, boolean isReady, String position, boolean report) {
        return AdHelper.getInstance().isValid(placementId, isReady, position, report);
    }


    public static void loadPlacement(String placementId) {
        AdHelper.getInstance().loadPlacement(placementId);
    }

    public static void onBackground() {
        AdHelper.getInstance().onBackground();
    }

    public static void clearCaches() {
        // Unlike the other methods here, this calls the static AdHelper.release rather than a
        // method on the instance.
        AdHelper.release();
    }

    public static void onResume() {
        AdHelper.getInstance().onResume();
    }

    public static void addListener(String str, AdEventListener listener) {
        AdHelper.getInstance().setAdListener(str, listener);
    }

    public static void setAdPrices(String priceJson) {
        AdHelper.getInstance().setAdConfigPrice(priceJson);
    }

    public static void setInstallTime(long installTime) {
        AdHelper.setInstallTime(installTime);
    }

    public static void putNativeLayout(String placementId, String platform, int layoutId) {
        AdHelper.getInstance().putNativeLayout(placementId, platform, layoutId);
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
     * @param placementId placement
     */
    public static void showPlacement(String placementId, ViewGroup container, String position) {
        AdHelper.getInstance().showPlacement(placementId, container, position);
    }

    /**
     * 发送事件.
     */
    public static void showBanner(String placementId, String position) {
        AdHelper.getInstance().showBanner(placementId, position);
    }

    /**
     * 获取sdk 版本.
     */
    public static String getVersion() {
        // The SDK version is a fixed string in code. It is separate from the config version that
        // is read from AdHelper.
        return "3.6.2";
    }

}
