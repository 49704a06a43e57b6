/*
 * Supplies an AchievementManager. get() resolves a Context and a PuzzleGameDao from its providers
 * and passes them to RepositoryModule.provideGameRepository, which builds a new manager each time.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.repository.AchievementManager;
import com.minovex.data.db.dao.PuzzleGameDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GameRepositoryFactory implements Provider<AchievementManager> {
    private final RepositoryModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PuzzleGameDao> daoProvider;

    public GameRepositoryFactory(RepositoryModule module, Provider<Context> contextProvider,
                                 Provider<PuzzleGameDao> daoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public AchievementManager get() {
        // The manager's Prefs does not come from a provider here; the module reads it from
        // Prefs.getInstance(). A null result throws in checkNotNull.
        return Preconditions.checkNotNull(module.provideGameRepository(contextProvider.get(), daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GameRepositoryFactory create(RepositoryModule module,
                                               Provider<Context> contextProvider, Provider<PuzzleGameDao> daoProvider) {
        return new GameRepositoryFactory(module, contextProvider, daoProvider);
    }
}
