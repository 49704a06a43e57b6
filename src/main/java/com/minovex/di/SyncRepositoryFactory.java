/*
 * Supplies an ActiveLevelRepository by resolving a Context and a PuzzleGameDao and passing them to
 * RepositoryModule.provideSyncRepository, which constructs a new repository on each call.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.data.db.dao.PuzzleGameDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SyncRepositoryFactory implements Provider<ActiveLevelRepository> {
    private final RepositoryModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PuzzleGameDao> daoProvider;

    public SyncRepositoryFactory(RepositoryModule module, Provider<Context> contextProvider,
                                 Provider<PuzzleGameDao> daoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public ActiveLevelRepository get() {
        // Nothing is cached, so every get() yields a separate repository object even when the same
        // DAO is passed in. A null return throws in checkNotNull.
        return Preconditions.checkNotNull(module.provideSyncRepository(contextProvider.get(), daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create mirrors the constructor and serves as the static entry point for building this
     * provider.
     */
    public static SyncRepositoryFactory create(RepositoryModule module,
                                               Provider<Context> contextProvider, Provider<PuzzleGameDao> daoProvider) {
        return new SyncRepositoryFactory(module, contextProvider, daoProvider);
    }
}
