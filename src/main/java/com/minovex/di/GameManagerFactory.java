/*
 * Supplies Prefs by passing the Context from its provider to GameManagerModule.provideGameManager,
 * which returns the shared Prefs instance after calling init on it. Every get() therefore repeats
 * that init with a freshly obtained Context, and checkNotNull rejects a null result.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.catalog.Prefs;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GameManagerFactory implements Provider<Prefs> {
    private final GameManagerModule module;

    private final Provider<Context> contextProvider;

    public GameManagerFactory(GameManagerModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Prefs get() {
        return Preconditions.checkNotNull(module.provideGameManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GameManagerFactory create(GameManagerModule module,
                                            Provider<Context> contextProvider) {
        return new GameManagerFactory(module, contextProvider);
    }
}
