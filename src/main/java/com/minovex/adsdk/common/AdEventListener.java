/*
 * Gives the app one callback per placement event; AdHelper stores a listener per placement id and
 * hands it to the placement.
 */
package com.minovex.adsdk.common;

import com.minovex.adsdk.common.logging.AdError;

/**
 * Events of one placement, each with the platform name of the ad unit concerned. Every method is
 * a no-op, so a listener overrides only what it needs.
 */
public abstract class AdEventListener {

    public void onAdReady(String platform) {
    }

    public void onAdLoaded(String platform) {
    }

    public void onAdShown(String platform) {
    }

    public void onAdClicked(String platform) {
    }

    public void onAdClosed(String platform) {
    }

    public void onAdRewarded(String platform) {
    }

    /**
     * AdHelper.showBanner calls this with an empty platform and NO_AD_UNITS when the placement id
     * is unknown.
     */
    public void onAdFailed(String platform, AdError error) {
    }

    public void onError(String platform, AdError error) {
    }
}
