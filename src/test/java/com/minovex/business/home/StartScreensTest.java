/*
 * End-to-end Robolectric tests of what the user meets after launch, all started from the real
 * SplashActivity with the package's launcher intent. launch() builds the splash and idles it.
 * openHome() grants consent, marks the guide done, opens the first collection, sets the gallery
 * page and routes a HomeRoute message into a built HomeActivity. Every started activity is taken
 * from the application shadow's queue by nextStarted(), so each test must take the intents in the
 * order they were started. Work the screens do off the main thread is awaited with
 * StartApp.waitFor rather than a single idle.
 */
package com.minovex.business.home;

import static com.minovex.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.beatles.nonogram.R;
import com.minovex.AppConfig;
import com.minovex.StartApp;
import com.minovex.business.achievement.AchievementActivity;
import com.minovex.business.active.activity.ActiveJigsawActivity;
import com.minovex.business.active.activity.TripActivity;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.active.manager.ActiveType;
import com.minovex.business.calendar.DcFragment;
import com.minovex.business.game.GameType;
import com.minovex.business.game.PracticeLevel;
import com.minovex.business.game.activity.MainActivity;
import com.minovex.business.game.questions.QuestionManager;
import com.minovex.business.guide.GuideManager;
import com.minovex.business.home.activity.HomeActivity;
import com.minovex.business.home.activity.PuzzleDetailActivity;
import com.minovex.business.home.activity.SplashActivity;
import com.minovex.business.home.view.GalleryJigsawView;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.route.HomeRoute;
import com.minovex.business.route.MainRoute;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.business.settings.activity.SettingActivity;
import com.minovex.business.statistics.StatisticsActivity;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.data.bean.GameData;
import com.minovex.dialog.PolicyDialog;
import com.minovex.gallery.home.HomeGalleryFragment;
import com.minovex.question.data.LevelStats;
import com.minovex.question.dialog.QuitDialog;
import com.minovex.question.dialog.UnlockDialog;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The start screens through the app's own start: consent, routing, the home tabs and the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Rule
    public final StartApp.PlayHours playHours = new StartApp.PlayHours();

    /**
     * The application shadow records every activity started from any screen, so one queue serves
     * the splash, home and detail screens.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchAsksConsentAndLaterLaunchesGoStraightHome() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PolicyDialog && dialog.isShowing());
        // Consent is not stored until the policy dialog's button is pressed.
        assertFalse(AppConfig.INSTANCE.isAgreedPrivacy(app));

        dialog.findViewById(R.id.rightBtn).performClick();
        assertTrue(AppConfig.INSTANCE.isAgreedPrivacy(app));
        assertTrue(AppConfig.INSTANCE.isNewUser());
        assertTrue(splash.isFinishing());
        // A fresh install still has the first-run guide to play.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        PreferenceUtil.putInt("key_select_guide", 1);
        SplashActivity again = launch();
        // No new dialog shows on this launch, so the latest dialog is at most the earlier policy
        // dialog, which must now be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(again.isFinishing());
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The intent carries an InHomeMsg, so HomeActivity opens on its default home view.
        assertTrue(HomeRoute.getHomeMsg(home) instanceof HomeRoute.InHomeMsg);
    }

    @Test
    public void firstRunQuestionAnsweredOnALaterLaunchStillStartsTheGuide() {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        // The user leaves the first-run question unanswered and launches the app again.
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().pause().stop().destroy();
        launch();
        // The second launch still routes to MainActivity, and its user-type dialog is answered
        // this time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.neverButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GuideManager.getInstance().isGuiding());
        assertNotNull(main.findViewById(R.id.guideView));
    }

    @Test
    public void dcBackMessageOpensTheDailyChallengeTab() {
        // The DC-back message chooses the daily challenge tab instead of the gallery.
        HomeActivity home = openHome(new HomeRoute.HomeDcBackMsg(DateTime.now(), "from_dc_back", false));
        Fragment dc = home.getSupportFragmentManager().findFragmentByTag("home_dc");
        assertTrue(dc instanceof DcFragment && dc.isVisible());
        assertTrue(home.findViewById(R.id.dcTab).isSelected());
        Fragment gallery = home.getSupportFragmentManager().findFragmentByTag("home_gallery");
        // The gallery fragment may never be added when the DC tab opens first, so null counts as
        // hidden.
        assertTrue(gallery == null || !gallery.isVisible());
    }

    @Test
    public void practiceCardPlayStartsANormalGame() {
        HomeGalleryFragment gallery = galleryOf(openHome(new HomeRoute.InHomeMsg("test")));
        gallery.binding.footerText.performClick();
        // The play button starts MainActivity with a BeginGameMsg that MainRoute reads back from
        // the intent.
        BeginGameMsg msg = (BeginGameMsg) MainRoute.getMainMsg(nextStarted());
        assertEquals(GameType.NORMAL, msg.getGameType());
    }

    @Test
    public void chosenCollectionPictureOpensWithItsQuestionId() {
        // Page 1 is written to the "position" preference before HomeActivity is built, so the
        // pager opens on the second collection.
        HomeGalleryFragment gallery = galleryOf(openHome(new HomeRoute.HomeGalleryMsg(), 1));
        // ViewPager2 holds its pages in an internal RecyclerView, its first child, which is how
        // the page's view holder is reached.
        RecyclerView pages = (RecyclerView) gallery.binding.pagerView.getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null);
        GalleryJigsawView pieces =
                pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.puzzleView);
        // Waits for all nine pieces and for click listeners, which are added only after the pieces
        // are placed.
        waitFor(() -> pieces.getChildCount() == 9 && pieces.getChildAt(2).hasOnClickListeners());
        // The chosen piece is moved to the end of the child list, so the third piece of the top
        // row is found by its place.
        View third = null;
        for (int i = 0; i < pieces.getChildCount(); i++) {
            View piece = pieces.getChildAt(i);
            // Among the pieces with top 0, the one farthest right wins; in a three-across top row
            // that is the third piece.
            if (piece.getTop() == 0 && (third == null || piece.getLeft() > third.getLeft())) {
                third = piece;
            }
        }
        third.performClick();
        gallery.binding.footerText.performClick();

        BeginGameMsg msg = (BeginGameMsg) MainRoute.getMainMsg(nextStarted());
        assertEquals(GameType.GALLERY, msg.getGameType());
        assertEquals("animal", msg.getGalleryType());
        // The third picture of the animal collection in catalog/ItemCatalog.
        assertEquals(10016, msg.getQuestionId());
    }

    @Test
    public void collectedPictureInPuzzleDetailReplaysItsGame() {
        HomeActivity home = openHome(new HomeRoute.HomeGalleryMsg(), 1);
        HomeGalleryFragment gallery = galleryOf(home);
        // A won picture of the animal collection, saved the way the gallery saves one.
        GameData won = GameDataRepository.toGameData(GameType.GALLERY,
                QuestionManager.getGalleryQuestion(10016, "animal"));
        won.setGalleryType("animal");
        won.setGameFinished(true);
        // Saved through the home screen's helper, as the gallery does for a finished picture.
        home.getDcHelper().saveGame(won);
        waitFor(() -> {
            // History is reloaded on every poll, because the save completes in the background.
            home.getDcHelper().loadHistory();
            List<LevelStats> history = home.getDcHelper().getHistoryLiveData().getValue();
            // Entry 1 is the animal collection on gallery page 1, and one filled picture shows the
            // save landed.
            return history != null && history.get(1).getFilledCount() == 1;
        });
        gallery.binding.iconImage.performClick();
        Intent detailIntent = nextStarted();
        assertEquals(PuzzleDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        PuzzleDetailActivity detail = Robolectric.buildActivity(PuzzleDetailActivity.class, detailIntent).setup().get();
        RecyclerView list = detail.findViewById(R.id.puzzleList);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Only the one won picture is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.simpleNonogramView).performClick();
        // Restarting from the detail dialog starts a gallery game for that picture's collection
        // and id.
        ShadowDialog.getLatestDialog().findViewById(R.id.restartBtn).performClick();

        BeginGameMsg msg = (BeginGameMsg) MainRoute.getMainMsg(nextStarted());
        assertEquals(GameType.GALLERY, msg.getGameType());
        assertEquals("animal", msg.getGalleryType());
        assertEquals(10016, msg.getQuestionId());
    }

    @Test
    public void headerOpensSettingsStatisticsAndAchievements() {
        HomeActivity home = openHome(new HomeRoute.InHomeMsg("test"));
        home.findViewById(R.id.settingIcon).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.statisticsIcon).performClick();
        assertEquals(StatisticsActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.achievementIcon).performClick();
        assertEquals(AchievementActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eventEntryOpensTheRunningEvent() {
        HomeActivity home = openHome(new HomeRoute.InHomeMsg("test"));
        View entry = home.findViewById(R.id.activeTab);
        // The actives come from the stand-in server and are parsed in the background.
        waitFor(() -> ActiveManager.getInstance().getCurrentActive() != null);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        // The expected screen depends on the type of the running event: trip events go to
        // TripActivity, all others to ActiveJigsawActivity.
        Class<?> screen = ActiveManager.getInstance().getCurrentActive().getType() == ActiveType.TRIP
                ? TripActivity.class : ActiveJigsawActivity.class;
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backAtHomeAsksBeforeQuitting() {
        HomeActivity home = openHome(new HomeRoute.InHomeMsg("test"));
        // Back only raises the quit dialog; the activity finishes once it is confirmed.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QuitDialog && dialog.isShowing());
        assertFalse(home.isFinishing());
        dialog.findViewById(R.id.confirmButton).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void unlockIntroShowsOnceAndPlaysItsAnimation() {
        launch(); // starts the app, so Prefs is ready
        // Clears the shown flag so the unlock intro appears on this home visit.
        Prefs.getInstance().putBoolean("is_show_unlock_dialog", false);
        openHome(new HomeRoute.HomeGalleryMsg());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnlockDialog && dialog.isShowing());
        // Showing the dialog already makes shouldShowUnlockDialog report false, so the intro
        // appears once.
        assertFalse(UnlockDialog.shouldShowUnlockDialog());

        // The first confirm does not close the dialog; the test then waits for pager page 1 and
        // its Lottie composition to load before the second confirm closes it.
        dialog.findViewById(R.id.confirmButton).performClick();
        RecyclerView pages = (RecyclerView) ((ViewPager2) dialog.findViewById(R.id.pager)).getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null);
        LottieAnimationView animation =
                pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.unLockLottie);
        waitFor(() -> animation.getComposition() != null);
        dialog.findViewById(R.id.confirmButton).performClick();
        assertFalse(dialog.isShowing());
    }

    private SplashActivity launch() {
        // The launcher intent comes from the package manager, so the splash is built with the same
        // intent a home-screen launch would use.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idling lets the splash finish posted start-up steps such as showing the consent dialog
        // or routing onward.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Starts the app with consent given and the guide done, then sends the message home. */
    private HomeActivity openHome(HomeRoute.HomeMsg msg) {
        return openHome(msg, 0);
    }

    /** As above, with the gallery pager restored to the given page. */
    private HomeActivity openHome(HomeRoute.HomeMsg msg, int galleryPage) {
        AppConfig.INSTANCE.agreedPrivacy(app);
        PreferenceUtil.putInt("key_select_guide", 1);
        SplashActivity splash = launch();
        // Takes the splash's own routing intent off the queue, so the next nextStarted() returns
        // the home intent sent below.
        nextStarted();
        // Past practice level 6 the first collection is open.
        Prefs.getInstance().putInt("key_practice_level", 7);
        // The level is reloaded so the PracticeLevel instance sees the value just written.
        PracticeLevel.getInstance().loadLevel();
        Prefs.getInstance().putInt("position", galleryPage);
        // The splash is used as the context that starts HomeActivity with the message.
        HomeRoute.startHome(splash, msg);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private HomeGalleryFragment galleryOf(HomeActivity home) {
        HomeGalleryFragment gallery =
                (HomeGalleryFragment) home.getSupportFragmentManager().findFragmentByTag("home_gallery");
        assertTrue(gallery.isVisible());
        // The gallery list is built off the main thread; the play button is wired when it lands.
        waitFor(() -> gallery.binding.footerText.hasOnClickListeners());
        return gallery;
    }

    private Intent nextStarted() {
        // Each call removes one intent from the queue; assertNotNull fails the test if nothing was
        // started since the last call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
