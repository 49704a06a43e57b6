// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.appopen.AppOpenAdView): shows an app-open ad as a plain full-size label; a tap closes it.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AppOpenAdView extends FrameLayout {
    private AppOpenAdPresentationCallback presentationCallback;

    public AppOpenAdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (presentationCallback != null) {
                presentationCallback.onAppOpenAdClosed();
            }
        });
    }

    /**
     * Empty body in this stub: the same fixed label shows whatever ad is set, unlike the real
     * view.
     */
    public void setAppOpenAd(AppOpenAd appOpenAd) {
    }

    public void setAppOpenAdPresentationCallback(AppOpenAdPresentationCallback callback) {
        this.presentationCallback = callback;
    }
}
