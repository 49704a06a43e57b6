package com.minovex.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.BuildInfo;
import com.minovex.catalog.Prefs;
import com.minovex.adsdk.common.AdEventListener;
import com.minovex.adsdk.common.LoadCallback;
import com.minovex.adsdk.common.logging.AdError;
import com.minovex.adsdk.config.ConfigEventListener;
import com.minovex.adsdk.config.RemoteConfigLoader;
import com.minovex.adsdk.network.ConfigClient;
import com.minovex.common.utils.AdManager;
import com.minovex.iap.subscribe.SubscriptionManager;
import com.minovex.stub.AdServiceStub;
import com.minovex.stub.PlayStoreStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The ads as the game asks for them through AdManager, on the AdMob stand-in, with the SDK set up
 * the way AppInitializer does it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String HINT_UNIT_1 = "ca-app-pub-0000000000000000/1000000011";
    private static final String HINT_UNIT_2 = "ca-app-pub-0000000000000000/1000000012";

    private App app;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        AdServiceStub.reset();
        PlayStoreStub.reset();
        AdHelper.release();
        Prefs.getInstance().init(app);
        SubscriptionManager.getInstance().init(app);
        waitFor(() -> SubscriptionManager.getInstance().getPurchaseManager().icConnectionSuccess());
        SubscriptionManager.getInstance().checkPurchases();
        idle();
        AppConfig.INSTANCE.setNewUser(false);
        // The game screen comes up before the SDK is ready, as at a start.
        AdManager.activityResumed = false;
        AdManager.onActivityChanged(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** The SDK state is process-wide: the next test starts without this one's placements. */
    @After
    public void tearDown() {
        AdHelper.release();
        AdServiceStub.reset();
        AdManager.activityResumed = false;
        idle();
    }

    @Test
    public void rewardedAdGrantsTheReward() throws Exception {
        initAds(asset());
        waitFor(() -> AdManager.isAdReady(AdManager.hintPosition, false, "hint"));

        List<String> events = new ArrayList<>();
        assertTrue(AdManager.showRewardedAd(AdManager.hintPosition, "hint", new AdEventListener() {
            @Override
            public void onAdRewarded(String platform) {
                events.add("rewarded:" + platform);
            }

            @Override
            public void onAdClosed(String platform) {
                events.add("closed");
            }
        }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(List.of("rewarded:admob", "closed"), events);
    }

    @Test
    public void interstitialWaitsForItsCooldown() throws Exception {
        initAds(asset());
        waitFor(() -> AdManager.isAdReady(AdManager.interstitialPosition, false, "game_play"));
        assertTrue(AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", true, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> AdManager.isAdReady(AdManager.interstitialPosition, false, "game_play"));

        assertFalse(AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", false, null));
        assertTrue(AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", true, null));
    }

    @Test
    public void gameScreenShowsTheBanner() throws Exception {
        initAds(asset());
        waitFor(() -> AdManager.isAdReady(AdManager.mainPagePosition, false, "mainPage"));
        FrameLayout container = new FrameLayout(app);

        AdManager.showBannerAd(AdManager.mainPagePosition, container);

        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void failedUnitFallsBackToTheNextOne() throws Exception {
        AdServiceStub.setRule(id -> HINT_UNIT_1.equals(id) ? AdRequest.ERROR_CODE_NO_FILL : AdServiceStub.FILL);
        initAds(asset());
        waitFor(() -> AdManager.isAdReady(AdManager.hintPosition, false, "hint"));

        List<String> requests = AdServiceStub.requests();
        assertTrue(requests.indexOf(HINT_UNIT_1) < requests.indexOf(HINT_UNIT_2));
        assertTrue(requests.contains(HINT_UNIT_1));
    }

    @Test
    public void configFromTheServerIsUsedOnTheNextStart() throws Exception {
        new File(app.getFilesDir(), "minovex_ad_config.json").delete();
        List<String> updates = new ArrayList<>();

        loadConfig((event, params) -> {
            if ("config_update_status".equals(event) && params.containsKey("success")) {
                updates.add(event);
            }
        });
        waitFor(() -> !updates.isEmpty());

        String next = loadConfig((event, params) -> {
        });
        assertEquals(2, new JSONObject(next).getInt("configVersion"));
        initAds(next);
        assertEquals("2", AdsdkFacade.getSessionCount());
    }

    @Test
    public void noAdsWhileSubscribed() throws Exception {
        PlayStoreStub.putPurchase(SubscriptionManager.SUB_MONTH, true);
        assertTrue(SubscriptionManager.getInstance().checkPurchases());
        idle();
        initAds(asset());

        AdManager.loadAdWithCallback(AdManager.hintPosition, AdManager.getListenerGroup());
        AdManager.loadAd(AdManager.interstitialPosition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(AdServiceStub.requests().isEmpty());
        assertFalse(AdManager.showRewardedAd(AdManager.hintPosition, "hint", null));
        assertFalse(AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", true, null));
    }

    /** What AppInitializer.initAds does with a config once the loader has one. */
    private void initAds(String config) throws Exception {
        boolean[] done = {false};
        AdsdkFacade.init(app, config, !BuildInfo.isTestBuild(), true, new LoadCallback() {
            @Override
            public void onSuccess() {
                AdManager.activityResumed = true;
                AdManager.loadAdWithCallback(AdManager.hintPosition, AdManager.getListenerGroup());
                AdManager.setAdTimeout(AppConfig.INSTANCE.getInstallDate());
                AdManager.onActivityChanged(null);
                done[0] = true;
            }

            @Override
            public void onError(AdError adError) {
                done[0] = true;
            }
        }, (event, params) -> {
        }, true, "load_first");
        waitFor(() -> done[0]);
    }

    /** One start of the config loader as AppInitializer builds it; returns what it hands the app. */
    private String loadConfig(ConfigEventListener events) throws Exception {
        ConfigClient.ConfigClientBuilder client = new ConfigClient.ConfigClientBuilder(app);
        client.setLogEnabled(BuildInfo.isTestBuild());
        client.setPackageName(app.getPackageName());
        client.setProductId(BuildInfo.getAnalyticsKey());
        client.setSecure(true);
        RemoteConfigLoader loader = new RemoteConfigLoader.RemoteConfigBuilder(app)
                .setConfigSource(client.build())
                .setVersion(4)
                .setEventListener(events)
                .setConfigName("config/ad_config.json")
                .build();
        String[] result = {null};
        loader.setConfigListener((local, config) -> result[0] = config);
        loader.start(null);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private String asset() throws Exception {
        try (InputStream in = app.getAssets().open("config/ad_config.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
