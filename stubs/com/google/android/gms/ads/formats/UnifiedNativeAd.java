// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.formats.UnifiedNativeAd): the members the app reads.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract ResponseInfo getResponseInfo();

    public abstract boolean recordImpression(Bundle bundle);

    public abstract void performClick(Bundle bundle);

    public abstract void destroy();
}
