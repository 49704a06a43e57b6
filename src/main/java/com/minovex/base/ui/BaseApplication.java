/*
 * Application base that sets up storage in every process and everything else only in the main one.
 * attachBaseContext installs MultiDex. onCreate initializes MMKV and preferences. Then, in the
 * main process only, it sets up the crash handler, app config, activity tracking, logging, the
 * watchdog and stubs, and finally calls initAfterPrivacy. That step starts analytics and
 * AppsFlyer. It also starts the alarm database, notification rescheduling and the keep-alive job,
 * either at once or from a callback once privacy is agreed. AppsFlyer conversion data is reduced
 * to a fixed set of string properties and stored as Firebase user properties.
 */
package com.minovex.base.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.minovex.common.log.Logger;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.cantalou.dexoptfix.DexOptFix;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drarania.luid.LUIDGenerator;
import com.minovex.AppConfig;
import com.minovex.BuildInfo;
import com.minovex.StubInitializer;
import com.minovex.base.CrashHandler;
import com.minovex.base.widget.ActivityTracker;
import com.minovex.common.notification.DefaultNotificationScheduler;
import com.minovex.common.service.KeepLiveService;
import com.minovex.common.service.WatchDogService;
import com.minovex.common.utils.AnalyticsHelper;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.data.db.AlarmDataBase;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseApplication extends Application {

    /**
     * Finds this process's name by matching its pid in the running-process list. It returns an
     * empty string when there is no ActivityManager, so isMainProcess is false. It returns the
     * package name when the list is null, so the process counts as main. If no entry matches the
     * pid, the result is empty.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)
                getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }
        if (activityManager.getRunningAppProcesses() == null) {
            return getApplicationContext().getPackageName();
        }
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
            }
        }
        return processName;
    }

    /**
     * Analytics starts before privacy is checked. When ads are enabled, the agreement is recorded
     * here first. Services then start now if agreement is already stored, or later through the
     * registered callback.
     */
    private void initAfterPrivacy() {
        initAnalytics();
        if (BuildInfo.isAdEnabled()) {
            AppConfig.INSTANCE.agreedPrivacy(this);
        }
        if (!AppConfig.INSTANCE.isAgreedPrivacy(this)) {
            AppConfig.INSTANCE.addPrivacyAgreedCallback(() -> initServices());
        } else {
            initServices();
        }
    }

    private void initAnalytics() {
        AnalyticsHelper.AnalyticsConfig config = new AnalyticsHelper.AnalyticsConfig();
        config.markReady();
        config.apply(this);
        FirebaseAnalytics.getInstance(this)
                .setUserProperty("install_channel", BuildInfo.getChannel());
        // The same local id becomes the Firebase client_uuid property and the AppsFlyer customer
        // user id, so both services see one id.
        String localUUID = LUIDGenerator.getLocalUUID(this);
        FirebaseAnalytics.getInstance(this)
                .setUserProperty("client_uuid", localUUID);
        initAppsFlyer(localUUID);
    }

    private void initAppsFlyer(String uuid) {
        AppsFlyerLib.getInstance().setCustomerUserId(uuid);
        AppsFlyerLib.getInstance().setDebugLog(BuildInfo.isTestBuild());
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionDataMap) {
                // Null or empty data only logs and returns, so user properties set earlier stay as
                // they were.
                if (conversionDataMap == null || conversionDataMap.size() == 0) {
                    Logger.log("appsflyer", "appsflyer init callback. onConversionDataSuccess is null");
                    return;
                }
                Logger.log("appsflyer", "appsflyer init callback. onConversionDataSuccess conversionDataSize:" + conversionDataMap.size());
                // Every non-empty payload yields the same ten keys, with Unknown for missing
                // values, so all ten properties are set on each successful callback.
                Map<String, String> normalizeAttribution = normalizeAttribution(conversionDataMap);
                Set<String> keys = normalizeAttribution.keySet();
                for (String key : keys) {
                    String value = normalizeAttribution.get(key);
                    FirebaseAnalytics.getInstance(BaseApplication.this).setUserProperty(key, value);
                    // Values are echoed to the log only in test builds.
                    if (BuildInfo.isTestBuild()) {
                        Logger.log("appsflyer", "conversionData [" + key + ":" + value + "]");
                    }
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Logger.log("appsflyer", "appsflyer init callback. error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (Map.Entry<String, String> entry : attributionData.entrySet()) {
                    Logger.log("appsflyer", "appsflyer init callback. onAppOpenAttribution  :" + entry.getKey() + ":" + entry.getValue());
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Logger.log("appsflyer", "appsflyer init callback. error onAttributionFailure : " + errorMessage);
            }
        }, this);
        AppsFlyerLib.getInstance().start(this);
    }

    /**
     * Reached either directly from initAfterPrivacy or from the privacy-agreed callback; the
     * keep-alive job is scheduled only on API 21 or higher.
     */
    private void initServices() {
        AlarmDataBase.init(this);
        DefaultNotificationScheduler.getInstance().rescheduleAll(this);
        if (Build.VERSION.SDK_INT >= 21) {
            KeepLiveService.scheduleJob(this);
        }
    }

    /**
     * Maps AppsFlyer conversion data to exactly ten string entries: af_status, media_source,
     * campaign_id, campaign, adset_id, site_id, ad_id, af_keywords, cost_cents_USD and af_channel.
     * Each entry takes its value's toString, falls back to a second source key where one is given,
     * and becomes Unknown when still null. For example, {media_source: x, af_c_id: 123} gives
     * media_source x, campaign_id 123 and Unknown for the other eight.
     */
    @NonNull
    private Map<String, String> normalizeAttribution(Map<String, Object> conversionDataMap) {
        Map<String, String> temp = new HashMap<>();
        Object afStatus = conversionDataMap.get("af_status");

        if (afStatus == null) {
            temp.put("af_status", "Unknown");
        } else {
            temp.put("af_status", afStatus.toString());
        }
        Object mediaSource = conversionDataMap.get("media_source");
        if (mediaSource == null) {
            temp.put("media_source", "Unknown");
        } else {
            temp.put("media_source", mediaSource.toString());
        }
        //campaign id 使用campaign_id和af_c_id
        Object campaignId = conversionDataMap.get("campaign_id");
        // campaign_id takes priority; af_c_id is read only when campaign_id is absent or null.
        if (campaignId == null) {
            campaignId = conversionDataMap.get("af_c_id");
        }

        if (campaignId != null) {
            temp.put("campaign_id", campaignId.toString());
        } else {
            temp.put("campaign_id", "Unknown");
        }
        //campaign name 使用campaign
        Object campaign = conversionDataMap.get("campaign");
        if (campaign != null) {
            temp.put("campaign", campaign.toString());
        } else {
            temp.put("campaign", "Unknown");
        }
        //adset_id adset_id af_adset_id
        Object adsetId = conversionDataMap.get("adset_id");
        if (adsetId == null) {
            adsetId = conversionDataMap.get("af_adset_id");
        }
        if (adsetId != null) {
            temp.put("adset_id", adsetId.toString());
        } else {
            temp.put("adset_id", "Unknown");
        }
        //site_id 直接使用af_siteid
        Object siteId = conversionDataMap.get("af_siteid");
        if (siteId != null) {
            temp.put("site_id", siteId.toString());
        } else {
            temp.put("site_id", "Unknown");
        }
        // ad_id 使用adgroup_id af_ad_id
        Object adgroupId = conversionDataMap.get("adgroup_id");
        // Stored under ad_id, not under the source key name; adgroup_id wins over af_ad_id.
        if (adgroupId == null) {
            adgroupId = conversionDataMap.get("af_ad_id");
        }
        if (adgroupId != null) {
            temp.put("ad_id", adgroupId.toString());
        } else {
            temp.put("ad_id", "Unknown");
        }
        //af_keywords 直接使用af_keywords
        Object afKeywords = conversionDataMap.get("af_keywords");
        if (afKeywords != null) {
            temp.put("af_keywords", afKeywords.toString());
        } else {
            temp.put("af_keywords", "Unknown");
        }
        //cost_cents_USD 直接使用cost_cents_USD
        Object costCents = conversionDataMap.get("cost_cents_USD");
        if (costCents != null) {
            temp.put("cost_cents_USD", costCents.toString());
        } else {
            temp.put("cost_cents_USD", "Unknown");
        }
        // af_channel 直接使用af_channel
        Object afChannel = conversionDataMap.get("af_channel");
        if (afChannel != null) {
            temp.put("af_channel", afChannel.toString());
        } else {
            temp.put("af_channel", "Unknown");
        }
        return temp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate runs.
        super.attachBaseContext(base);
        DexOptFix.fix(base);
        MultiDex.install(this);
    }

    /**
     * Whether the current process is the app's main process.
     */
    public boolean isMainProcess() {
        // True only when the current process name exactly equals the package name.
        return getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV and preferences are set up before the main-process check, so every process of the
        // app can use them.
        MMKV.initialize(this);
        PreferenceUtil.init();

        if (!isMainProcess()) {
            return;
        }

        // The crash handler is installed before the rest of the setup, so crashes during that
        // setup are logged.
        new CrashHandler().init(this);
         AppConfig.INSTANCE.init(this);

        registerActivityLifecycleCallbacks(new ActivityTracker());

        Logger.setDebug(BuildInfo.isDevBuild());

        WatchDogService.startWatchDog(this);

        StubInitializer.init(this);

        initAfterPrivacy();
    }

}
