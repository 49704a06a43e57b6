/*
 * Supplies a StatisticsLoader by resolving a Context and a PuzzleGameDao and passing them to
 * RepositoryModule.provideStatisticsRepository, which creates a new loader on each call.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.repository.StatisticsLoader;
import com.minovex.data.db.dao.PuzzleGameDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StatisticsRepositoryFactory implements Provider<StatisticsLoader> {
    private final RepositoryModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PuzzleGameDao> daoProvider;

    public StatisticsRepositoryFactory(RepositoryModule module, Provider<Context> contextProvider,
                                       Provider<PuzzleGameDao> daoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public StatisticsLoader get() {
        // The loader is a plain object, not kept in any ViewModelStore, so each get() returns a
        // distinct instance and the consumer decides whether to keep it. A null result throws in
        // checkNotNull.
        return Preconditions.checkNotNull(module.provideStatisticsRepository(contextProvider.get(), daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StatisticsRepositoryFactory create(RepositoryModule module,
                                                     Provider<Context> contextProvider, Provider<PuzzleGameDao> daoProvider) {
        return new StatisticsRepositoryFactory(module, contextProvider, daoProvider);
    }
}
