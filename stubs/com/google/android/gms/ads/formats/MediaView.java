// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.formats.MediaView): the main image area of a native ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    private final ImageView imageView;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    void showAd(UnifiedNativeAd ad) {
        // Shows the ad's icon as the media, whereas the real MediaView shows the main image or
        // video.
        imageView.setImageDrawable(ad == null || ad.getIcon() == null ? null : ad.getIcon().getDrawable());
    }
}
