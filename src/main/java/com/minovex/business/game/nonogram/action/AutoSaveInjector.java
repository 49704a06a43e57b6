/*
 * Sets AutoSaveAction's package-private saver field directly, bypassing the component injection
 * done in its constructor.
 */
package com.minovex.business.game.nonogram.action;

import com.minovex.business.repository.GameDataRepository;

public final class AutoSaveInjector {
    public static void injectSaver(AutoSaveAction obj, GameDataRepository value) {
        obj.saver = value;
    }
}
