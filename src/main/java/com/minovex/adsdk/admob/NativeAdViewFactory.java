/*
 * Inflates an AdMob native-ad layout and collects its media, title, description, icon and
 * call-to-action views into a NativeAdViews holder. The root must be a UnifiedNativeAdView, and
 * the layout must contain the ids used below with matching widget types; this method only locates
 * the views.
 */
package com.minovex.adsdk.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beatles.nonogram.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdViewFactory {

    public static NativeAdViews inflate2(Context c, int layoutResId) {
        // Uses the application context with no parent, so the root's layout_ attributes are not
        // applied here.
        View view = LayoutInflater.from(c.getApplicationContext()).inflate(layoutResId, null);

        // Any other root throws RuntimeException rather than returning a partial holder.
        if (!(view instanceof UnifiedNativeAdView)) {
            throw new RuntimeException("error, adMob native layout root must is UnifiedNativeAdView");
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) view;

        NativeAdViews views = new NativeAdViews();
        views.adView = adView;
        // A missing id gives null here, and the next line then throws NullPointerException; a
        // wrong widget type throws ClassCastException. CENTER_CROP fills the media area and crops
        // whatever overflows.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.adMediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView descTv = (TextView) adView.findViewById(R.id.adDescTv);
        TextView titleTv = (TextView) adView.findViewById(R.id.adTitleTv);
        ImageView iconImg = (ImageView) adView.findViewById(R.id.adIconImg);
        Button adBtn = (Button) adView.findViewById(R.id.adBtn);
        views.mediaView = mediaView;
        views.titleView = titleTv;
        views.descView = descTv;
        views.iconView = iconImg;
        views.ctaButton = adBtn;
        return views;
    }

}
