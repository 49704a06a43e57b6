/*
 * Reads an int from the app's default SharedPreferences, returning defValue when the key is
 * absent.
 */
package com.minovex.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefsUtil {

    public static int getInt2 (Context context, String key, int defValue) {
        SharedPreferences preferenceUtils = getPreferences(context);
        return preferenceUtils.getInt(key, defValue);
    }


    /**
     * Every read uses the default preferences file of the given context.
     */
    private static SharedPreferences getPreferences (Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


}
