// Stand-in for the Xiaomi install-referrer library (not served): only the listener type, which the served AppsFlyer SDK's classes implement and the JVM must load; the SDK finds no client class and skips that referrer.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
