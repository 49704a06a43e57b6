/*
 * Declares the Room queries for the alarm table: two inserts that overwrite a row on a key clash,
 * two single-row lookups, and two list queries that single out rows whose repeatCount is -1.
 */
package com.minovex.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.data.db.entity.AlarmEntity;

import java.util.List;

@Dao
public interface AlarmDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AlarmEntity alarm);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AlarmEntity> alarmList);

    @Query("select * from alarm where eventId = :eventId and type = :type")
    AlarmEntity getAlarmByEventAndType(String eventId, int type);

    @Query("select * from alarm where id = :id")
    AlarmEntity getAlarmById(int id);

    /**
     * With time 1000, a row whose reminderTime is 900 is kept only if its repeatCount is -1, and
     * rows with status 1 are always left out.
     */
    @Query("select * from alarm where (repeatCount == -1 or reminderTime > :time) and status != 1")
    List<AlarmEntity> getPendingAlarms(long time);

    @Query("select * from alarm where repeatCount == -1")
    List<AlarmEntity> getRepeatingAlarms();
}
