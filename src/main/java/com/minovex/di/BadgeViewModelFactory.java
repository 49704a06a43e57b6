/*
 * Supplies the JigsawDataViewModel by calling ViewModelModule.provideBadgeViewModel with a
 * Context, an ActiveLevelRepository and a GameDataRepository taken from its three providers. The
 * module looks the view model up in the activity's ViewModelStore. After the first get(), later
 * calls therefore return the stored instance, but all three providers are still queried each time
 * and their results then go unused.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.question.active.viewmodel.JigsawDataViewModel;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BadgeViewModelFactory implements Provider<JigsawDataViewModel> {
    private final ViewModelModule module;

    private final Provider<Context> contextProvider;

    private final Provider<ActiveLevelRepository> syncRepositoryProvider;

    private final Provider<GameDataRepository> audioProvider;

    public BadgeViewModelFactory(ViewModelModule module, Provider<Context> contextProvider,
                                 Provider<ActiveLevelRepository> syncRepositoryProvider,
                                 Provider<GameDataRepository> audioProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.syncRepositoryProvider = syncRepositoryProvider;
        this.audioProvider = audioProvider;
    }

    @Override
    public JigsawDataViewModel get() {
        // Arguments are resolved left to right, so the Context provider runs first. A null result
        // from the module fails fast in checkNotNull.
        return Preconditions.checkNotNull(module.provideBadgeViewModel(contextProvider.get(), syncRepositoryProvider.get(), audioProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BadgeViewModelFactory create(ViewModelModule module,
                                               Provider<Context> contextProvider,
                                               Provider<ActiveLevelRepository> syncRepositoryProvider,
                                               Provider<GameDataRepository> audioProvider) {
        return new BadgeViewModelFactory(module, contextProvider, syncRepositoryProvider, audioProvider);
    }
}
