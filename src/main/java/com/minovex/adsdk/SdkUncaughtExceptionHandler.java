/*
 * Logs any uncaught exception with the thread's id and name, then passes it to the default handler
 * that was installed when this object was created. If there was none, handling ends after logging.
 */
package com.minovex.adsdk;

import androidx.annotation.NonNull;

import com.minovex.adsdk.common.logging.SdkLog;

public class SdkUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = SdkUncaughtExceptionHandler.class.getSimpleName();
    private Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        SdkLog.logException(TAG, " thread-id = " + thread.getId() + " thread-name = " + thread.getName(), throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }


}
