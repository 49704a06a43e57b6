// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.InterstitialAd): loads from the stand-in ad service; a show opens, records the impression and closes again.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minovex.stub.AdServiceStub;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean loaded;

    /**
     * The context is not kept, and nothing here starts an activity, unlike the library, which
     * shows the ad full screen.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        // The request is ignored, and only the ad unit id decides fill or failure through
        // AdServiceStub.
        final int result = AdServiceStub.resultFor(adUnitId);
        mainHandler.post(() -> {
            if (result != AdServiceStub.FILL) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(result);
                }
                return;
            }
            loaded = true;
            responseInfo = new ResponseInfo(MobileAds.class.getName());
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /**
     * Opens the ad; the stand-in has nothing to watch, so it closes on the next main-loop turn.
     * An ad is shown once.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdImpression();
        }
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
