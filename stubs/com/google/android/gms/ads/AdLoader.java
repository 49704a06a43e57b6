// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.AdLoader): loads unified native ads from the stand-in ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.minovex.stub.AdServiceStub;

public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /**
     * May be called on any thread; the result arrives on the main thread, as with the real SDK.
     */
    public void loadAd(AdRequest request) {
        // The request is ignored, and AdServiceStub decides fill or failure from the ad unit id
        // alone.
        final int result = AdServiceStub.resultFor(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != AdServiceStub.FILL) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(result);
                }
                return;
            }
            UnifiedNativeAd ad = new StandInNativeAd(context, adListener);
            if (nativeListener != null) {
                nativeListener.onUnifiedNativeAdLoaded(ad);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
