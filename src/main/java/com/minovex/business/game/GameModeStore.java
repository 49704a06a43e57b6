/*
 * Persists the selected game type and mode in Prefs through a lazily created singleton, and DC
 * games keep their own mode key. setPrefs must run before any getter or setter, because each of
 * them reads the prefs field.
 */
package com.minovex.business.game;

import com.minovex.catalog.Prefs;

public class GameModeStore {
    private Prefs prefs;

    private static class Holder {
        private static final GameModeStore INSTANCE = new GameModeStore();
    }

    public static GameModeStore getInstance() {
        return GameModeStore.Holder.INSTANCE;
    }


    public GameMode getGameMode() {
        // A DC game with no mode of its own yet falls back to the shared mode. A missing mode
        // reads as id 0, which is EASY.
        if (getGameType() == GameType.DC) {
            if (prefs.contains("DcGameMode")) {
                return GameMode.fromInt(prefs.getInt("DcGameMode", 0));
            } else {
                return GameMode.fromInt(prefs.getInt("GameMode", 0));
            }
        }

        return GameMode.fromInt(prefs.getInt("GameMode", 0));
    }

    public GameType getGameType() {
        return GameType.fromInt(prefs.getInt("GameType", 0));
    }

    public void setPrefs(Prefs prefs) {
        this.prefs = prefs;
    }

    public void setGameMode(GameType gameType, GameMode mode) {
        if (gameType == GameType.DC) {
            prefs.putInt("DcGameMode", mode.getValue());
        } else {
            prefs.putInt("GameMode", mode.getValue());
        }
    }

    public void setGameType(GameType gameType) {
        prefs.putInt("GameType", gameType.getValue());
    }
}
