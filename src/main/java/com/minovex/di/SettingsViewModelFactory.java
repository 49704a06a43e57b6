/*
 * Supplies a SettingsRepository through ViewModelModule.provideSettingsViewModel, which fetches it
 * from the activity's ViewModelStore or creates it there using the Context and SettingsLiveData
 * resolved here.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.settings.SettingsRepository;
import com.minovex.business.repository.SettingsLiveData;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsViewModelFactory implements Provider<SettingsRepository> {
    private final ViewModelModule module;

    private final Provider<Context> contextProvider;

    private final Provider<SettingsLiveData> settingsProvider;

    public SettingsViewModelFactory(ViewModelModule module, Provider<Context> contextProvider,
                                    Provider<SettingsLiveData> settingsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public SettingsRepository get() {
        // Both providers are queried on every get(), but only the first call on a store uses them
        // to build the object. The Context must be an Application because the module casts it.
        return Preconditions.checkNotNull(module.provideSettingsViewModel(contextProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingsViewModelFactory create(ViewModelModule module,
                                                  Provider<Context> contextProvider, Provider<SettingsLiveData> settingsProvider) {
        return new SettingsViewModelFactory(module, contextProvider, settingsProvider);
    }
}
