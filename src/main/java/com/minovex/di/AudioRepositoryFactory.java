/*
 * Supplies a GameDataRepository. get() fetches a PuzzleGameDao and a Prefs from its providers and
 * hands both to RepositoryModule.provideAudioRepository, which constructs a new repository on each
 * call. If the module returns null, checkNotNull throws a NullPointerException instead of
 * returning it.
 */
package com.minovex.di;

import com.minovex.catalog.Prefs;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.data.db.dao.PuzzleGameDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioRepositoryFactory implements Provider<GameDataRepository> {
    private final RepositoryModule module;

    private final Provider<PuzzleGameDao> daoProvider;

    private final Provider<Prefs> gameManagerProvider;

    public AudioRepositoryFactory(RepositoryModule module, Provider<PuzzleGameDao> daoProvider,
                                  Provider<Prefs> gameManagerProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
        this.gameManagerProvider = gameManagerProvider;
    }

    @Override
    public GameDataRepository get() {
        return Preconditions.checkNotNull(module.provideAudioRepository(daoProvider.get(), gameManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The static create only wraps the constructor, and neither one queries the providers until
     * get() runs.
     */
    public static AudioRepositoryFactory create(RepositoryModule module,
                                                Provider<PuzzleGameDao> daoProvider, Provider<Prefs> gameManagerProvider) {
        return new AudioRepositoryFactory(module, daoProvider, gameManagerProvider);
    }
}
