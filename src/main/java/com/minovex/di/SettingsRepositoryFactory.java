/*
 * Supplies a SettingsLiveData by passing the Context from its provider to
 * RepositoryModule.provideSettingsRepository, which pairs it with Prefs.getInstance() and builds a
 * new object per call.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.repository.SettingsLiveData;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsRepositoryFactory implements Provider<SettingsLiveData> {
    private final RepositoryModule module;

    private final Provider<Context> contextProvider;

    public SettingsRepositoryFactory(RepositoryModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SettingsLiveData get() {
        // The Prefs used is whatever instance Prefs.getInstance() holds at that moment. A null
        // result from the module throws in checkNotNull.
        return Preconditions.checkNotNull(module.provideSettingsRepository(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingsRepositoryFactory create(RepositoryModule module,
                                                   Provider<Context> contextProvider) {
        return new SettingsRepositoryFactory(module, contextProvider);
    }
}
