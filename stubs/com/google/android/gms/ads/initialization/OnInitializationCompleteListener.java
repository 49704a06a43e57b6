// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.initialization.OnInitializationCompleteListener).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
