/*
 * Process-wide reporter that sends errors to Firebase Crashlytics and also saves them locally
 * through CrashHandler; exceptions from either step are printed and not rethrown.
 */
package com.minovex.base;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.App;

public class CrashReporter {

    public static CrashReporter getInstance() {
        return CrashReporter.SingletonHolder.instance;
    }

    public void sendUnsentReports2() {
        try {
            FirebaseCrashlytics.getInstance().sendUnsentReports();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as FirebaseCrashlytics.recordException
     * and save the exception info to local
     */
    public void recordError(Throwable e) {
        try {
            // The local save is started first, off-thread, with type error; if starting it throws,
            // the Crashlytics record is skipped.
            CrashHandler.saveCrashLogAsync(App.getInstance(), e, "error");
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * The holder class delays creating the instance until getInstance first reads it.
     */
    private static class SingletonHolder {
        private static CrashReporter instance = new CrashReporter();
    }

}
