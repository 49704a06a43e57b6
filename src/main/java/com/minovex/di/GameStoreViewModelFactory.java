/*
 * Supplies a GameViewModel by resolving four dependencies and passing them to
 * ViewModelModule.provideGameStoreViewModel: a Context, a GameDataRepository, a SettingsLiveData
 * and an AchievementManager. The module looks the view model up in the activity's ViewModelStore.
 * Only the first get() against that store builds a new object from these values, and later calls
 * return the same instance while still querying all four providers.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.game.result.GameViewModel;
import com.minovex.business.repository.AchievementManager;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.SettingsLiveData;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GameStoreViewModelFactory implements Provider<GameViewModel> {
    private final ViewModelModule module;

    private final Provider<Context> contextProvider;

    private final Provider<GameDataRepository> audioProvider;

    private final Provider<SettingsLiveData> settingsProvider;

    private final Provider<AchievementManager> gameRepositoryProvider;

    public GameStoreViewModelFactory(ViewModelModule module, Provider<Context> contextProvider,
                                     Provider<GameDataRepository> audioProvider, Provider<SettingsLiveData> settingsProvider,
                                     Provider<AchievementManager> gameRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.audioProvider = audioProvider;
        this.settingsProvider = settingsProvider;
        this.gameRepositoryProvider = gameRepositoryProvider;
    }

    @Override
    public GameViewModel get() {
        // A provider may build a fresh object on every call; RepositoryModule, for example,
        // creates new repositories each time. Once the stored view model exists, later get() calls
        // throw those objects away.
        return Preconditions.checkNotNull(module.provideGameStoreViewModel(contextProvider.get(), audioProvider.get(), settingsProvider.get(), gameRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GameStoreViewModelFactory create(ViewModelModule module,
                                                   Provider<Context> contextProvider, Provider<GameDataRepository> audioProvider,
                                                   Provider<SettingsLiveData> settingsProvider,
                                                   Provider<AchievementManager> gameRepositoryProvider) {
        return new GameStoreViewModelFactory(module, contextProvider, audioProvider, settingsProvider, gameRepositoryProvider);
    }
}
