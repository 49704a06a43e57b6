/*
 * Keeps one LUID string in a private SharedPreferences file.
 */
package com.drarania.luid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The LUID the server handed out, kept on the device so later starts reuse it.
 */
public class LocalLUIDCache implements LUIDCache {
    /**
     * Package-private, so other classes in this package can name the same file.
     */
    static final String PREFS_NAME = "luid_cache";
    private static final String KEY_LUID = "luid";

    private final SharedPreferences prefs;

    public LocalLUIDCache(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getUID() {
        // Returns null when nothing has been saved yet.
        return prefs.getString(KEY_LUID, null);
    }

    @Override
    public void saveUID(String uid) {
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        prefs.edit().putString(KEY_LUID, uid).commit();
    }
}
