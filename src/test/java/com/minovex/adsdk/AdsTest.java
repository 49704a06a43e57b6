package com.minovex.adsdk;

import static com.minovex.StartApp.waitFor;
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
import com.minovex.AppInitializer;
import com.minovex.catalog.Prefs;
import com.minovex.adsdk.common.AdConfigStore;
import com.minovex.adsdk.common.AdEventListener;
import com.minovex.common.utils.AdManager;
import com.minovex.iap.subscribe.SubscriptionManager;
import com.minovex.stub.AdServiceStub;
import com.minovex.stub.PlayStoreStub;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ads as the game asks for them through AdManager, on the AdMob stand-in, with the SDK set up
 * by AppInitializer at the app's start.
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
        startApp();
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
        startApp();
        waitFor(() -> AdManager.isAdReady(AdManager.interstitialPosition, false, "game_play"));
        assertTrue(AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", true, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> AdManager.isAdReady(AdManager.interstitialPosition, false, "game_play"));

        assertFalse(AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", false, null));
        assertTrue(AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", true, null));
    }

    @Test
    public void gameScreenShowsTheBanner() throws Exception {
        startApp();
        waitFor(() -> AdManager.isAdReady(AdManager.mainPagePosition, false, "mainPage"));
        FrameLayout container = new FrameLayout(app);

        AdManager.showBannerAd(AdManager.mainPagePosition, container);

        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void failedUnitFallsBackToTheNextOne() throws Exception {
        AdServiceStub.setRule(id -> HINT_UNIT_1.equals(id) ? AdRequest.ERROR_CODE_NO_FILL : AdServiceStub.FILL);
        startApp();
        waitFor(() -> AdManager.isAdReady(AdManager.hintPosition, false, "hint"));

        List<String> requests = AdServiceStub.requests();
        assertTrue(requests.indexOf(HINT_UNIT_1) < requests.indexOf(HINT_UNIT_2));
        assertTrue(requests.contains(HINT_UNIT_1));
    }

    @Test
    public void configFromTheServerIsUsedOnTheNextStart() throws Exception {
        new File(app.getFilesDir(), "minovex_ad_config.json").delete();
        startApp();
        // the server's config is saved for the next start
        waitFor(() -> "2".equals(AdConfigStore.getConfigVersion(app)));

        AdHelper.release();
        startApp();
        assertEquals("2", AdsdkFacade.getConfigVersion());
    }

    @Test
    public void noAdsWhileSubscribed() throws Exception {
        PlayStoreStub.putPurchase(SubscriptionManager.SUB_MONTH, true);
        assertTrue(SubscriptionManager.getInstance().checkPurchases());
        idle();
        startApp();

        AdManager.loadAdWithCallback(AdManager.hintPosition, AdManager.getListenerGroup());
        AdManager.loadAd(AdManager.interstitialPosition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(AdServiceStub.requests().isEmpty());
        assertFalse(AdManager.showRewardedAd(AdManager.hintPosition, "hint", null));
        assertFalse(AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", true, null));
    }

    @Test
    public void ltvLimitsSortInTheOrderAsked() throws Exception {
        JSONArray limits = new JSONArray("[{\"limit\":0.5},{\"limit\":0.1},{\"limit\":0.3}]");
        JSONArray ascending = AdRecordJson.sortByKey(limits, "limit", true);
        assertEquals(0.1, ascending.getJSONObject(0).getDouble("limit"), 0);
        assertEquals(0.5, ascending.getJSONObject(2).getDouble("limit"), 0);
        assertEquals(0.5, AdRecordJson.sortByKey(limits, "limit", false).getJSONObject(0).getDouble("limit"), 0);
    }

    /**
     * A start of the app's process, as BaseActivity.onCreate runs it: AppInitializer runs once a
     * process, and a subscriber's start sets up no ads. Waits for the ad SDK to be ready.
     */
    private void startApp() throws Exception {
        Field initialized = AppInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        AdManager.activityResumed = false;
        AppInitializer.start(app);
        if (!SubscriptionManager.getInstance().isSubscribed()) {
            waitFor(() -> AdManager.activityResumed);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
