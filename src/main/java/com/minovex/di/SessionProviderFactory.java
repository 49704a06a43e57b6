/*
 * Builds a ProgressViewModel on demand through ViewModelModule.provideThemeViewModel, handing it a
 * Context, a GameDataRepository and a PuzzleListRepository. Each get() call pulls all three
 * dependencies from their providers again and calls the module again, caching nothing here.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.PuzzleListRepository;
import com.minovex.viewmodel.game.ProgressViewModel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionProviderFactory implements Provider<ProgressViewModel> {
  private final ViewModelModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GameDataRepository> settingsProvider;

  private final Provider<PuzzleListRepository> prefsProvider;

  public SessionProviderFactory(
      ViewModelModule module,
      Provider<Context> contextProvider,
      Provider<GameDataRepository> settingsProvider,
      Provider<PuzzleListRepository> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ProgressViewModel get() {
    // Arguments go in the order context, game data, puzzle list, matching the module method. If
    // the module returns null, checkNotNull throws a NullPointerException with the given message
    // instead of handing null to the injection site.
    return Preconditions.checkNotNull(module.provideThemeViewModel(contextProvider.get(), settingsProvider.get(), prefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionProviderFactory create(
      ViewModelModule module,
      Provider<Context> contextProvider,
      Provider<GameDataRepository> settingsProvider,
      Provider<PuzzleListRepository> prefsProvider) {
    return new SessionProviderFactory(module, contextProvider, settingsProvider, prefsProvider);
  }
}
