/*
 * Supplies an AchievementViewModel on demand. get() pulls a Context and an AchievementManager from
 * the two stored providers, passes them to ViewModelModule.provideAchievementViewModel and rejects
 * a null result. The providers are queried again on every get() call, so whatever sharing they do
 * is what the caller sees.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.achievement.AchievementViewModel;
import com.minovex.business.repository.AchievementManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AchievementViewModelFactory implements Provider<AchievementViewModel> {
    private final ViewModelModule module;

    private final Provider<Context> contextProvider;

    private final Provider<AchievementManager> gameRepositoryProvider;

    public AchievementViewModelFactory(ViewModelModule module, Provider<Context> contextProvider,
                                       Provider<AchievementManager> gameRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.gameRepositoryProvider = gameRepositoryProvider;
    }

    @Override
    public AchievementViewModel get() {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null, so callers never receive null.
        return Preconditions.checkNotNull(module.provideAchievementViewModel(contextProvider.get(), gameRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AchievementViewModelFactory create(ViewModelModule module,
                                                     Provider<Context> contextProvider, Provider<AchievementManager> gameRepositoryProvider) {
        return new AchievementViewModelFactory(module, contextProvider, gameRepositoryProvider);
    }
}
