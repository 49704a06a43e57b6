/*
 * Supplies the PuzzleGameDataBase by passing the Context from its provider to
 * DbModule.provideDatabase.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.data.db.PuzzleGameDataBase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PuzzleGameDbFactory implements Provider<PuzzleGameDataBase> {
    private final DbModule module;

    private final Provider<Context> contextProvider;

    public PuzzleGameDbFactory(DbModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PuzzleGameDataBase get() {
        // provideDatabase runs Room's builder again on every call, so each get() returns a new
        // database object for Puzzle.db rather than a shared one.
        return Preconditions.checkNotNull(module.provideDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PuzzleGameDbFactory create(DbModule module, Provider<Context> contextProvider) {
        return new PuzzleGameDbFactory(module, contextProvider);
    }
}
