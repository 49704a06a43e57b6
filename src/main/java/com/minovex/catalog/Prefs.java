/*
 * Wraps the default MMKV instance as a process-wide key-value store reached through getInstance.
 * init must run before any get or put, because every accessor dereferences store. The ByRes
 * methods also need the saved context to turn a string resource id into the key.
 */
package com.minovex.catalog;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class Prefs {
    private MMKV store;
    /**
     * Guards init, so later calls keep the first context and store.
     */
    private boolean initialized;
    private Context context;


    private static Prefs instance = new Prefs();

    public static Prefs getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return store.decodeBool(key, def);
    }

    /**
     * Resolves the resource id to its string through context, then reads that string as the key.
     */
    public int getIntByRes(int keyRs, int def) {
        return store.decodeInt(context.getString(keyRs), def);
    }

    public int getInt(String key, int def) {
        return store.decodeInt(key, def);
    }

    public long getLong(String key, long def) {
        return store.decodeLong(key, def);
    }

    public String getString(String key, String def) {
        return store.decodeString(key, def);
    }

    public boolean contains(String key) {
        return store.containsKey(key);
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        this.context = context;
        store = MMKV.defaultMMKV();
    }


    public void putBoolean(String key, boolean value) {
        store.encode(key, value);
    }

    public void putIntByRes(int keyRs, int value) {
        putInt(context.getString(keyRs), value);
    }

    public void putInt(String key, int value) {
        store.encode(key, value);
    }

    public void putLong(String key, long value) {
        store.encode(key, value);
    }

    // An empty value removes the key
    public void putString(String key, String value) {
        // TextUtils.isEmpty is true for both null and empty strings, so either one removes the
        // key.
        if (TextUtils.isEmpty(value)) {
            store.removeValueForKey(key);
        } else {
            store.encode(key, value);
        }
    }
}
