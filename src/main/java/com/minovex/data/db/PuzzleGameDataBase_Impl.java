/*
 * Implements Room's hooks for the games database. When the file is created, the open callback
 * makes the PuzzleGame table and the master row with the identity hash. On each open it checks
 * that every column, id included, exists as a nullable column of the expected type.
 * getPuzzleGameDao lazily builds a single PuzzleGameDaoImpl, and clearAllTables empties the table
 * and then compacts the file.
 */
package com.minovex.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.minovex.data.db.dao.PuzzleGameDao;
import com.minovex.data.db.dao.PuzzleGameDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of PuzzleGameDataBase, found by Room by name. It creates and checks the
 * PuzzleGame table and hands out the hand-written PuzzleGameDaoImpl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PuzzleGameDataBase_Impl extends PuzzleGameDataBase {
  // Written into room_master_table when the file is created. RoomOpenHelper compares it on every
  // open, accepting only this value as both current and legacy hash.
  private static final String IDENTITY_HASH = "puzzle_game_v2";

  // Volatile for the double-checked lazy creation in getPuzzleGameDao.
  private volatile PuzzleGameDao _puzzleGameDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(2) must equal the version in the @Database annotation on PuzzleGameDataBase;
    // opening a file stored at version 1 needs a migration to 2.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // No column is NOT NULL, matching the boxed fields of PuzzleGameEntity. Inserting a null
        // id into this INTEGER PRIMARY KEY AUTOINCREMENT column makes SQLite assign a fresh id,
        // which is what a null gameId relies on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PuzzleGame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `questionId` INTEGER, `question` TEXT, `questionJson` TEXT, `mode` INTEGER, `state` INTEGER, `time` INTEGER, `lastOperationTime` INTEGER, `dcDate` TEXT, `gameType` INTEGER, `hintCount` INTEGER, `mistakeCount` INTEGER, `activeId` INTEGER, `activeShardId` INTEGER, `galleryType` TEXT, `uuid` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id keeps one master row, overwritten rather than duplicated.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops the single table, then tells registered callbacks of the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `PuzzleGame`");
        if (mCallbacks != null) {
          for (androidx.room.RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (androidx.room.RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open database is stored before the tracker and callbacks use it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (androidx.room.RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // No full-text tables exist, so no triggers are found to remove.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Sixteen columns are expected. id is the only one with primary-key position 1, and like
        // all the others it is nullable.
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(16);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Each call adds a nullable, non-key column with no default. Adding a column to the SQL
        // above without adding it here makes every open fail validation.
        addColumn(_columns, "questionId", "INTEGER");
        addColumn(_columns, "question", "TEXT");
        addColumn(_columns, "questionJson", "TEXT");
        addColumn(_columns, "mode", "INTEGER");
        addColumn(_columns, "state", "INTEGER");
        addColumn(_columns, "time", "INTEGER");
        addColumn(_columns, "lastOperationTime", "INTEGER");
        addColumn(_columns, "dcDate", "TEXT");
        addColumn(_columns, "gameType", "INTEGER");
        addColumn(_columns, "hintCount", "INTEGER");
        addColumn(_columns, "mistakeCount", "INTEGER");
        addColumn(_columns, "activeId", "INTEGER");
        addColumn(_columns, "activeShardId", "INTEGER");
        addColumn(_columns, "galleryType", "TEXT");
        addColumn(_columns, "uuid", "TEXT");
        final TableInfo _info = new TableInfo("PuzzleGame", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "PuzzleGame");
        // A mismatch, such as a file lacking galleryType, fails the open and reports the expected
        // and found tables.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "PuzzleGame(com.minovex.data.db.entity.PuzzleGameEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // Hands the name and the callback above to the configured SQLite helper factory.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  private static void addColumn(Map<String, TableInfo.Column> columns, String name, String type) {
    // Column arguments: name, SQL type, notNull false, primary-key position 0, no default, created
    // from the entity.
    columns.put(name, new TableInfo.Column(name, type, false, 0, null, TableInfo.CREATED_FROM_ENTITY));
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the PuzzleGame table is observed; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PuzzleGame");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PuzzleGame`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full checkpoint and VACUUM shrink the file. VACUUM is skipped
      // inside an outer transaction, where SQLite would reject it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters.
    _typeConvertersMap.put(PuzzleGameDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below are empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public PuzzleGameDao getPuzzleGameDao() {
    // Fast path without the lock. The synchronized re-check ensures only one DAO is ever built.
    if (_puzzleGameDao != null) {
      return _puzzleGameDao;
    } else {
      synchronized(this) {
        if(_puzzleGameDao == null) {
          _puzzleGameDao = new PuzzleGameDaoImpl(this);
        }
        return _puzzleGameDao;
      }
    }
  }
}
