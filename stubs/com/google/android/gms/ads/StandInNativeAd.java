// Stand-in for Google Mobile Ads v19: the native ad the stand-in ad service fills, with plain texts and a solid icon.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

class StandInNativeAd extends UnifiedNativeAd {
    private final AdListener adListener;
    private final NativeAd.Image icon;
    private final ResponseInfo responseInfo = new ResponseInfo(MobileAds.class.getName());
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;
    private boolean destroyed;

    StandInNativeAd(Context context, AdListener adListener) {
        this.adListener = adListener;
        final Drawable drawable = new ColorDrawable(Color.rgb(0x33, 0x99, 0xcc));
        this.icon = new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    @Override
    public String getHeadline() {
        // Headline, body and call to action are fixed texts here, whereas a real native ad carries
        // the ones served with it.
        return "Ad";
    }

    @Override
    public String getBody() {
        return "Stand-in ad";
    }

    @Override
    public String getCallToAction() {
        return "Open";
    }

    @Override
    public NativeAd.Image getIcon() {
        return icon;
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        // The listener is stored but never called, whereas the real SDK reports each paid event to
        // it.
        this.onPaidEventListener = listener;
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public boolean recordImpression(Bundle bundle) {
        if (impressionRecorded || destroyed) {
            return false;
        }
        impressionRecorded = true;
        if (adListener != null) {
            adListener.onAdImpression();
        }
        return true;
    }

    @Override
    public void performClick(Bundle bundle) {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
