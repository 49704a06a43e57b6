package com.minovex.adsdk;

public class AdLog {
    public static boolean DEBUG = false;


    public static void log(String msg) {
        logTagged("ADSDK_adconfig", msg);
    }

    // Output is disabled; this call has no effect.
    public static void logTagged(String tag, String msg) {
        if (DEBUG) {
        }
    }


}
