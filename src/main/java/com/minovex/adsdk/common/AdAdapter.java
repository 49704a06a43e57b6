/*
 * Base type for one ad network's adapter. The SDK initializes it, loads and shows ads per
 * placement string, and hears back through AdCallback, AdapterListener, LoadCallback and the
 * tracking and reward callbacks. Only getSdkVersion, getAdapterVersion and isAdReady are abstract.
 * Every other method has an empty body, or returns true in shouldLoad, so a subclass overrides
 * just the formats its network supports, and calls to the rest do nothing.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import org.json.JSONObject;

import com.minovex.adsdk.common.logging.AdError;

public abstract class AdAdapter  {


   /**
    * The default body never calls loadCallback, so an adapter that needs setup must override this
    * and report the outcome through loadCallback itself.
    */
   public void initialize(Application application, String adConfigVersion, LoadCallback loadCallback, Map<String, Object> paramsWithFallbackUrl) {}
   public abstract String getSdkVersion() ;
   public abstract String getAdapterVersion();


    public void setTimeout(long milis)  {

    }

    public void setTrackingCallback(TrackingCallback callback) {

    }


    // banner
    public void loadBannerWithSize(String placement,Activity activity, BannerSize bannerSize, final AdCallback callback) {}



    public void showBanner(String placement, final ViewGroup viewGroup, final AdapterListener listener) {}

    public void loadBanner(String placement, final AdapterListener listener) {}
    public void loadNativeBanner(String placement, final AdapterListener listener){}

    public void loadSmallBanner(String placement, final AdapterListener listener){}

    public void showNativeAdWithCount(String placement,final ViewGroup vg, int count, final AdapterListener listener) {

    }


    public void showNativeView(final String pid, final ViewGroup viewGroup, final AdapterListener listener){

    }

    public void loadNativeAd(final String pid, final AdapterListener listener ){

    }

    public void setAdType(String placement, AdType adType) {

    }


    public void showAdInContainer(final String placement, final ViewGroup viewGroup,  final AdapterListener listener) {

    }


    /**
     * Asked before a load for the placement; the default true lets every load proceed, and a
     * subclass can return false to decline one.
     */
    public boolean shouldLoad(String placement, AdCallback callback) {
        return true;
    }

    public void destroyAd(String placement) {}

    /**
     * Drops everything the adapter holds for this ad unit.
     */
    public void releaseAdUnit(String placement) {}

    /**
     * Releases the ad shown for this ad unit.
     */
    public void releaseShownAd(String placement) {}

    public void cancelAd(String placement) {}

    /**
     * Must report whether an ad for this placement is loaded and can be shown now.
     */
    public abstract boolean isAdReady(String placement);


    public void loadSplashAd2(String placement, Activity activity, AdCallback callback){}

    public void showSplashAd2(String placement, Activity activity, AdCallback callback){}

    public void loadInterstitialAd(String placement ,Activity activity, AdCallback callback, JSONObject additionalConfig) {}

    public void showInterstitialAd(String placement, Activity activity, PixelSize pixelSize, AdCallback adCallback) {}

    public void loadRewardedAd(String placement,Activity activity, AdCallback callback, JSONObject additionalConfig) {}

    public void showRewardedAd(String placement,Activity activity, AdCallback adCallback) {}


    public void showOfferwall(String pid, Activity activity, PixelSize pixelSize, AdCallback callback) {
    }

    public void destroy() {}


    public void setIntParam(String name, int value) {}
    public void setDoubleParam(String name, double value) {}
    public void setBundleParam(String name, Bundle value) {
    }

    public void setStringParam(String name, String value) {
    }


    public void setView(String pid, View view) {

    }

    public void setListener(String pid, AdListener listener) {}


    public void setRewardListener(EventCallback rewardCallback) {}

    /**
     * Looper.myLooper() is null on a thread with no looper, so such threads count as not main.
     */
    protected boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }



    /**
     * Only onError is required. It reports a failed load or show with its error, and the other
     * events default to no-ops.
     */
    public abstract static class AdapterListener {
        /**
         * The only required event, so every listener must handle failures for the placement it is
         * given.
         */
        public abstract void onError(String placement, AdError error);


        public void onAdClosed(String placement) {

        }

        public void onAdClicked(String placement) {

        }

        public  void onAdRewarded(String placement) {

        }

        public void onAdShown(String placement) {

        }

    }

    public void resume(Activity activity) {

    }




    /**
     * onError reports a failed load with its error, and onLoadSuccess reports a loaded ad for the
     * placement.
     */
    public interface AdCallback {
        public void onError(String placement, AdError error);

        abstract void onLoadSuccess(String placement);
    }



}
