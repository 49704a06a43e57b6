/*
 * Supplies a PuzzleListRepository by resolving a Context and a PuzzleGameDao and passing them to
 * RepositoryModule.provideLocalRepository, which constructs a new repository on each call.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.repository.PuzzleListRepository;
import com.minovex.data.db.dao.PuzzleGameDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalRepositoryFactory implements Provider<PuzzleListRepository> {
    private final RepositoryModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PuzzleGameDao> daoProvider;

    public LocalRepositoryFactory(RepositoryModule module, Provider<Context> contextProvider,
                                  Provider<PuzzleGameDao> daoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public PuzzleListRepository get() {
        // The module caches nothing, so two get() calls yield two separate repositories built on
        // whatever DAO the DAO provider returns. A null return is rejected by checkNotNull.
        return Preconditions.checkNotNull(module.provideLocalRepository(contextProvider.get(), daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocalRepositoryFactory create(RepositoryModule module,
                                                Provider<Context> contextProvider, Provider<PuzzleGameDao> daoProvider) {
        return new LocalRepositoryFactory(module, contextProvider, daoProvider);
    }
}
