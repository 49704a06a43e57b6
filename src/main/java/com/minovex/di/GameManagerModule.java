/*
 * Returns the Prefs singleton after calling init with the given Context, on every call.
 */
package com.minovex.di;

import android.content.Context;

import com.minovex.catalog.Prefs;

public class GameManagerModule {
    public GameManagerModule() {

    }

    public Prefs provideGameManager(Context context) {
        Prefs gameManager = Prefs.getInstance();
        gameManager.init(context);
        return gameManager;
    }

}
