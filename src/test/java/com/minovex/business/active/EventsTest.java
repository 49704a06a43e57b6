package com.minovex.business.active;

import static com.minovex.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.AppInitializer;
import com.minovex.StartApp;
import com.minovex.active.config.ActiveConfigFetcher;
import com.minovex.active.util.ActiveHelper;
import com.minovex.business.active.activity.ActiveJigsawActivity;
import com.minovex.business.active.bean.ActiveGroupInfoBean;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.business.active.bean.ActiveJigsawBean;
import com.minovex.business.active.bean.ActiveTeamInfoBean;
import com.minovex.business.active.manager.ActiveBaseManager;
import com.minovex.business.active.manager.ActiveJigsawManager;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.active.manager.ActiveState;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.IntPair;
import com.minovex.business.game.activity.GameResultActivity;
import com.minovex.business.game.activity.MainActivity;
import com.minovex.business.game.nonogram.action.AppGameRepository;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.game.questions.QuestionManager;
import com.minovex.business.game.view.CellRenderer;
import com.minovex.business.game.view.NonogramView;
import com.minovex.business.trophy.activity.TrophyRoomActivity;
import com.minovex.business.trophy.bean.ActiveTrophyItemBean;
import com.minovex.business.trophy.bean.TrophyRoomItemBean;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameWin;
import com.minovex.data.bean.Grid;
import com.minovex.r.e.trophy.TrophyRoomFragment;
import com.minovex.stub.EventEndpoints;
import com.minovex.stub.StubServer;
import com.minovex.trophy.adapter.ActiveTrophyAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

/**
 * The trip and jigsaw events from the stand-in event server, the app version an event needs, a won
 * event level, and a finished event's medal.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Rule
    public final StartApp.PlayHours playHours = new StartApp.PlayHours();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() {
        // The app's start reads the A/B config (the parser picks each page's question file by its
        // "jigsaw_question" groups) and loads the events.
        AppInitializer.start(App.getInstance());
    }

    @Test
    public void fetchUnzipAndParseBuildTheEventsFromTheServer() {
        assertTrue(StubServer.isEnabled());
        List<ActiveInfoBean> events = new ActiveConfigFetcher(app).fetchActiveConfig().blockingLast();

        assertEquals(2, events.size());
        ActiveGroupInfoBean trip = (ActiveGroupInfoBean) byId(events, EventEndpoints.TRIP_ID);
        assertEquals("Trip", trip.getTitle());
        assertEquals(2, trip.getGroups().size());
        assertEquals(3, trip.getGroups().get(1).getItems().size());
        assertEquals(1002, trip.getGroups().get(1).getItems().get(1).getQuestionId());
        assertTrue(new File(trip.getGroups().get(0).getGroup().getImageUrl()).isFile());

        ActiveTeamInfoBean jigsaw = (ActiveTeamInfoBean) byId(events, EventEndpoints.JIGSAW_ID);
        assertEquals(1, jigsaw.getQuestionGroups().size());
        assertEquals(4, jigsaw.getQuestionGroups().get(0).size());
        assertTrue(new File(jigsaw.getFirstTeam().get(0)).isFile());
        assertFalse(StubServer.get().received("/active/zip/" + EventEndpoints.JIGSAW_ID + ".zip").isEmpty());
    }

    @Test
    public void anEventNeedingANewerAppIsLeftOut() {
        // This build is 1.3.6.
        assertFalse(ActiveHelper.isVersionSupported("1.4"));
        assertTrue(ActiveHelper.isVersionSupported("1.3"));
        assertTrue(ActiveHelper.isVersionSupported("1.3.6"));
    }

    @Test
    public void anEventCountsDownToItsStartAndThenToItsEnd() {
        long now = System.currentTimeMillis();
        ActiveInfoBean info = new ActiveInfoBean();
        info.setBeginTime(now);
        info.setEndTime(now + TimeUnit.MINUTES.toMillis(2));
        info.setLastTime(now + TimeUnit.HOURS.toMillis(5));
        ActiveBaseManager event = new ActiveJigsawManager();
        event.initialize(info);
        List<String> shown = new ArrayList<>();
        event.addListener(shown::add);

        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals(ActiveState.CREATE, event.getState());
        assertTrue(shown.get(shown.size() - 1), shown.get(shown.size() - 1).startsWith("4h"));
    }

    @Test
    public void finishedJigsawIsStoredAndShowsInTheMedalRoom() {
        waitFor(() -> ActiveManager.getInstance().getActiveManager(EventEndpoints.JIGSAW_ID) != null);
        for (int shard = 1; shard <= 4; shard++) {
            winShard(EventEndpoints.JIGSAW_ID, shard);
        }

        // The jigsaw screen finds the page's four tiles played and stores the event as completed.
        Intent jigsaw = new Intent(app, ActiveJigsawActivity.class)
                .putExtra("type", ActiveJigsawBean.EnterActiveType.FROM_ENTER)
                .putExtra("activeId", EventEndpoints.JIGSAW_ID);
        Robolectric.buildActivity(ActiveJigsawActivity.class, jigsaw).setup();
        waitFor(() -> ActiveManager.getInstance().isCompleted(EventEndpoints.JIGSAW_ID));

        Intent room = new Intent(app, TrophyRoomActivity.class)
                .putExtra("type", TrophyRoomItemBean.TrophyRoomType.ACTIVE_MEDAL_ROOM);
        TrophyRoomActivity activity = Robolectric.buildActivity(TrophyRoomActivity.class, room).setup().get();
        // ViewPager2 tags its pages "f" + position; the medal room is the second.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f1") != null);
        RecyclerView medals =
                ((TrophyRoomFragment) activity.getSupportFragmentManager().findFragmentByTag("f1")).binding.medalList;
        waitFor(() -> medals.getAdapter() != null && medals.getAdapter().getItemCount() > 0);
        ActiveTrophyAdapter adapter = (ActiveTrophyAdapter) medals.getAdapter();
        ActiveTrophyItemBean medal = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!adapter.getTrophy(i).isUnlocked() && "Jigsaw".equals(adapter.getTrophy(i).getTitle())) {
                medal = adapter.getTrophy(i);
            }
        }
        assertNotNull(medal);
        assertTrue(new File(medal.getDescription()).isFile());
    }

    @Test
    public void wonEventLevelIsABankPuzzleAndContinueGoesBackToTheJigsaw() {
        PreferenceUtil.putInt("key_select_guide", 2);
        waitFor(() -> ActiveManager.getInstance().getActiveManager(EventEndpoints.JIGSAW_ID) != null);
        Intent jigsaw = new Intent(app, ActiveJigsawActivity.class)
                .putExtra("type", ActiveJigsawBean.EnterActiveType.FROM_ENTER)
                .putExtra("activeId", EventEndpoints.JIGSAW_ID);
        ActiveJigsawActivity screen = Robolectric.buildActivity(ActiveJigsawActivity.class, jigsaw).setup().get();
        // The tiles load in the background; start opens the chosen tile's level.
        waitFor(() -> {
            screen.findViewById(R.id.startButton).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        MainActivity game = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        NonogramView board = game.findViewById(R.id.sudokuView);
        waitFor(() -> board.getCellDrawGrid() != null && board.getCellDrawGrid().get(0, 0).getCellData() != null);
        Grid<CellRenderer> cells = board.getCellDrawGrid();
        for (int row = 0; row < cells.getRows(); row++) {
            for (int col = 0; col < cells.getColumns(); col++) {
                if (cells.get(row, col).getCellData().getAnswerNum() == 2) {
                    Stack<IntPair> cell = new Stack<>();
                    cell.push(IntPair.create(row, col));
                    board.fillCells(cell, 2);
                }
            }
        }
        waitFor(game::isFinishing);
        Intent won = shadowOf(app).getNextStartedActivity();
        GameWin win = won.getParcelableExtra("gameWin");
        // The level came from the event question bank (config/dynamic_qb), not the fallback.
        assertEquals(QuestionManager.getQuestionFromBank(GameMode.EASY, 0).getId(), win.getQuestion().getId());

        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class, won).setup().get();
        result.findViewById(R.id.continueButton).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ActiveJigsawActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActiveJigsawBean.EnterActiveType.FROM_FINISH_GAME, back.getSerializableExtra("type"));
    }

    private static ActiveInfoBean byId(List<ActiveInfoBean> events, int id) {
        for (ActiveInfoBean event : events) {
            if (event.getIndex() == id) {
                return event;
            }
        }
        throw new AssertionError("no event " + id);
    }

    private static void winShard(int activeId, int shardId) {
        GameData game = new GameData();
        game.setGameType(GameType.ACTIVE);
        game.setGameMode(GameMode.EASY);
        game.setActiveId(activeId);
        game.setActiveShardId(shardId);
        game.setGameFinished(true);
        game.setQuestionBean(new QuestionBean());
        AppGameRepository.get().saveWinGame(game).blockingFirst();
    }
}
