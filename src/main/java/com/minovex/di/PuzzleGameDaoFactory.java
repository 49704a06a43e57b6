/*
 * Supplies the PuzzleGameDao by obtaining a PuzzleGameDataBase from its provider and asking
 * DbModule.provideGameDao for that database's DAO.
 */
package com.minovex.di;

import com.minovex.data.db.PuzzleGameDataBase;
import com.minovex.data.db.dao.PuzzleGameDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PuzzleGameDaoFactory implements Provider<PuzzleGameDao> {
    private final DbModule module;

    private final Provider<PuzzleGameDataBase> databaseProvider;

    public PuzzleGameDaoFactory(DbModule module,
                                Provider<PuzzleGameDataBase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PuzzleGameDao get() {
        // If the database provider is a bare PuzzleGameDbFactory, each get() here builds a new
        // Room database before taking its DAO. A null DAO throws in checkNotNull.
        return Preconditions.checkNotNull(module.provideGameDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PuzzleGameDaoFactory create(DbModule module,
                                              Provider<PuzzleGameDataBase> databaseProvider) {
        return new PuzzleGameDaoFactory(module, databaseProvider);
    }
}
