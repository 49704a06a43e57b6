/*
 * Stores the application context once init is called; a later init with null keeps the earlier
 * value.
 */
package com.minovex.adsdk.common;

import android.content.Context;

/**
 * Keeps the application context for SDK parts that have none at hand.
 */
public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();
    private Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            // Falls back to the given context when it reports no application context.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
