/*
 * Static setters that assign UserTagger's package-private repository and Prefs fields from outside
 * an instance.
 */
package com.minovex;

import com.minovex.catalog.Prefs;
import com.minovex.business.repository.GameDataRepository;

public final class UserTaggerSetters {
    public static void setPrefs(UserTagger receiver, Prefs value) {
        receiver.prefs = value;
    }
    public static void setGameRepo(UserTagger receiver, GameDataRepository value) {
        receiver.gameRepo = value;
    }
}
