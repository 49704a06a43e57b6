package com.minovex.catalog;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * Process-wide key-value store on MMKV; init must run before any other call, or store is null.
 */
public class Prefs {
    private MMKV store;
    private boolean initialized;
    private Context context;


    private static Prefs instance = new Prefs();

    public static Prefs getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return store.c(key, def);
    }

    /**
     * Uses the context saved by init to turn a string resource id into a key.
     */
    public int getIntByRes(int keyRs, int def) {
        return store.d(context.getString(keyRs), def);
    }

    public int getInt(String key, int def) {
        return store.d(key, def);
    }

    public long getLong(String key, long def) {
        return store.e(key, def);
    }

    public String getString(String key, String def) {
        return store.f(key, def);
    }

    public boolean contains(String key) {
        return store.b(key);
    }

    public void init(Context context) {
        // Only the first call counts; a later context is ignored.
        if (initialized) {
            return;
        }
        initialized = true;

        this.context = context;
        store = MMKV.i();
    }


    public void putBoolean(String key, boolean value) {
        store.n(key, value);
    }

    public void putIntByRes(int keyRs, int value) {
        putInt(context.getString(keyRs), value);
    }

    public void putInt(String key, int value) {
        store.j(key, value);
    }

    public void putLong(String key, long value) {
        store.k(key, value);
    }

    // An empty value removes the key
    public void putString(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            store.s(key);
        } else {
            store.l(key, value);
        }
    }
}
