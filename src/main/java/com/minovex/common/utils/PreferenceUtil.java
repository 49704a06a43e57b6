/*
 * A static key-value store backed by one MMKV instance with the ID "puzzle-preferences". init must
 * run before any other method, because every getter and setter goes through prefs, which stays
 * null until then. containsKey and hasKey perform the same check.
 */
package com.minovex.common.utils;

import com.tencent.mmkv.MMKV;

public class PreferenceUtil {

    private static MMKV prefs;

    public static boolean containsKey(String key) {
        return prefs.containsKey(key);
    }

    /**
     * Each getter returns defValue when the key is absent.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static boolean hasKey(String key) {
        return prefs.containsKey(key);
    }

    public static void init() {
        prefs = MMKV.mmkvWithID("puzzle-preferences");
    }

    public static void putBoolean(String key, boolean value) {
        prefs.encode(key, value);
    }

    public static void putInt(String key, int value) {
        prefs.encode(key, value);
    }

    public static void putLong(String key, long value) {
        prefs.encode(key, value);
    }

    public static void putString(String key, String value) {
        prefs.encode(key, value);
    }
}
