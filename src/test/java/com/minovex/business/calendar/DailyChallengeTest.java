/*
 * Checks the daily challenge calendar and the daily trophy room against wins saved straight
 * through the game repository instead of by playing. Each test first calls winDays, which blocks
 * on every save and then polls until the repository count has grown by the number of days, so that
 * views opened afterwards can read those wins. The calendar test opens home on the daily tab by
 * putting a route message in the intent. It then sends a second intent that points at an early
 * month, to check the paging buttons at both ends. The trophy test opens the trophy room and reads
 * both its month data and the colour filter on a drawn trophy row.
 */
package com.minovex.business.calendar;

import static com.minovex.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.AppInitializer;
import com.minovex.StartApp;
import com.minovex.business.dc.view.CalendarCell;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.nonogram.action.AppGameRepository;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.home.activity.HomeActivity;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.route.HomeRoute;
import com.minovex.business.trophy.activity.TrophyRoomActivity;
import com.minovex.business.trophy.bean.TrophyDateBean;
import com.minovex.business.trophy.bean.TrophyRoomItemBean;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.TimeRecord;
import com.minovex.r.e.trophy.TrophyRoomFragment;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The daily challenge tab and the trophy room, on days won through the game's own save.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyChallengeTest {

    @Rule
    public final StartApp.PlayHours playHours = new StartApp.PlayHours();

    /**
     * Robolectric's application for the current test, used as the context for every intent built
     * here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wonDayShowsAsDoneAndMonthPagingStopsAtBothEnds() {
        // Only today is won, so the cell looked up on the last page holds the record that came
        // from that save.
        DateTime today = DateTime.now();
        winDays(today);
        ActivityController<HomeActivity> home = openDcTab(today);
        DcFragment dc = dcFragment(home.get());
        RecyclerView pager = dc.binding.monthPager;
        // Index of the last page, where today's cell is searched, since the current month is the
        // final page.
        int last = pager.getAdapter().getItemCount() - 1;
        // The page's view holder and the cell's bean are filled asynchronously, so this polls
        // until cellOf finds a cell that already holds its record.
        waitFor(() -> {
            CalendarCell cell = cellOf(pager, last, today);
            return cell != null && cell.getCalendarCellBean() != null;
        });
        TimeRecord record = cellOf(pager, last, today).getCalendarCellBean();
        // A day stored through saveWinGame comes back on the calendar with its record marked
        // synced.
        assertTrue(record.isSynced());

        // The current month is the last page, January 2018 the first.
        assertEquals(View.INVISIBLE, dc.binding.nextMonthButton.getVisibility());
        assertEquals(View.VISIBLE, dc.binding.prevMonthButton.getVisibility());
        // Pause, new intent and resume deliver a fresh route to the running activity; the message
        // now points at January 2018, so the first page is shown.
        home.pause();
        home.newIntent(dcIntent(new DateTime(2018, 1, 10, 12, 0)));
        home.resume();
        // Runs the posted main-thread work so the page change and the button visibility updates
        // are done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, dc.binding.prevMonthButton.getVisibility());
        assertEquals(View.VISIBLE, dc.binding.nextMonthButton.getVisibility());
    }

    @Test
    public void everyDayOfAMonthWonAwardsItsTrophyInTheRoom() {
        // 29 entries: February 2019 has 28 days, and one more is March 1st, so February is
        // complete and March has a single day.
        DateTime[] days = new DateTime[29];
        for (int day = 0; day < 29; day++) {
            // All of February 2019 and March 1st.
            days[day] = new DateTime(2019, 2, 1, 12, 0).plusDays(day);
        }
        winDays(days);
        // The type extra selects the daily challenge trophy room.
        Intent intent = new Intent(app, TrophyRoomActivity.class)
                .putExtra("type", TrophyRoomItemBean.TrophyRoomType.DC_TROPHY_ROOM);
        TrophyRoomActivity room = Robolectric.buildActivity(TrophyRoomActivity.class, intent).setup().get();
        // Calendar data is LiveData filled outside the test's flow and stays null until loaded,
        // hence the poll.
        waitFor(() -> room.getDcManager().getCalendarData().getValue() != null);

        List<TrophyDateBean> months = room.getDcManager().getCalendarData().getValue();
        // February has every day won, so its last day is reached; March has only its 1st, so it is
        // not.
        assertTrue(monthOf(months, 2019, 2).isLastDayReached());
        assertFalse(monthOf(months, 2019, 3).isLastDayReached());
        // The room lists each year as a header and then rows of three months from January 2018,
        // so January to March 2019 are row 6.
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("f0") != null);
        RecyclerView list =
                ((TrophyRoomFragment) room.getSupportFragmentManager().findFragmentByTag("f0")).binding.dcTrophyList;
        // More than 6 items are needed so that position 6 exists before scrolling to it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 6);
        // A row gets a view holder only once it is laid out, so it is scrolled into view first.
        list.scrollToPosition(6);
        waitFor(() -> list.findViewHolderForAdapterPosition(6) != null);
        View row = list.findViewHolderForAdapterPosition(6).itemView;
        // Expected tint is the theme's unlocked cup colour in MULTIPLY mode; assertEquals relies
        // on PorterDuffColorFilter comparing colour and mode.
        int unlocked = ThemeManager.getInstance().getColor(R.attr.cupUnLockBaseColor);
        PorterDuffColorFilter awarded = new PorterDuffColorFilter(unlocked, PorterDuff.Mode.MULTIPLY);
        // In the January to March row, icon2 stands for February, which is awarded, and icon3 for
        // March, which is not.
        assertEquals(awarded, ((ImageView) row.findViewById(R.id.icon2)).getColorFilter());
        assertNotEquals(awarded, ((ImageView) row.findViewById(R.id.icon3)).getColorFilter());
    }

    /** Saves each day as a won daily challenge, as a finished game does, and waits until it is read back. */
    private void winDays(DateTime... days) {
        // Initialisation runs before the repository is fetched, and the baseline count is taken
        // only after it.
        AppInitializer.start(App.getInstance());
        GameDataRepository repository = AppGameRepository.get();
        // The target is the stored count plus one per day, e.g. 5 already stored and 29 days gives
        // 34.
        int expected = repository.getAllGames().size() + days.length;
        for (DateTime day : days) {
            GameData game = new GameData();
            game.setGameType(GameType.DC);
            game.setGameMode(GameMode.EASY);
            // Dates are stored as month/day/year, e.g. 02/01/2019 for the first of February 2019.
            game.setDcDate(day.toString("MM/dd/yyyy"));
            game.setGameFinished(true);
            game.setQuestionBean(new QuestionBean());
            // blockingFirst waits for the save's first emission, so the days are stored one after
            // another.
            repository.saveWinGame(game).blockingFirst();
        }
        // The count is polled because the saves may show up in getAllGames later than their
        // emission.
        waitFor(() -> repository.getAllGames().size() == expected);
    }

    private Intent dcIntent(DateTime date) {
        return new Intent(app, HomeActivity.class)
                .putExtra("homeMsg", new HomeRoute.HomeDcBackMsg(date, "test", false));
    }

    private ActivityController<HomeActivity> openDcTab(DateTime date) {
        // Both settings are made before the activity is built, since setup runs its whole start
        // lifecycle at once.
        AppConfig.INSTANCE.agreedPrivacy(app);
        PreferenceUtil.putInt("key_select_guide", 1);
        ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, dcIntent(date)).setup();
        // Runs the queued main-looper work so the switch to the daily tab has taken effect before
        // the caller looks for the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static DcFragment dcFragment(HomeActivity home) {
        // If no fragment has this tag, the lookup gives null and the visibility check fails with a
        // NullPointerException.
        DcFragment dc = (DcFragment) home.getSupportFragmentManager().findFragmentByTag("home_dc");
        assertTrue(dc.isVisible());
        return dc;
    }

    private static CalendarCell cellOf(RecyclerView pager, int position, DateTime day) {
        RecyclerView.ViewHolder holder = pager.findViewHolderForAdapterPosition(position);
        // Null while the page is not bound or holds another kind of holder, which lets the caller
        // keep polling.
        if (!(holder instanceof CalendarAdapter.CalendarViewHolder)) {
            return null;
        }
        return ((CalendarAdapter.CalendarViewHolder) holder).calendarWidget.findCell(day);
    }

    private static TrophyDateBean monthOf(List<TrophyDateBean> months, int year, int month) {
        for (TrophyDateBean bean : months) {
            // Selected entries are skipped, so only an unselected entry for that year and month
            // matches.
            if (!bean.isSelected() && bean.getYear() == year && bean.getMonth() == month) {
                return bean;
            }
        }
        // Fails the test instead of returning null when the month is absent.
        throw new AssertionError("no entry for " + year + "-" + month);
    }
}
