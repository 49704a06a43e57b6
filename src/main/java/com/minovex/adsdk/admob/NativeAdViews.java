/*
 * A plain holder for the views of one inflated native-ad layout, filled by
 * NativeAdViewFactory.inflate2; its fields are reachable only within this package.
 */
package com.minovex.adsdk.admob;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdViews {

    UnifiedNativeAdView adView;
    MediaView mediaView;
    TextView descView;
    TextView titleView;
    ImageView iconView;
    Button ctaButton;



}
