/*
 * Runs each AlarmDao query by hand against a Room database. Inserts go through one shared
 * insertion adapter inside a transaction. Each read binds its arguments to a pooled
 * RoomSQLiteQuery, runs it through DBUtil, and copies the cursor columns into new AlarmEntity
 * objects. Every query reads the same nine columns, so a change to the alarm schema must be made
 * in the insert SQL, the bind order and all four readers. Cursors and pooled statements are
 * released in finally blocks, so a failed read does not leak them.
 */
package com.minovex.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.data.db.entity.AlarmEntity;

import java.util.ArrayList;
import java.util.List;

public final class AlarmDaoImpl implements AlarmDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by both insert methods; it compiles the INSERT OR
   * REPLACE statement and binds each entity to it.
   */
  private final EntityInsertionAdapter<AlarmEntity> __insertionAdapterOfAlarmEntity;

  public AlarmDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmEntity = new EntityInsertionAdapter<AlarmEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, which lets SQLite choose the id when id is the
        // integer primary key; a nonzero id such as 7 is written as is, and OR REPLACE then
        // overwrites any existing row 7.
        return "INSERT OR REPLACE INTO `alarm` (`id`,`createTime`,`reminderTime`,`eventId`,`type`,`repeatCount`,`repeatTime`,`content`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmEntity value) {
        // Placeholders are bound by position, so this order must match the column list in
        // createQuery: 1 id, 2 createTime, 3 reminderTime, 4 eventId, and so on to 9 status.
        stmt.bindLong(1, value.getAlarmId());
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getReminderTime());
        // The eventId column is written from the entity's title, and a null title is stored as SQL
        // NULL through bindNull.
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getRepeatCount());
        // The repeatTime column is written from getNextTriggerTime.
        stmt.bindLong(7, value.getNextTriggerTime());
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        stmt.bindLong(9, value.getStatus());
      }
    };
  }

  @Override
  public long insert(final AlarmEntity alarm) {
    // Room's check that this blocking call is not made inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite gives the inserted row; if binding or the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      long _result = __insertionAdapterOfAlarmEntity.insertAndReturnId(alarm);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AlarmEntity> alarmList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction, so if any one of them fails, the exception skips
      // setTransactionSuccessful and endTransaction rolls back the rows already written in this
      // call. An empty list opens and commits an empty transaction.
      __insertionAdapterOfAlarmEntity.insert(alarmList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AlarmEntity getAlarmByEventAndType(String eventId, int type) {
    final String _sql = "select * from alarm where eventId = ? and type = ?";
    // Takes a pooled statement with two argument slots; it must go back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (eventId == null) {
      // A null eventId is bound as NULL, and because eventId = NULL is never true in SQL, the
      // query then finds no row and the method returns null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read; a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfReminderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderTime");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCount");
      final int _cursorIndexOfNextTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatTime");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final AlarmEntity _result;
      // Only the first row is mapped; if several alarms share an eventId and type, the query has
      // no ORDER BY, so which one comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new AlarmEntity();
        _result.setAlarmId(_cursor.getInt(_cursorIndexOfAlarmId));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setReminderTime(_cursor.getLong(_cursorIndexOfReminderTime));
        // The eventId column is read back into the entity's title, the reverse of the insert
        // binding.
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setRepeatCount(_cursor.getInt(_cursorIndexOfRepeatCount));
        _result.setNextTriggerTime(_cursor.getLong(_cursorIndexOfNextTriggerTime));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
      } else {
        // No matching row gives null, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AlarmEntity getAlarmById(int id) {
    final String _sql = "select * from alarm where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfReminderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderTime");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCount");
      final int _cursorIndexOfNextTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatTime");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final AlarmEntity _result;
      // Same mapping as getAlarmByEventAndType; an id that matches no row gives null.
      if(_cursor.moveToFirst()) {
        _result = new AlarmEntity();
        _result.setAlarmId(_cursor.getInt(_cursorIndexOfAlarmId));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setReminderTime(_cursor.getLong(_cursorIndexOfReminderTime));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setRepeatCount(_cursor.getInt(_cursorIndexOfRepeatCount));
        _result.setNextTriggerTime(_cursor.getLong(_cursorIndexOfNextTriggerTime));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlarmEntity> getPendingAlarms(long time) {
    // Keeps repeating rows (repeatCount -1) whatever their reminderTime, plus rows due after time,
    // and always drops status 1 rows. With time 1000, a row with reminderTime 1500 and status 0 is
    // kept, while one with reminderTime 900 and repeatCount 0 is dropped.
    final String _sql = "select * from alarm where (repeatCount == -1 or reminderTime > ?) and status != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfReminderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderTime");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCount");
      final int _cursorIndexOfNextTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatTime");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized from the row count up front; an empty result gives an empty list, never null.
      final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every matching row exactly
      // once.
      while(_cursor.moveToNext()) {
        final AlarmEntity _item;
        _item = new AlarmEntity();
        _item.setAlarmId(_cursor.getInt(_cursorIndexOfAlarmId));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setReminderTime(_cursor.getLong(_cursorIndexOfReminderTime));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setRepeatCount(_cursor.getInt(_cursorIndexOfRepeatCount));
        _item.setNextTriggerTime(_cursor.getLong(_cursorIndexOfNextTriggerTime));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlarmEntity> getRepeatingAlarms() {
    final String _sql = "select * from alarm where repeatCount == -1";
    // Zero argument slots, since the -1 filter is written into the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfReminderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderTime");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCount");
      final int _cursorIndexOfNextTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatTime");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Maps each row the same way getPendingAlarms does; if there are no repeating alarms, the
      // list is empty.
      final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmEntity _item;
        _item = new AlarmEntity();
        _item.setAlarmId(_cursor.getInt(_cursorIndexOfAlarmId));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setReminderTime(_cursor.getLong(_cursorIndexOfReminderTime));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setRepeatCount(_cursor.getInt(_cursorIndexOfRepeatCount));
        _item.setNextTriggerTime(_cursor.getLong(_cursorIndexOfNextTriggerTime));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
