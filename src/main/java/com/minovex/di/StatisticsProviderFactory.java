/*
 * Supplies a StatisticsViewModel by calling ViewModelModule.provideStatisticsViewModel with a
 * Context and a StatisticsLoader taken from their providers at call time. Nothing is cached in the
 * factory, so each get() asks the module again; create is a static shorthand for the constructor.
 * A null from the module becomes an immediate NullPointerException.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.statistics.StatisticsViewModel;
import com.minovex.business.repository.StatisticsLoader;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticsProviderFactory implements Provider<StatisticsViewModel> {
  private final ViewModelModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StatisticsLoader> statsProvider;

  public StatisticsProviderFactory(
      ViewModelModule module,
      Provider<Context> contextProvider,
      Provider<StatisticsLoader> statsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.statsProvider = statsProvider;
  }

  @Override
  public StatisticsViewModel get() {
    return Preconditions.checkNotNull(module.provideStatisticsViewModel(contextProvider.get(), statsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StatisticsProviderFactory create(
      ViewModelModule module,
      Provider<Context> contextProvider,
      Provider<StatisticsLoader> statsProvider) {
    return new StatisticsProviderFactory(module, contextProvider, statsProvider);
  }
}
