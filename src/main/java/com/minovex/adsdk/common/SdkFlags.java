/*
 * Process-wide static switches for logging and ads, both true by default. AdapterVersionChecker
 * skips all its work while isAdsEnabled returns true.
 */
package com.minovex.adsdk.common;

public class SdkFlags {
    private static boolean logEnabled = true;
    private static boolean adsEnabled = true;



    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        SdkFlags.logEnabled = logEnabled;
    }

    public static void setAdsEnabled(boolean adsEnabled) {
        SdkFlags.adsEnabled = adsEnabled;
    }
}
