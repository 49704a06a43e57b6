/*
 * Declares the Room games database: one PuzzleGame table at schema version 2, reached through
 * getPuzzleGameDao.
 */
package com.minovex.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.minovex.data.db.dao.PuzzleGameDao;
import com.minovex.data.db.entity.PuzzleGameEntity;

/**
 * The games database ("Puzzle.db"). Version 2 added the galleryType column (see DbModule).
 */
@Database(entities = {PuzzleGameEntity.class}, version = 2, exportSchema = false)
public abstract class PuzzleGameDataBase extends RoomDatabase {

    public abstract PuzzleGameDao getPuzzleGameDao();
}
