/*
 * Posts, delays and cancels Runnables on the main thread through one shared Handler bound to the
 * main looper.
 */
package com.minovex.common.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void cancel(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance.
        mainHandler.removeCallbacks(runnable);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable run, long delayMs) {
        mainHandler.postDelayed(run, delayMs);
    }

}
