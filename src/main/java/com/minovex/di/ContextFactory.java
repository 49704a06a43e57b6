/*
 * Exposes the Context held by AppContextModule as a Provider; checkNotNull throws a
 * NullPointerException when the module holds null rather than passing it on.
 */
package com.minovex.di;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
    private final AppContextModule module;

    public ContextFactory(AppContextModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ContextFactory create(AppContextModule module) {
        return new ContextFactory(module);
    }
}
