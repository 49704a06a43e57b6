/*
 * Room database of reminders kept as one process-wide instance. Double-checked locking makes
 * concurrent init calls build it only once.
 */
package com.minovex.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.minovex.data.db.dao.AlarmDao;
import com.minovex.data.db.entity.AlarmEntity;

/**
 * The reminders database. init(Context) opens it once at start; getInstance() hands it out after.
 */
@Database(entities = {AlarmEntity.class}, version = 1, exportSchema = false)
public abstract class AlarmDataBase extends RoomDatabase {

    // Volatile, so a thread that skips the lock still sees a fully built instance.
    private static volatile AlarmDataBase instance;

    // Builds from the application context rather than the caller's. Once the instance exists,
    // later calls return at once and their context is ignored.
    public static void init(Context context) {
        if (instance == null) {
            synchronized (AlarmDataBase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AlarmDataBase.class, "alarm.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
    }

    // Returns null until init has run.
    public static AlarmDataBase getInstance() {
        return instance;
    }

    public abstract AlarmDao getAlarmDao();
}
