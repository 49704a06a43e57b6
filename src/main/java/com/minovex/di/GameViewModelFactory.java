/*
 * Supplies a GameResultViewModel, which needs a Context plus four repositories:
 * GameDataRepository, AchievementManager, ActiveLevelRepository and PuzzleListRepository. get()
 * resolves all five providers in that order and passes them to
 * ViewModelModule.provideGameViewModel, which keeps the view model in the activity's
 * ViewModelStore. Only the first get() on a store constructs the object, and later calls receive
 * the stored one.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.game.result.GameResultViewModel;
import com.minovex.business.repository.AchievementManager;
import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.PuzzleListRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GameViewModelFactory implements Provider<GameResultViewModel> {
    private final ViewModelModule module;

    private final Provider<Context> contextProvider;

    private final Provider<GameDataRepository> audioProvider;

    private final Provider<AchievementManager> gameRepositoryProvider;

    private final Provider<ActiveLevelRepository> syncRepositoryProvider;

    private final Provider<PuzzleListRepository> localRepositoryProvider;

    /**
     * The constructor only stores the providers. Nothing is resolved until get(), so a provider
     * that cannot yet produce its value does no harm at construction time.
     */
    public GameViewModelFactory(ViewModelModule module, Provider<Context> contextProvider,
                                Provider<GameDataRepository> audioProvider,
                                Provider<AchievementManager> gameRepositoryProvider,
                                Provider<ActiveLevelRepository> syncRepositoryProvider,
                                Provider<PuzzleListRepository> localRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.audioProvider = audioProvider;
        this.gameRepositoryProvider = gameRepositoryProvider;
        this.syncRepositoryProvider = syncRepositoryProvider;
        this.localRepositoryProvider = localRepositoryProvider;
    }

    @Override
    public GameResultViewModel get() {
        // The module's factory casts the Context to Application and builds a GameResultViewModel
        // only if the store holds none of that class. A null result from the module throws a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideGameViewModel(contextProvider.get(), audioProvider.get(), gameRepositoryProvider.get(), syncRepositoryProvider.get(), localRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GameViewModelFactory create(ViewModelModule module,
                                              Provider<Context> contextProvider,
                                              Provider<GameDataRepository> audioProvider,
                                              Provider<AchievementManager> gameRepositoryProvider,
                                              Provider<ActiveLevelRepository> syncRepositoryProvider,
                                              Provider<PuzzleListRepository> localRepositoryProvider) {
        return new GameViewModelFactory(module, contextProvider, audioProvider, gameRepositoryProvider, syncRepositoryProvider, localRepositoryProvider);
    }
}
