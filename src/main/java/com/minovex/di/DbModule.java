/*
 * Builds the Room database stored in the file Puzzle.db and hands out its PuzzleGameDao.
 * provideGameDao needs a database that provideDatabase has already produced.
 */
package com.minovex.di;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.minovex.common.log.Logger;
import com.minovex.data.db.PuzzleGameDataBase;
import com.minovex.data.db.dao.PuzzleGameDao;

public class DbModule {

    public DbModule() {

    }

    public PuzzleGameDao provideGameDao(PuzzleGameDataBase puzzleGameDataBase) {
        return puzzleGameDataBase.getPuzzleGameDao();
    }

    /**
     * Each call builds a new database object. Main-thread queries are allowed, a log line is
     * written when the file is first created, and a 1-to-2 migration is registered.
     */
    public PuzzleGameDataBase provideDatabase(Context context) {

        final RoomDatabase.Builder<PuzzleGameDataBase> builder = Room.databaseBuilder(context, PuzzleGameDataBase.class, "Puzzle.db");

        return builder.allowMainThreadQueries().addCallback(new RoomDatabase.Callback() {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                super.onCreate(db);
                Logger.log("DbModule", "onCreate");
            }
        }).addMigrations(new Migration(1, 2) {

            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                Logger.log("DbModule", "db 1  ----->>>>--->>> 2");
                // The column is added without NOT NULL, so rows written under version 1 keep their
                // data and read NULL for galleryType.
                database.execSQL("ALTER TABLE PuzzleGame ADD COLUMN galleryType TEXT ");
            }

        }).build();
    }

}
