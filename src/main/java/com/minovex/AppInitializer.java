/*
 * Runs the app's one-time startup sequence: crash report upload, user id generation, subscription
 * and A/B test setup, local game data and UI managers, the ad SDK, Firebase Remote Config and a
 * one-off IP status request. initApp runs the steps in a fixed order because later steps read
 * state set by earlier ones. The A/B group feeds the ad config parameters, and the subscription
 * state decides whether ads start at all. Prefs is initialised before the managers that receive
 * it, and the Remote Config instance is handed to DynamicLayerManager. The user id, ad SDK and IP
 * steps finish later through callbacks, after initApp has returned.
 */
package com.minovex;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.beatles.nonogram.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.drarania.luid.LUIDGenerator;
import com.minovex.abconfig.AbTestConfig;
import com.minovex.abconfig.AbTestManager;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.adsdk.AdsdkFacade;
import com.minovex.adsdk.common.LoadCallback;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.config.RemoteConfigLoader;
import com.minovex.adsdk.network.ConfigClient;
import com.minovex.base.CrashReporter;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.game.GameModeStore;
import com.minovex.business.game.PracticeLevel;
import com.minovex.business.game.nonogram.HintManager;
import com.minovex.business.game.nonogram.questionbank.DynamicLayerManager;
import com.minovex.business.questionnaire.QuestionnaireManager;
import com.minovex.catalog.Prefs;
import com.minovex.catalog.SaveGameData;
import com.minovex.common.theme.NumberSizeManager;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.theme.ThemeUtil;
import com.minovex.common.utils.AdManager;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.RobotoTypefaces;
import com.minovex.common.utils.SoundUtil;
import com.minovex.common.utils.VibrationUtils;
import com.minovex.iap.subscribe.SubscriptionManager;
import com.minovex.question.gallery.LanguageManager;

import com.minovex.common.log.Logger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在这里初始化来自第三方的SDK等
 */
public class AppInitializer {

    /**
     * Set only after every step of initApp returns, so later calls do nothing. If a step throws,
     * the flag stays false and a later call starts again from the first step.
     */
    private static boolean initialized = false;

    /**
     * Logging is on only in test builds. The A/B test group from AbTestManager is passed as the ad
     * id, so initAbTest must have run before this is called.
     */
    private static ConfigClient buildAdParams(Context context) {
        String packageName = context.getPackageName();
        ConfigClient.ConfigClientBuilder builder = new ConfigClient.ConfigClientBuilder(context);
        boolean isTest = BuildInfo.isTestBuild();
        builder.setLogEnabled(isTest);
        builder.setPackageName(packageName);
        builder.setProductId(BuildInfo.getAnalyticsKey());
        builder.setSecure(true);
        builder.setAdId(AbTestManager.getInstance().getAbTestGroup(context));
        return builder.build();
    }

    /**
     * Wraps the client settings in a loader for the config named config/ad_config.json. Loader
     * events go to EventTracker with the last flag false, the same way the ad SDK's own events are
     * forwarded in initAds.
     */
    private static RemoteConfigLoader buildAdConfig(Context context) {
        RemoteConfigLoader.RemoteConfigBuilder builder = new RemoteConfigLoader.RemoteConfigBuilder(context);
        builder.setConfigSource(buildAdParams(context));
        builder.setLoadFlags(4);
        builder.setEventListener((event, params) -> EventTracker.logEventWithBundleAndAppsFlyer(event, params, false));
        builder.setConfigName("config/ad_config.json");
        return builder.build();
    }

    /**
     * The group of -1 fails the testGroup >= 0 check in initAbTest, so no A/B group is forced.
     */
    public static void start(App app) {
        initApp(app, -1);
    }

    /**
     * abTestGroup is honoured only in test builds and only when it is zero or more.
     */
    public static void initApp(App app, int abTestGroup) {
        if (initialized) {
            return;
        }
        CrashReporter.getInstance().sendUnsentReports2();
        initLuid(app);
        // Initialised before initAds, whose isSubscribed check decides whether any ad setup
        // happens.
        SubscriptionManager.getInstance().init(app);
        // Runs early because AbTestConfig is read by the install-days check below, and the A/B
        // group is read again when the ad parameters are built.
        initAbTest(app, abTestGroup);

        // This Prefs instance is shared with the game mode store, the number size manager, the
        // questionnaire fetch and the dynamic layer manager, so it is initialised before any of
        // them.
        Prefs prefs = Prefs.getInstance();
        prefs.init(app);
        SaveGameData.getInstance().init(app);
        GameModeStore.getInstance().setPrefs(prefs);
        ThemeManager.getInstance().init(app);
        NumberSizeManager.getInstance().init(prefs);
        ThemeUtil.getInstance().reset();
        LanguageManager.getInstance().init(app);
        PracticeLevel.getInstance().loadLevel();
        // ActiveManager loads its data at startup only when AbTestConfig reports the install-days
        // condition as met.
        if (AbTestConfig.getInstance().isInstallDaysPassed()) {
            ActiveManager.getInstance().loadActives();
        }
        HintManager.getInstance().loadHintCount();
        RobotoTypefaces.loadTypefaces(app);
        SoundUtil.preload(app);
        VibrationUtils.init(app);
        initAds(app);
        QuestionnaireManager.getInstance().fetchQuestionnaire(app, prefs);
        // Remote Config is set up before DynamicLayerManager, which receives the instance while
        // its fetch may still be in flight.
        FirebaseRemoteConfig remoteConfig = initRemoteConfig();
        DynamicLayerManager.getInstance().init(app, prefs, remoteConfig);
        sendIpStatus();
        initialized = true;
    }

    /**
     * Builds the A/B init parameters and optionally forces a group in test builds. It then parses
     * the string returned by AbTestManager into AbTestConfig and publishes the tag, the optional
     * tag suffix and the group id as Firebase user properties.
     */
    private static void initAbTest(Context context, int testGroup) {
        AbInitParams abInitParams = new AbInitParams()
                .setContext(context)
                .setProductionId(BuildInfo.getAnalyticsKey())
                .setDebug(false)
                .setDefaultConfigFileName("config/abtest_config.json")
                .setRequestCallback(new AbTestManager.AbTestCallback() {
                    // The raw response is ignored; the result used is the string returned by
                    // initAbTest below.
                    @Override
                    public void onResult(String response) {
                    }

                    @Override
                    public void onEvent(String event, Bundle params) {
                        EventTracker.logEventWithBundle(event, params);
                    }
                });
        // The forced group is saved before initAbTest is called. Release builds ignore testGroup
        // entirely.
        if (BuildInfo.isTestBuild() && testGroup >= 0) {
            AbTestManager.getInstance().saveConfig(context, String.valueOf(testGroup));
        }
        String abTestResult = AbTestManager.getInstance().initAbTest(abInitParams);
        AbTestConfig.getInstance().parseConfig(abTestResult);

        EventTracker.setFirebaseUserProperty(context, "abTestTag", AbTestConfig.getInstance().getAbTestTag());
        // abTestTagPlus is written only when the suffix is non-empty.
        if (!TextUtils.isEmpty(AbTestConfig.getInstance().getAbTestTagSuffix())) {
            EventTracker.setFirebaseUserProperty(context, "abTestTagPlus", AbTestConfig.getInstance().getAbTestTagSuffix());
        }
        EventTracker.setFirebaseUserProperty(context, "abTestGroupId", AbTestManager.getInstance().getAbTestGroup(context));
    }

    /**
     * Subscribers skip ad setup entirely: no loader is built and the ad SDK is not initialised in
     * this run.
     */
    private static void initAds(Application application) {
        if (SubscriptionManager.getInstance().isSubscribed()) {
            return;
        }
        RemoteConfigLoader loader = buildAdConfig(application);
        // Each time the loader reports a config, this registers the native layouts and initialises
        // the ad SDK with that config name.
        loader.setConfigListener((isCache, configName) -> {
            // A freshly loaded config clears the SDK caches before initialisation; a config from
            // cache keeps them.
            if (!isCache) {
                AdsdkFacade.clearCaches();
            }
            AdsdkFacade.putNativeLayout(AdManager.nativePosition, Platform.ADMOB.name, R.layout.ad_admob_native);
            AdsdkFacade.putNativeLayout(AdManager.nativePosition, Platform.MOPUB.name, R.layout.ad_mopub_native);
            AdsdkFacade.putNativeLayout(AdManager.mainPagePosition, Platform.ADMOB.name, R.layout.ad_admob_native_banner);

            AdsdkFacade.setTimeout(400L);
            // The negated test-build flag, the isCache flag and the loader's strategy are passed
            // through to the SDK. SDK events reach EventTracker the same way the loader's events
            // do.
            AdsdkFacade.init(application, configName, !BuildInfo.isTestBuild(), true, new LoadCallback() {
                @Override
                public void onSuccess() {
                    Logger.log("MinovexAd init success");
                    AdManager.activityResumed = true;
                    AdManager.loadAdWithCallback(AdManager.hintPosition, AdManager.getListenerGroup());
                    AdManager.setInstallTime(AppConfig.INSTANCE.getInstallDate());
                    AdManager.onActivityChanged(null);
                }

                @Override
                public void onError(AdError adError) {
                    // Failures are only logged, with the error code and message; nothing retries
                    // here.
                    Logger.error("MinovexAd init fail", adError.getErrorCode(), adError.getErrorMessage());
                }
            }, (event, params) -> EventTracker.logEventWithBundleAndAppsFlyer(event, params, false), isCache, loader.getLoadStrategy());
        });
        // Starts loading; the config listener above is called by the loader, so initApp does not
        // wait for ads.
        loader.start(null);
    }

    /**
     * Applies the fetch settings (developer mode in test builds, a minimum fetch interval of 1000
     * seconds) and starts a fetch-and-activate. It returns the instance without waiting for the
     * fetch.
     */
    private static FirebaseRemoteConfig initRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();
        remoteConfigSettings.setDeveloperModeEnabled(BuildInfo.isTestBuild());
        remoteConfigSettings.setMinimumFetchIntervalInSeconds(1000L);
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings.build());
        // the result of the request is not used here
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {});
        return remoteConfig;
    }

    /**
     * Generates the LUID asynchronously. When an id arrives, it is logged as an event and set as
     * the user id in AppConfig, Firebase Analytics and Crashlytics.
     */
    private static void initLuid(App app) {
        new LUIDGenerator.Builder()
                .setContext(app)
                .setDebug(BuildInfo.isTestBuild())
                .setPackageName(BuildInfo.getPackageName())
                .setVersionCode(BuildInfo.getVersionCode())
                .setVersionName(BuildInfo.getVersionName())
                .build()
                .asynGenerator((luid) -> {
                    // A null or empty id is only logged, and no user ids are set.
                    if (TextUtils.isEmpty(luid)) {
                        Logger.info("LUID", "luid is null");
                    } else {
                        try {
                            EventTracker.logEventWithParam("sudokuUserId", "id", luid);
                            Logger.info("LUID", "currendLuid:" + luid);
                            AppConfig.INSTANCE.setUserId(luid);
                            FirebaseAnalytics.getInstance(app).setUserId(luid);
                            // Test builds give Crashlytics the fixed id DebugUser, while Analytics
                            // still gets the real id.
                            if (BuildInfo.isTestBuild()) {
                                FirebaseCrashlytics.getInstance().setUserId("DebugUser");
                            } else {
                                FirebaseCrashlytics.getInstance().setUserId(luid);
                            }
                        } catch (Exception arg) {
                            // A failure partway through is printed and swallowed, so some of the
                            // ids may already have been set.
                            arg.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends an asynchronous GET to a fixed path appended to the BuildInfo.getSecondarySecret()
     * value. On success it logs a u_status event with the returned IP plus app, OS, locale and
     * device details. Failures are logged only in test builds.
     */
    private static void sendIpStatus() {
        String url = BuildInfo.getSecondarySecret() + "/matrix/v3/ip";
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.url(url);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Error responses are ignored in release builds; test builds log the body if there
                // is one.
                if (!response.isSuccessful()) {
                    if (BuildInfo.isTestBuild()) {
                        ResponseBody body = response.body();
                        if (body == null) {
                            return;
                        }
                        Logger.error("sendStatusEvent", body.string());
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body == null) {
                        return;
                    }
                    // string() reads the whole body once; the same content is used for the log and
                    // for the JSON parse.
                    String content = body.string();
                    if (BuildInfo.isTestBuild()) {
                        Logger.error("sendStatusEvent", content);
                    }
                    try {
                        // Expects an object named data at the top level; without it nothing is
                        // logged. optString gives an empty ip when that field is missing.
                        JSONObject obj = (new JSONObject(content)).optJSONObject("data");
                        if (obj == null) {
                            return;
                        }
                        String ip = obj.optString("ip");
                        Bundle bundle = new Bundle();
                        bundle.putString("user_ip", ip);
                        // Example: package com.example.app and version 1.2 give
                        // com.example.app_1.2.
                        bundle.putString("name_version", BuildInfo.getPackageName() + "_" + BuildInfo.getVersionName());
                        bundle.putString("os_and_version", "Android_" + Build.VERSION.RELEASE);
                        bundle.putString("locale", Locale.getDefault().getLanguage());
                        bundle.putString("device", Build.MODEL);
                        bundle.putString("build", String.valueOf(Build.VERSION.SDK_INT));
                        // The last argument is true here, unlike the false used for ad and loader
                        // events.
                        EventTracker.logEventWithBundleAndAppsFlyer("u_status", bundle, true);
                    } catch (JSONException arg) {
                        // Malformed JSON is printed and dropped, and no event is sent.
                        arg.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures stay silent outside test builds.
                if (BuildInfo.isTestBuild()) {
                    Logger.error("sendStatusEvent", "requestFail");
                    e.printStackTrace();
                }
            }
        });
    }
}
