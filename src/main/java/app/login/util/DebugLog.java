/*
 * Sends debug messages to Logcat under one fixed tag, with no on/off switch.
 */
package app.login.util;

import android.util.Log;

/**
 * Debug log of the login module.
 */
public class DebugLog {
    private static final String TAG = "AppLogin";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
