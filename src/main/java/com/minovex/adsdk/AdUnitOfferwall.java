/*
 * Offerwall ad unit. load sets up the adapter and requests a full-screen ad, and show places that
 * ad in a parent ViewGroup, which is required. Unlike the other units it sets no reward listener
 * and does not log. Exceptions are only passed to AdReporter as "offerwall_load" or
 * "offerwall_show".
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdAdapter;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.PixelSize;
import com.minovex.adsdk.common.Platform;

import java.io.Serializable;

class AdUnitOfferwall extends AdUnit implements Serializable {

    public AdUnitOfferwall() {
    }

    public AdUnitOfferwall(String adUnitId, String placementId, Platform platform,
                           int fill_rate, AdConfig adConfig) {
        super(adUnitId, placementId, platform, AdType.OFFERWALL, fill_rate, adConfig);
    }

    @Override
    public void load(Activity act, AdAdapter.AdCallback callback, CacheDirs.AdGroupCallback acb) {
        super.load(act, callback, acb);
        try {
            if (getAdapter() != null) {
                getAdapter().setDoubleParam(getAdUnitId(), getFill_rate());
                getAdapter().setIntParam(getAdUnitId(), getCountDown());
                getAdapter().setStringParam(getAdUnitId(), getPlacementId());
                getAdapter().setTrackingCallback(mWrapEventListener);
                // PixelSize.fullScreen() gives the size for this request, so the size does not
                // depend on any placement setting.
                getAdapter().showInterstitialAd(getAdUnitId(), act, PixelSize.fullScreen(), callback);
            }
        } catch (Throwable e) {
            AdReporter.getInstance().reportError(this, "offerwall_load", e);
        }
    }

    @Override
    public void show(ViewGroup parent, AdAdapter.AdapterListener callback) {
        super.show(parent, callback);
        // A null parent throws after the base show has already run. The throw sits outside the
        // try, so it is not reported.
        if (parent == null) {
            throw new IllegalArgumentException("need parent viewgroup when show offerwall ad");
        }

        try{
            if (getAdapter() != null) {
                // The adapter is resumed with the current top activity before showNativeView
                // attaches the ad to parent.
                getAdapter().resume(AdHelper.getInstance().getTopActivity());
                getAdapter().showNativeView(getAdUnitId(), parent, callback);
            }
        } catch (Throwable e) {
            AdReporter.getInstance().reportError(this, "offerwall_show", e);
        }
    }

}
