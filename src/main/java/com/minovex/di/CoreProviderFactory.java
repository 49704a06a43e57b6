/*
 * Builds a PuzzleListViewModel on demand by passing a Context and a PuzzleListRepository to
 * ViewModelModule.provideShareViewModel. Both dependencies are fetched from their providers again
 * on every get() call. The factory keeps no instance of its own, so whether callers share one view
 * model depends on the module. A null result from the module fails at once with a
 * NullPointerException.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.repository.PuzzleListRepository;
import com.minovex.viewmodel.game.PuzzleListViewModel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreProviderFactory implements Provider<PuzzleListViewModel> {
  private final ViewModelModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PuzzleListRepository> settingsProvider;

  public CoreProviderFactory(
      ViewModelModule module,
      Provider<Context> contextProvider,
      Provider<PuzzleListRepository> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PuzzleListViewModel get() {
    return Preconditions.checkNotNull(module.provideShareViewModel(contextProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CoreProviderFactory create(
      ViewModelModule module,
      Provider<Context> contextProvider,
      Provider<PuzzleListRepository> settingsProvider) {
    return new CoreProviderFactory(module, contextProvider, settingsProvider);
  }
}
