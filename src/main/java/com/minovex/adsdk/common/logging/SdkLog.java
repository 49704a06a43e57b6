/*
 * Static logging entry points keyed by a tag and a message; the verbose, info and warning variants
 * each first check SdkFlags.isAdsEnabled(), while logException also takes a Throwable.
 */
package com.minovex.adsdk.common.logging;

import com.minovex.adsdk.common.SdkFlags;

public class SdkLog {

    public static void logVerbose(String tag, String msg) {
        if (SdkFlags.isAdsEnabled()) {
        }
    }

    public static void logInfo(String tag, String msg) {
        if (SdkFlags.isAdsEnabled()) {
        }
    }

    public static void logWarning(String tag, String msg) {
        if (SdkFlags.isAdsEnabled()) {
        }
    }

    public static void logException(String tag, String msg, Throwable t) {
    }
}
