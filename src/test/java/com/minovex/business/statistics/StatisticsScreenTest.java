/*
 * Saves finished games through GameDataRepository into the Room database that DbModule opens, then
 * reads them back two ways. One is StatisticsActivity's resumed StatisticsFragment, polled until
 * its total shows 2. The other is StatisticsLoader's weekly and total streams, read directly.
 * dao() runs AppInitializer before building the database, and both tests go through it.
 */
package com.minovex.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.AppInitializer;

import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.StatisticsLoader;
import com.minovex.business.statistics.bean.DifficultBean;
import com.minovex.business.statistics.bean.StatisticsBean;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.DateUtil;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.dao.PuzzleGameDao;
import com.minovex.data.db.entity.PuzzleGameEntity;
import com.minovex.di.DbModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Finished games reach the statistics screen, and the loader puts each game in its period.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private PuzzleGameDao dao() {
        AppInitializer.start(App.getInstance());
        DbModule module = new DbModule();
        return module.provideGameDao(module.provideDatabase(app));
    }

    private static GameData finishedGame(GameDataRepository repository, GameMode mode, int seconds) {
        // Both games share the same question string; only mode and time differ, and those are what
        // the statistics are expected to count.
        GameData game = repository.createGameFromQuestion(mode, GameType.NORMAL, "ooxxoxxo");
        game.setTime(seconds);
        game.setGameFinished(true);
        return game;
    }

    @Test
    public void statisticsShowTheGamesFinishedInThisRun() throws Exception {
        GameDataRepository repository = new GameDataRepository(dao(), Prefs.getInstance());
        // blockingSubscribe waits for each save to finish, so both rows exist before the activity
        // queries them.
        repository.saveWinGame(finishedGame(repository, GameMode.EASY, 95)).blockingSubscribe();
        repository.saveWinGame(finishedGame(repository, GameMode.EASY, 80)).blockingSubscribe();

        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        StatisticsFragment page = null;
        // Runs up to 100 rounds of about 20 ms, because loading is asynchronous. Each round idles
        // the main looper, takes the last resumed StatisticsFragment, and stops once its total
        // reads 2.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof StatisticsFragment && f.isResumed()) {
                    page = (StatisticsFragment) f;
                }
            }
            if (page != null && "2".contentEquals(page.binding.columnTotalNumber.getText())) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals("2", page.binding.columnTotalNumber.getText().toString());
        // The first mode table is easy: started, won, win rate, best time, average time.
        TextView won = page.binding.difficultView2.findViewById(R.id.rightText);
        assertEquals("2", won.getText().toString());
        TextView best = page.binding.difficultView4.findViewById(R.id.rightText);
        // The best time is the lower of 95 and 80 seconds, formatted the same way DateUtil formats
        // it for the screen.
        assertEquals(DateUtil.formatDuration(80), best.getText().toString());
    }

    @Test
    public void loaderCountsEachGameInItsWeekAndLeavesOlderWeeksOut() {
        PuzzleGameDao dao = dao();
        // The time is in seconds, the same unit insertFinished stores as the last operation time.
        long now = System.currentTimeMillis() / 1000;
        insertFinished(dao, GameMode.MEDIUM, now);
        // 8 days is 691,200 seconds back, longer than a seven-day week, so this game cannot share
        // the current week with the first one.
        insertFinished(dao, GameMode.MEDIUM, now - 8 * 24 * 3600L);

        StatisticsLoader loader = new StatisticsLoader(app, dao);
        List<StatisticsBean> weeks = loader.getWeekStatistics(false).blockingFirst();
        // The first entry is the current week, and all later entries together must hold exactly
        // the one older game.
        assertTrue(weeks.size() >= 2);
        assertEquals(1, weeks.get(0).getTotalComplete());
        // The current week's bar values must also add up to one game.
        assertEquals(1, weeks.get(0).getBarDataList().stream().mapToInt(Integer::intValue).sum());
        int older = 0;
        for (int i = 1; i < weeks.size(); i++) {
            older += weeks.get(i).getTotalComplete();
        }
        assertEquals(1, older);

        StatisticsBean total = loader.getTotalStatistics().blockingFirst().get(0);
        assertEquals(2, total.getTotalComplete());
        // Per-mode rows: easy, medium, hard, expert, sixteen, then daily; medium won twice.
        DifficultBean medium = total.getDifficultBeanList().get(1);
        // Slice 1 of the medium row must carry the two wins as the text "2".
        assertEquals("2", medium.getSlices().get(1).getSubtitle());
    }

    private static void insertFinished(PuzzleGameDao dao, GameMode mode, long finishedAt) {
        GameDataRepository repository = new GameDataRepository(dao, Prefs.getInstance());
        // toEntity gives the row shape the DAO stores. The operation time is overridden afterwards
        // to place the game in a chosen week.
        PuzzleGameEntity entity = GameData.toEntity(finishedGame(repository, mode, 100));
        entity.setLastOperationTime(finishedAt);
        dao.insert(entity);
    }
}
