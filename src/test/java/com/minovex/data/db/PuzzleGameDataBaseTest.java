/*
 * Writes a version 1 Puzzle.db by hand with plain SQLiteDatabase, then opens it through DbModule
 * so the app's migration runs. It checks that the old row survives with no gallery type. The same
 * DAO then receives two saves of one gallery game through GameDataRepository, and the test reads
 * them back by gallery type and as GameData.
 */
package com.minovex.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.catalog.Prefs;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.dao.PuzzleGameDao;
import com.minovex.data.db.entity.PuzzleGameEntity;
import com.minovex.di.DbModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * "Puzzle.db" as the app opens it: a version 1 file is migrated to version 2 with its games kept,
 * and a finished game saved through the repository reads back as the same game.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGameDataBaseTest {

    @Test
    public void migratesVersion1AndRoundTripsASavedGame() {
        Application app = RuntimeEnvironment.getApplication();
        // Deleting the file first keeps files from earlier runs from changing the starting
        // version.
        app.deleteDatabase("Puzzle.db");
        File file = app.getDatabasePath("Puzzle.db");
        // openOrCreateDatabase on a File needs its directory to exist.
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version 1 table has no galleryType column, so after migration the old row must read
        // null there.
        v1.execSQL("CREATE TABLE PuzzleGame (id INTEGER PRIMARY KEY AUTOINCREMENT, questionId INTEGER, question TEXT, "
                + "questionJson TEXT, mode INTEGER, state INTEGER, time INTEGER, lastOperationTime INTEGER, dcDate TEXT, "
                + "gameType INTEGER, hintCount INTEGER, mistakeCount INTEGER, activeId INTEGER, activeShardId INTEGER, uuid TEXT)");
        v1.execSQL("INSERT INTO PuzzleGame (questionId, mode, state, time, lastOperationTime, gameType) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{7, GameMode.MEDIUM.getValue(), 15, 95, 1000L, GameType.NORMAL.getValue()});
        // Room reads the SQLite user_version, so setting it to 1 makes the open go through the
        // migration from version 1.
        v1.setVersion(1);
        v1.close();

        PuzzleGameDao dao = new DbModule().provideDatabase(app).getPuzzleGameDao();
        // The inserted row counts as completed, so the old game must show up here with questionId
        // 7.
        List<PuzzleGameEntity> old = dao.getCompletedGames();
        assertEquals(1, old.size());
        assertEquals(Integer.valueOf(7), old.get(0).getQuestionId());
        assertNull(old.get(0).getGalleryType());

        // A gallery game built from the easy fallback question; its type, gallery type, mode, time
        // and mistakes must all read back unchanged.
        GameData game = GameDataRepository.toGameData(GameType.GALLERY,
                com.minovex.business.game.questions.QuestionManager.getFallbackQuestion(GameMode.EASY));
        game.setGalleryType("animal");
        game.setTime(42);
        game.setMistake(1);
        game.setGameFinished(true);
        GameDataRepository repository = new GameDataRepository(dao, Prefs.getInstance());
        repository.saveWinGame(game).blockingFirst();
        // an unsaved game has id 0, which must add a row rather than replace one
        repository.saveWinGame(game).blockingFirst();

        List<PuzzleGameEntity> gallery = dao.getGamesByGalleryType("animal");
        // Two rows, one for each save of the same game.
        assertEquals(2, gallery.size());
        GameData resumed = GameData.fromEntity(gallery.get(0));
        assertEquals(GameType.GALLERY, resumed.getGameType());
        assertEquals("animal", resumed.getGalleryType());
        assertEquals(GameMode.EASY, resumed.getGameMode());
        assertEquals(42, resumed.getTime());
        assertEquals(1, resumed.getMistake());
        // 1 migrated row plus 2 saved rows gives 3 completed games.
        assertEquals(3, dao.getCompletedGames().size());
    }
}
