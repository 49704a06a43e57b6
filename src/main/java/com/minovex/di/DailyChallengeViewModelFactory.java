/*
 * Supplies a DcViewModel by resolving a Context, a GameDataRepository and a SettingsLiveData from
 * its providers and passing them to ViewModelModule.provideDailyChallengeViewModel. The module
 * keeps the view model in the activity's ViewModelStore. Only the first get() on a given store
 * builds it from these arguments, and later calls receive the stored object.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.business.calendar.DcViewModel;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.SettingsLiveData;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DailyChallengeViewModelFactory implements Provider<DcViewModel> {
    private final ViewModelModule module;

    private final Provider<Context> contextProvider;

    private final Provider<GameDataRepository> audioProvider;

    private final Provider<SettingsLiveData> settingsProvider;

    public DailyChallengeViewModelFactory(ViewModelModule module, Provider<Context> contextProvider,
                                          Provider<GameDataRepository> audioProvider, Provider<SettingsLiveData> settingsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.audioProvider = audioProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public DcViewModel get() {
        // The module casts the Context to Application, so the Context provider must yield an
        // Application, or the first construction throws ClassCastException.
        return Preconditions.checkNotNull(module.provideDailyChallengeViewModel(contextProvider.get(), audioProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DailyChallengeViewModelFactory create(ViewModelModule module,
                                                        Provider<Context> contextProvider, Provider<GameDataRepository> audioProvider,
                                                        Provider<SettingsLiveData> settingsProvider) {
        return new DailyChallengeViewModelFactory(module, contextProvider, audioProvider, settingsProvider);
    }
}
