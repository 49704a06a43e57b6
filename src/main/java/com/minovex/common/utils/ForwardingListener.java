/*
 * Relays each ad lifecycle callback to a wrapped listener. Every override first runs the base
 * AdEventListener behavior, then passes the same arguments to the delegate if one was supplied.
 * With a null delegate it acts as a plain base listener. The constructor is package-private, so
 * only code in this package creates instances.
 */
package com.minovex.common.utils;

import com.minovex.adsdk.common.AdEventListener;
import com.minovex.adsdk.common.logging.AdError;

public class ForwardingListener extends AdEventListener {
    /**
     * Set once at construction with no setter, so the forwarding target never changes afterwards.
     */
    private AdEventListener delegate;

    ForwardingListener(AdEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdReady(String adUnit) {
        // In every callback the base behavior runs before the delegate sees the event.
        super.onAdReady(adUnit);
        if (delegate != null) {
            delegate.onAdReady(adUnit);
        }

    }

    @Override
    public void onAdClosed(String adUnit) {
        super.onAdClosed(adUnit);
        if (delegate != null) {
            delegate.onAdClosed(adUnit);
        }
    }

    @Override
    public void onAdLoaded(String adUnit) {
        super.onAdLoaded(adUnit);
        if (delegate != null) {
            delegate.onAdLoaded(adUnit);
        }
    }

    @Override
    public void onAdShown(String adUnit) {
        super.onAdShown(adUnit);
        if (delegate != null) {
            delegate.onAdShown(adUnit);
        }
    }

    @Override
    public void onAdClicked(String adUnit) {
        super.onAdClicked(adUnit);
        if (delegate != null) {
            delegate.onAdClicked(adUnit);
        }
    }

    @Override
    public void onAdFailed(String event, AdError info) {
        super.onAdFailed(event, info);
        if (delegate != null) {
            delegate.onAdFailed(event, info);
        }
    }

    @Override
    public void onAdRewarded(String adUnit) {
        super.onAdRewarded(adUnit);
        if (delegate != null) {
            delegate.onAdRewarded(adUnit);
        }
    }

}
