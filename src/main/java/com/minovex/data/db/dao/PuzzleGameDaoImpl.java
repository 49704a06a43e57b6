/*
 * Stores and reads puzzle game rows in the PuzzleGame table through Room and maps each row to a
 * PuzzleGameEntity by column name. Writes go through one insertion adapter that runs INSERT OR
 * REPLACE inside a transaction, so a row that collides on a key or unique constraint replaces the
 * old row instead of failing. Each one-shot read follows the same path: acquire a pooled
 * RoomSQLiteQuery, bind arguments in placeholder order, run it with DBUtil.query, resolve column
 * indexes once, copy every cursor row into a new object, then close the cursor and release the
 * statement. The one observable read hands its Callable to the invalidation tracker, so it reruns
 * whenever the table changes, and its statement lives as long as that Callable. Two aggregate
 * reads fill the ModeCount and GameStats holders instead of entities.
 */
package com.minovex.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.data.db.entity.PuzzleGameEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the PuzzleGameDao contract on one RoomDatabase. Its only fields are that database and
 * the insertion adapter, both final and set in the constructor, so every method works against the
 * same connection and the same invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PuzzleGameDaoImpl implements PuzzleGameDao {
  // The database every method goes through. It opens the transaction for insert, executes each
  // query, and supplies the invalidation tracker that drives observeAllGames.
  private final RoomDatabase __db;

  // Holds the compiled INSERT statement and its binding logic. It is built once in the constructor
  // and reused by insert, so the column list and the binding order live in one place.
  private final EntityInsertionAdapter<PuzzleGameEntity> __insertionAdapterOfPuzzleGameEntity;

  // Takes the database that every method will use and builds the insertion adapter for it. Nothing
  // else is prepared here, so the DAO is ready as soon as the constructor returns.
  public PuzzleGameDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the SQL text with a bind method. EntityInsertionAdapter compiles
    // the statement once and reuses it on later calls against the same database, rebinding the
    // values each time.
    this.__insertionAdapterOfPuzzleGameEntity = new EntityInsertionAdapter<PuzzleGameEntity>(__db) {
      @Override
      public String createQuery() {
        // There are sixteen placeholders, one for each listed column in this order, so bind must
        // fill positions 1 through 16 in exactly this sequence. OR REPLACE means that when the new
        // row collides with an existing row on a primary key or unique constraint, SQLite deletes
        // the old row and inserts this one instead of raising an error.
        return "INSERT OR REPLACE INTO `PuzzleGame` (`id`,`questionId`,`question`,`questionJson`,`mode`,`state`,`time`,`lastOperationTime`,`dcDate`,`gameType`,`hintCount`,`mistakeCount`,`activeId`,`activeShardId`,`galleryType`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PuzzleGameEntity value) {
        // Each column is bound by position, and a null boxed value becomes SQL NULL instead of
        // failing on unboxing. For example, a game whose gameId is 7 binds 7 at position 1, while
        // a game whose gameId is null binds NULL there.
        if (value.getGameId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getGameId());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getQuestionId());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(3);
        } else {
          // The question text is bound as a string at position 3. The JSON form that follows goes
          // to position 4 as a separate column.
          stmt.bindString(3, value.getQuestion());
        }
        if (value.getQuestionJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestionJson());
        }
        if (value.getMode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMode());
        }
        if (value.getState() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getState());
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTime());
        }
        if (value.getLastOperationTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLastOperationTime());
        }
        if (value.getDcDate() == null) {
          stmt.bindNull(9);
        } else {
          // dcDate is stored as text, unlike the numeric time columns bound just before it.
          stmt.bindString(9, value.getDcDate());
        }
        if (value.getGameType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getGameType());
        }
        // From here on, the counters and event ids are read as public fields instead of through
        // getters. Every mapping loop below writes them the same way, so renaming one of these
        // fields means changing both this binding and each loop.
        if (value.hintCount == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.hintCount);
        }
        if (value.mistakeCount == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.mistakeCount);
        }
        if (value.activeId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.activeId);
        }
        if (value.activeShardId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.activeShardId);
        }
        if (value.galleryType == null) {
          stmt.bindNull(15);
        } else {
          // galleryType is the second text column among the public fields. getGamesByGalleryType
          // later compares it for exact equality.
          stmt.bindString(15, value.galleryType);
        }
        // uuid fills the last placeholder, 16. Adding a column means extending the SQL column
        // list, the VALUES list and this sequence together.
        if (value.getUuid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUuid());
        }
      }
    };
    // The update adapter is built but never kept.
    new EntityDeletionOrUpdateAdapter<PuzzleGameEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `PuzzleGame` SET `id` = ?,`questionId` = ?,`question` = ?,`questionJson` = ?,`mode` = ?,`state` = ?,`time` = ?,`lastOperationTime` = ?,`dcDate` = ?,`gameType` = ?,`hintCount` = ?,`mistakeCount` = ?,`activeId` = ?,`activeShardId` = ?,`galleryType` = ?,`uuid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PuzzleGameEntity value) {
        if (value.getGameId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getGameId());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getQuestionId());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestion());
        }
        if (value.getQuestionJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestionJson());
        }
        if (value.getMode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMode());
        }
        if (value.getState() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getState());
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTime());
        }
        if (value.getLastOperationTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLastOperationTime());
        }
        if (value.getDcDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDcDate());
        }
        if (value.getGameType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getGameType());
        }
        if (value.hintCount == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.hintCount);
        }
        if (value.mistakeCount == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.mistakeCount);
        }
        if (value.activeId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.activeId);
        }
        if (value.activeShardId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.activeShardId);
        }
        if (value.galleryType == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.galleryType);
        }
        if (value.getUuid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUuid());
        }
        if (value.getGameId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getGameId());
        }
      }
    };
  }

  // Writes one game and returns the row id that SQLite reports for it. The write runs in its own
  // transaction, so it commits only when the adapter call returns normally.
  @Override
  public long insert(final PuzzleGameEntity game) {
    // Room's guard against using this blocking method from inside a suspending transaction. It
    // throws instead of running the insert in that case.
    __db.assertNotSuspendingTransaction();
    // Opened before the adapter call. The endTransaction call in finally pairs with it on every
    // path, including when the insert throws.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through bind above, executes the statement and returns
      // the new rowid. When OR REPLACE removes an old row, the returned id belongs to the newly
      // inserted row.
      long _result = __insertionAdapterOfPuzzleGameEntity.insertAndReturnId(game);
      // Reached only after the insert returned. If the insert threw, this line is skipped and the
      // transaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits when the transaction was marked successful and rolls back otherwise. It runs after
      // the return value has already been computed.
      __db.endTransaction();
    }
  }

  // Returns a LiveData that lists every game ordered by lastOperationTime. Nothing is read when
  // this method is called; the Callable runs later, while the LiveData has an active observer, and
  // runs again each time the PuzzleGame table is reported as changed.
  @Override
  public LiveData<List<PuzzleGameEntity>> observeAllGames() {
    // The order is ascending, so the oldest lastOperationTime comes first. SQLite sorts NULL below
    // every number, so games with no lastOperationTime lead the list; for times 300, NULL and 100
    // the order is NULL, 100, 300.
    final String _sql = "Select * from PuzzleGame order by lastOperationTime";
    // There are no arguments to bind. Unlike the one-shot reads below, this statement is not
    // released after a single run, because the Callable reuses it on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the tracker which writes invalidate this LiveData, and false
    // means the query is not wrapped in a transaction. If the query also read another table
    // without listing it here, writes to that table would leave the LiveData stale.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PuzzleGame"}, false, new Callable<List<PuzzleGameEntity>>() {
      @Override
      public List<PuzzleGameEntity> call() throws Exception {
        // Runs the shared statement again on each refresh. The false and null arguments ask for no
        // copy of the cursor and pass no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name once per run, not once per row. A missing column throws
          // here before any row is read, so a schema mismatch shows up on the first refresh.
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
          final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
          final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
          final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
          final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
          final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          // The list is pre-sized to the row count, so adding items never grows the backing array.
          // An empty table yields an empty list, not null.
          final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
          // The cursor starts before the first row, so each iteration reads exactly one row and
          // the loop ends after the last row.
          while(_cursor.moveToNext()) {
            final PuzzleGameEntity _item;
            // A new entity is created for every row, so the entities in one emitted list are never
            // shared with the list from an earlier refresh.
            _item = new PuzzleGameEntity();
            final Integer _tmpGameId;
            // Numeric columns map to boxed types, so NULL has to be tested first. getInt alone
            // cannot signal NULL, and without this check the entity would get a number where the
            // row holds nothing.
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
            }
            _item.setGameId(_tmpGameId);
            final Integer _tmpQuestionId;
            if (_cursor.isNull(_cursorIndexOfQuestionId)) {
              _tmpQuestionId = null;
            } else {
              _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            }
            _item.setQuestionId(_tmpQuestionId);
            final String _tmpQuestion;
            // Text columns are read straight into the entity without an isNull check. Whatever
            // getString returns for the row is passed on unchanged.
            _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            _item.setQuestion(_tmpQuestion);
            final String _tmpQuestionJson;
            _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
            _item.setQuestionJson(_tmpQuestionJson);
            final Integer _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            }
            _item.setMode(_tmpMode);
            final Integer _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getInt(_cursorIndexOfState);
            }
            _item.setState(_tmpState);
            final Integer _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              // time is read as a 32-bit int, while lastOperationTime below is read as a long,
              // matching the Integer and Long types of their setters.
              _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            final Long _tmpLastOperationTime;
            if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
              _tmpLastOperationTime = null;
            } else {
              // lastOperationTime is the column that every time-window query below filters on, so
              // it keeps the full long range here.
              _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
            }
            _item.setLastOperationTime(_tmpLastOperationTime);
            final String _tmpDcDate;
            _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
            _item.setDcDate(_tmpDcDate);
            final Integer _tmpGameType;
            if (_cursor.isNull(_cursorIndexOfGameType)) {
              _tmpGameType = null;
            } else {
              _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
            }
            _item.setGameType(_tmpGameType);
            // These four values are set directly as fields on the entity, mirroring how bind reads
            // them.
            if (_cursor.isNull(_cursorIndexOfHintCount)) {
              _item.hintCount = null;
            } else {
              _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
            }
            if (_cursor.isNull(_cursorIndexOfMistakes)) {
              _item.mistakeCount = null;
            } else {
              _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
            }
            if (_cursor.isNull(_cursorIndexOfActiveId)) {
              _item.activeId = null;
            } else {
              _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
            }
            if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
              _item.activeShardId = null;
            } else {
              _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
            }
            // galleryType is assigned directly as well, with no null test, like the other text
            // columns.
            _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            _result.add(_item);
          }
          // Each refresh returns a fresh list, and the LiveData replaces its value with it.
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws. The
          // statement stays open for the next refresh.
          _cursor.close();
        }
      }

      // Releases the pooled statement only when this Callable is garbage collected, because every
      // refresh reuses the statement. Releasing it at the end of call would return it to the pool
      // while the LiveData can still run again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads gameType 1 rows whose lastOperationTime lies between startTime and endTime, inclusive at
  // both ends, and is above zero, with no ordering applied. It runs synchronously on the calling
  // thread and returns an empty list when nothing matches.
  @Override
  public List<PuzzleGameEntity> getRecentTimedGames(final long startTime, final long endTime) {
    // The lastOperationTime > 0 test drops rows whose time is zero, negative or NULL, even when
    // startTime is zero or lower. For startTime 0 and endTime 500, a row at 0 is excluded, rows at
    // 1 and at 500 are included, and a row at 501 is not.
    final String _sql = "Select * from PuzzleGame where lastOperationTime > 0 and gameType = 1 and lastOperationTime <= ? and lastOperationTime >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // endTime goes to the first placeholder because the SQL tests the upper bound first. Swapping
    // the two bindings would ask for rows at or below startTime and at or above endTime, which for
    // startTime below endTime matches nothing.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    // Checked before the query, as in insert, so a call from inside a suspending transaction fails
    // before touching the database.
    __db.assertNotSuspendingTransaction();
    // A plain synchronous read outside any explicit transaction. It passes no cancellation signal,
    // so the call blocks until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All sixteen columns are looked up because the query selects *. Adding a column to the
      // table without mapping it here leaves that column unread.
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // The capacity comes from getCount, which is zero when no row falls in the window.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      // Rows come back in no particular order, because this query has no ORDER BY. Callers that
      // need time order must sort the list themselves.
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      // The list holds one independent entity per matching row, and nothing in it refers back to
      // the cursor.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both the normal and the
      // exception path.
      _cursor.close();
      // release hands the statement back to Room's shared pool. It comes last, and the statement
      // must not be used after this point.
      _statement.release();
    }
  }

  // Uses the same inclusive time window as getRecentTimedGames and is still restricted to gameType
  // 1. Instead of requiring a positive lastOperationTime, it filters on state 15.
  @Override
  public List<PuzzleGameEntity> getTimedGamesInRange(final long startTime, final long endTime) {
    // Both bounds are inclusive, so a row whose lastOperationTime equals startTime or endTime is
    // returned. Because of the equality test on state, every entity in the result has state 15. A
    // negative or zero time can match here when startTime allows it.
    final String _sql = "Select * from PuzzleGame where state = 15 and gameType = 1 and lastOperationTime <= ? and lastOperationTime >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The upper bound is bound first, then the lower bound, following the order of the
    // placeholders in the SQL.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    // The same suspending-transaction guard as the other blocking reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // Pre-sized from the number of rows that passed the state, gameType and window tests.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          // The state value is still read back from the row, so entities from this method are
          // filled exactly like those from the unfiltered queries.
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          // gameType is read back as well, and for this query it is always 1.
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      // Returned unsorted, like getRecentTimedGames.
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is released after the cursor has been closed.
      _statement.release();
    }
  }

  // Loads gameType 0 rows of one mode whose lastOperationTime is after startTime and at most
  // endTime, in any state.
  @Override
  public List<PuzzleGameEntity> getClassicGamesInRangeForMode(final long startTime,
      final long endTime, final int mode) {
    // The lower bound is exclusive (>) and the upper is inclusive, unlike the timed queries above.
    // With startTime 100 and endTime 200, a row at 100 is left out and a row at 200 is kept, so
    // back-to-back windows such as 0–100 and 100–200 never return the same row twice. mode == ? is
    // SQLite's equality, the same as =.
    final String _sql = "Select * from PuzzleGame where lastOperationTime <= ? and lastOperationTime > ? and mode == ? and gameType = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Three placeholders are bound in SQL order: endTime, then startTime, then mode. The int mode
    // is widened to long by bindLong.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mode);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously, as the other one-shot reads do.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // An empty result, for example a mode with no games in the window, gives an empty list.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          // The mode read back always equals the argument, since the WHERE clause pins it.
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      // The list keeps the order in which SQLite produced the rows, because no order is requested.
      return _result;
    } finally {
      _cursor.close();
      // Returned to the pool only after the cursor is closed.
      _statement.release();
    }
  }

  // Lists gameType 2 rows in state 15 that carry the given activeId. Rows whose activeId is NULL
  // never match, because comparing NULL with a number is not true in SQL.
  @Override
  public List<PuzzleGameEntity> getGamesByActiveEvent(final int activeId) {
    // Every condition is an equality, so the time columns play no part here. Rows are returned in
    // no specific order.
    final String _sql = "Select * from PuzzleGame where gameType = 2 and state = 15 and activeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int activeId is widened to long for binding. The column is read back below as an
    // Integer.
    _statement.bindLong(_argIndex, activeId);
    __db.assertNotSuspendingTransaction();
    // A plain synchronous query with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // Sized to the number of games recorded for that activeId.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          // Always equal to the bound activeId in this result, because of the WHERE clause.
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cleanup follows the same order as the other reads: close the cursor, then release the
      // statement.
      _statement.release();
    }
  }

  // Uses the filter of getGamesByActiveEvent without the activeId test, so it returns gameType 2,
  // state 15 rows across every activeId at once.
  @Override
  public List<PuzzleGameEntity> getEventGames() {
    // The query has no placeholders, which is why the statement is acquired with zero bind slots
    // below.
    final String _sql = "Select * from PuzzleGame where gameType = 2 and state = 15";
    // A count of 0 matches the SQL; acquiring with a count lower than the number of placeholders
    // would leave some unbound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // Pre-sized to all matching rows, which may span several activeIds.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          // activeId is kept on each entity, so callers can group these rows by event themselves.
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released back to the pool once the cursor is closed.
      _statement.release();
    }
  }

  // Lists gameType 3 rows in state 15, regardless of gallery type or time. getGamesByGalleryType
  // narrows the same set down to one gallery.
  @Override
  public List<PuzzleGameEntity> getFinishedEventGames() {
    // There are no arguments and no ordering, and only the gameType and state equalities apply.
    final String _sql = "Select * from PuzzleGame where gameType = 3 and state = 15";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // Zero matching rows give an empty list, not null.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        // galleryType is copied as text, so callers can split this list by gallery without
        // querying again.
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after close, as in every one-shot read.
      _statement.release();
    }
  }

  // Lists state 15 rows of every gameType and mode whose lastOperationTime is positive, with no
  // upper bound on the time.
  @Override
  public List<PuzzleGameEntity> getCompletedGames() {
    // The time test also drops rows whose time is NULL, since NULL > 0 is not true. A row with
    // state 15 and time 0 is left out as well.
    final String _sql = "Select * from PuzzleGame where state = 15 and lastOperationTime > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same blocking-read guard as the other queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // This query can return the largest result of the one-shot reads, since it has no time
      // window. The list is still sized exactly once from getCount.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      // The rows are unsorted, so sorting by lastOperationTime is left to the caller.
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is returned after the cursor is closed.
      _statement.release();
    }
  }

  // Counts state 15 rows per mode since startTime, leaving out gameType 2 and mode 4, and returns
  // one ModeCount for each distinct mode found. Here startTime is an int, while the other time
  // filters take a long.
  @Override
  public List<PuzzleGameDao.ModeCount> getModeCounts(final int startTime) {
    // The != tests also exclude rows whose gameType or mode is NULL, because a comparison with
    // NULL is never true. For example, qualifying rows with modes 1, 1 and 3 produce two items:
    // mode 1 with counts 2 and mode 3 with counts 1. There is no ORDER BY, so callers should not
    // depend on the order of the items.
    final String _sql = "Select Mode as mode, count(*) as counts from PuzzleGame where gameType != 2  and `state` = 15 and `lastOperationTime` >= ? and mode != 4 group by Mode";
    // There is one placeholder, the lower time bound. The window has no upper limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindLong widens the int startTime without changing its value.
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The result has just the two aliased columns, mode and counts, so it is mapped into
      // ModeCount rather than into an entity.
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "counts");
      // One element per group, so the capacity is the number of distinct modes, not the number of
      // games.
      final List<PuzzleGameDao.ModeCount> _result = new ArrayList<PuzzleGameDao.ModeCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameDao.ModeCount _item;
        _item = new PuzzleGameDao.ModeCount();
        // Read as a primitive int with no isNull check. The mode != 4 filter already keeps NULL
        // modes out, so every grouped mode is a number.
        _item.mode = _cursor.getInt(_cursorIndexOfMode);
        // count(*) is never NULL and is at least 1 for any group that appears in the result.
        _item.counts = _cursor.getInt(_cursorIndexOfCounts);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, as in the entity queries.
      _statement.release();
    }
  }

  // Returns at most one game: the one of the given mode with the largest lastOperationTime, in any
  // state or gameType. The result is a list, so an empty list rather than null means no game of
  // that mode exists.
  @Override
  public List<PuzzleGameEntity> getLatestGameByMode(final int mode) {
    // Descending order puts NULL times last, because SQLite sorts NULL below every number, so a
    // NULL-time row is returned only when no row of that mode has a time. If two rows share the
    // top time, the query does not fix which one LIMIT 1 keeps.
    final String _sql = "Select * from PuzzleGame where mode = ? order by lastOperationTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // mode is the only argument; gameType and state are not filtered.
    _statement.bindLong(_argIndex, mode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // getCount here is 0 or 1 because of LIMIT 1, so the list never holds more than one entity.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      // Callers take element 0 only after checking that the list is not empty.
      return _result;
    } finally {
      _cursor.close();
      // Released like the other one-shot statements.
      _statement.release();
    }
  }

  // Applies the getClassicGamesInRangeForMode filter and adds state = 15: gameType 0, the given
  // mode, and lastOperationTime in the half-open window after startTime up to endTime.
  @Override
  public List<PuzzleGameEntity> getCompletedGamesInRangeForMode(final long startTime,
      final long endTime, final int mode) {
    // The window is the same half-open one: with startTime 1000 and endTime 2000, times 1001
    // through 2000 qualify and 1000 does not. Every returned row has state 15 and gameType 0.
    final String _sql = "Select * from PuzzleGame where state = 15 and lastOperationTime <= ? and lastOperationTime > ? and mode == ? and gameType = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bound in placeholder order: endTime, then startTime, then mode.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // The result is a subset of what getClassicGamesInRangeForMode returns for the same
      // arguments.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after the cursor is closed.
      _statement.release();
    }
  }

  // Returns state 15 rows of every mode and gameType whose lastOperationTime is after startTime
  // and at most endTime.
  @Override
  public List<PuzzleGameEntity> getCompletedGamesBetween(final long startTime, final long endTime) {
    // The window is half-open again: for startTime 0 and endTime 86400, a row at 0 is excluded and
    // a row at 86400 is included. Because 0 is excluded, a zero startTime also drops rows with
    // time 0.
    final String _sql = "Select * from PuzzleGame where state = 15 and lastOperationTime <= ? and lastOperationTime > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // endTime is bound first to match the upper-bound placeholder that comes first in the SQL.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // Sized from the matching rows across all modes and game types.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after close.
      _statement.release();
    }
  }

  // The widest window query: any state, mode or gameType, limited only by the half-open time
  // window. Rows with a NULL time never match either bound.
  @Override
  public List<PuzzleGameEntity> getGamesInTimeRange(final long startTime, final long endTime) {
    // The comparison operators are the same as in getCompletedGamesBetween, without the state
    // test, so its rows are a superset of that method's rows for the same window.
    final String _sql = "Select * from PuzzleGame where lastOperationTime <= ? and lastOperationTime > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The upper bound is bound first, then the lower, as the SQL orders them.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // This can include games in any state, so callers that need finished rows must filter
      // further or use the state-filtered variants.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is released once the cursor has been closed.
      _statement.release();
    }
  }

  // Runs the same SQL and binding as getGamesByActiveEvent, so for one activeId both return the
  // same rows. A change made to one of them does not carry over to the other.
  @Override
  public List<PuzzleGameEntity> getEventGamesByActiveId(final int activeId) {
    // The filter is gameType 2, state 15 and an exact activeId match, and NULL activeIds never
    // match.
    final String _sql = "Select * from PuzzleGame where gameType = 2 and state = 15 and activeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The activeId is widened to long for the single placeholder.
    _statement.bindLong(_argIndex, activeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // Sized to the games recorded under that activeId.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released to the pool after the cursor is closed.
      _statement.release();
    }
  }

  // Lists gameType 3, state 15 rows whose galleryType equals the argument.
  @Override
  public List<PuzzleGameEntity> getGamesByGalleryType(final String galleryType) {
    // It takes one text placeholder and applies no time window or ordering.
    final String _sql = "Select * from PuzzleGame where gameType = 3 and state = 15 and galleryType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL, and galleryType = NULL is never true in SQL. So a null
    // gallery type yields an empty list rather than the rows whose galleryType is NULL.
    if (galleryType == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A non-null argument is bound as text and compared for equality with the stored value.
      _statement.bindString(_argIndex, galleryType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionJson");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLastOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationTime");
      final int _cursorIndexOfDcDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dcDate");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hintCount");
      final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
      final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
      final int _cursorIndexOfActiveShardId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeShardId");
      final int _cursorIndexOfGalleryType = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryType");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      // Sized from the rows of that one gallery.
      final List<PuzzleGameEntity> _result = new ArrayList<PuzzleGameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PuzzleGameEntity _item;
        _item = new PuzzleGameEntity();
        final Integer _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final Integer _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionJson;
        _tmpQuestionJson = _cursor.getString(_cursorIndexOfQuestionJson);
        _item.setQuestionJson(_tmpQuestionJson);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Long _tmpLastOperationTime;
        if (_cursor.isNull(_cursorIndexOfLastOperationTime)) {
          _tmpLastOperationTime = null;
        } else {
          _tmpLastOperationTime = _cursor.getLong(_cursorIndexOfLastOperationTime);
        }
        _item.setLastOperationTime(_tmpLastOperationTime);
        final String _tmpDcDate;
        _tmpDcDate = _cursor.getString(_cursorIndexOfDcDate);
        _item.setDcDate(_tmpDcDate);
        final Integer _tmpGameType;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmpGameType = null;
        } else {
          _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        }
        _item.setGameType(_tmpGameType);
        if (_cursor.isNull(_cursorIndexOfHintCount)) {
          _item.hintCount = null;
        } else {
          _item.hintCount = _cursor.getInt(_cursorIndexOfHintCount);
        }
        if (_cursor.isNull(_cursorIndexOfMistakes)) {
          _item.mistakeCount = null;
        } else {
          _item.mistakeCount = _cursor.getInt(_cursorIndexOfMistakes);
        }
        if (_cursor.isNull(_cursorIndexOfActiveId)) {
          _item.activeId = null;
        } else {
          _item.activeId = _cursor.getInt(_cursorIndexOfActiveId);
        }
        if (_cursor.isNull(_cursorIndexOfActiveShardId)) {
          _item.activeShardId = null;
        } else {
          _item.activeShardId = _cursor.getInt(_cursorIndexOfActiveShardId);
        }
        _item.galleryType = _cursor.getString(_cursorIndexOfGalleryType);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  // Aggregates the state 15 rows of one mode and gameType since startTime into a count, the
  // shortest time and the mean time, and returns them as a GameStats. All three figures come from
  // a single result row.
  @Override
  public PuzzleGameDao.GameStats getGameStatsByMode(final int mode, final int gameType,
      final long startTime) {
    // count(id) counts only rows with a non-NULL id, while min and avg skip NULL times. For
    // example, matching rows with times 40, 50 and 60 give c = 3, m = 40 and a = 50. When nothing
    // matches, SQLite still returns one row, with c = 0 and both m and a NULL.
    final String _sql = "Select count(id) c, min(time) m, avg(time) a from PuzzleGame where state = 15 and mode = ? and gameType = ? and lastOperationTime >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bound in placeholder order: mode, then gameType, then startTime. startTime is a long here,
    // unlike in getModeCounts.
    _statement.bindLong(_argIndex, mode);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gameType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The aliases c, m and a are the only columns in the result. Renaming an alias in the SQL
      // requires the same change in these lookups.
      final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
      final int _cursorIndexOfM = CursorUtil.getColumnIndexOrThrow(_cursor, "m");
      final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "a");
      final PuzzleGameDao.GameStats _result;
      // moveToFirst positions the cursor on the aggregate row, and only that row is read.
      if(_cursor.moveToFirst()) {
        _result = new PuzzleGameDao.GameStats();
        // The count goes into GameStats as an int.
        _result.setCount(_cursor.getInt(_cursorIndexOfC));
        // min(time) is NULL when no rows match, and what getInt returns for NULL is up to the
        // cursor implementation. A zero count is the reliable sign that there is no data.
        _result.setMinTime(_cursor.getInt(_cursorIndexOfM));
        // avg yields a fractional value in SQLite, for example 42.5 for times 40 and 45, but it is
        // read with getInt, so GameStats receives an int rather than the exact mean.
        _result.setAverageTime(_cursor.getInt(_cursorIndexOfA));
      } else {
        _result = null;
      }
      // The holder is returned with all three fields set from the same row.
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, as in the other reads.
      _statement.release();
    }
  }
}
