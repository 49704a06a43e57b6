/*
 * Supplies an ActiveProgressViewModel by passing a Context, an ActiveLevelRepository and a
 * GameDataRepository from its three providers to ViewModelModule.provideGalleryViewModel. The
 * module fetches the view model from the activity's ViewModelStore and creates it only when that
 * store holds none. Repeated get() calls therefore return one shared instance, while still
 * resolving all three providers each time.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.question.active.viewmodel.ActiveProgressViewModel;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GalleryViewModelFactory implements Provider<ActiveProgressViewModel> {
    private final ViewModelModule module;

    private final Provider<Context> contextProvider;

    private final Provider<ActiveLevelRepository> syncRepositoryProvider;

    private final Provider<GameDataRepository> audioProvider;

    public GalleryViewModelFactory(ViewModelModule module, Provider<Context> contextProvider,
                                   Provider<ActiveLevelRepository> syncRepositoryProvider,
                                   Provider<GameDataRepository> audioProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.syncRepositoryProvider = syncRepositoryProvider;
        this.audioProvider = audioProvider;
    }

    @Override
    public ActiveProgressViewModel get() {
        // Provider order must match the module's parameter order of Context,
        // ActiveLevelRepository, GameDataRepository. A null result throws a NullPointerException
        // from checkNotNull.
        return Preconditions.checkNotNull(module.provideGalleryViewModel(contextProvider.get(), syncRepositoryProvider.get(), audioProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GalleryViewModelFactory create(ViewModelModule module,
                                                 Provider<Context> contextProvider,
                                                 Provider<ActiveLevelRepository> syncRepositoryProvider,
                                                 Provider<GameDataRepository> audioProvider) {
        return new GalleryViewModelFactory(module, contextProvider, syncRepositoryProvider, audioProvider);
    }
}
