// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback).
package com.google.android.gms.ads.appopen;

public abstract class AppOpenAdPresentationCallback {
    public void onAppOpenAdClosed() {
    }
}
