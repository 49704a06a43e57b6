// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.formats.UnifiedNativeAdView): the root of a native ad layout; records the impression once shown and passes clicks on its asset views to the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private UnifiedNativeAd nativeAd;
    private View iconView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        if (mediaView != null) {
            mediaView.showAd(ad);
        }
        for (View asset : new View[]{iconView, headlineView, bodyView, callToActionView, mediaView}) {
            if (asset != null) {
                asset.setOnClickListener(v -> {
                    if (nativeAd != null) {
                        nativeAd.performClick(null);
                    }
                });
            }
        }
        if (isAttachedToWindow()) {
            post(this::recordImpression);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Records the impression on the next main-loop turn after attach, whereas the real SDK
        // waits until enough of the ad is visible.
        post(this::recordImpression);
    }

    private void recordImpression() {
        if (nativeAd != null) {
            nativeAd.recordImpression(null);
        }
    }
}
