/*
 * Sits in AutoSaveAction's package so its saver field can be reached; get() builds a new
 * AutoSaveAction and returns that field.
 */
package com.minovex.business.game.nonogram.action;

import com.minovex.business.repository.GameDataRepository;

/**
 * The app's own GameDataRepository, the instance its screens are injected with, for tests that
 * save games the way a finished game does.
 */
public final class AppGameRepository {
    private AppGameRepository() {
    }

    public static GameDataRepository get() {
        return new AutoSaveAction().saver;
    }
}
