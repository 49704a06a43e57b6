/*
 * Gives the LUID package a Logcat log that stays silent until a generator built with debug turns
 * it on.
 */
package com.drarania.luid;

import android.util.Log;

/**
 * The LUID package's log, on only when the generator is built with debug.
 */
public final class LUIDLog {
    private static final String TAG = "LUID";
    /**
     * volatile, because it is set on the thread that builds the generator and read on the worker
     * thread.
     */
    private static volatile boolean enabled;

    private LUIDLog() {
    }

    static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String message) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null".
            Log.d(TAG, String.valueOf(message));
        }
    }
}
