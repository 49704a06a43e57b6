/*
 * Checks that achievement progress is kept and shown. Each AchievementManager is built over the
 * shared Prefs with a null PuzzleGameDao, and a fresh instance reads back what an earlier one
 * saved. The @Before step runs the app's start and zeroes the five achievement counters kept in
 * Prefs. Both tests therefore begin with no progress even though Prefs outlives a test. The second
 * test then opens AchievementActivity and reads the progress text of the first two rows.
 */
package com.minovex.business.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.AppInitializer;
import com.minovex.business.repository.AchievementManager;
import com.minovex.catalog.Prefs;
import com.minovex.data.bean.TaskProgress;
import com.minovex.data.db.dao.PuzzleGameDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Achievement progress made in play is kept and shown on the achievement screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AchievementManager newManager() {
        // The null dao means only the Prefs-backed checks may be used with these managers.
        return new AchievementManager(app, (PuzzleGameDao) null, Prefs.getInstance());
    }

    @Before
    public void startWithNoProgress() {
        AppInitializer.start(App.getInstance());
        // The stores outlive a single test in this JVM; start from zero.
        for (String key : new String[]{"ach_fill_number", "ach_fill_row", "ach_fill_col", "ach_fill_box",
                "ach_solved_sudoku"}) {
            Prefs.getInstance().putInt(key, 0);
        }
    }

    @Test
    public void progressIsSavedWhenTheGoalIsReachedAndReportedOnce() {
        AchievementManager inPlay = newManager();
        // "First number solved" (id 2) has a goal of one correct fill.
        TaskProgress reached = inPlay.checkFillNumberAchievement();
        assertNotNull(reached);
        assertEquals(2, reached.getId());
        // A second correct fill returns null, because an achievement already reached is not
        // reported again.
        assertNull(inPlay.checkFillNumberAchievement());

        // A new manager reads the state from Prefs, which shows the completion was saved and not
        // only held in memory.
        TaskProgress reloaded = newManager().findAchievement(2);
        assertTrue(reloaded.isComplete());
        // Its group (id 1, five children) counts one child complete.
        TaskProgress group = newManager().getAchievements().get(0);
        assertEquals("1/5", group.getProgressText());
    }

    @Test
    public void achievementScreenShowsProgressAfterAWin() {
        newManager().checkFillNumberAchievement();
        // Two children of group 1 are now complete, which the screen must show as "2/5".
        newManager().checkFillRowAchievement();

        AchievementActivity activity = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // 68 is the number of rows the adapter holds, counting group and child rows.
        assertEquals(68, list.getAdapter().getItemCount());
        // A very tall exact size makes the RecyclerView lay out its first rows, so getChildAt(0)
        // and getChildAt(1) exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        TextView groupProgress = list.getChildAt(0).findViewById(R.id.achievementProgressText);
        assertEquals("2/5", groupProgress.getText().toString());
        TextView firstChild = list.getChildAt(1).findViewById(R.id.achievementProgressText);
        assertEquals("1/1", firstChild.getText().toString());
    }
}
