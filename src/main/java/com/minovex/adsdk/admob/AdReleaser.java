/*
 * Destroys a cached AdMob ad according to its ad type, then clears the cached reference so the
 * holder no longer points at it.
 */
package com.minovex.adsdk.admob;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.CachedAd;

class AdReleaser<T> extends CachedAd<T> {

    public AdReleaser(AdType adType) {
        super(adType);
    }

    public void release(){

        // Banners have their listener cleared before destroy, and native ads are destroyed; both
        // happen only when isMainThread() is true. The held ad must match its type: a BANNER
        // holding anything but an AdView throws ClassCastException.
        if( getAd()!=null){
            switch (getAdType()){
                case BANNER:
                    if(isMainThread()){
                        ((AdView)getAd()).setAdListener(null);
                        ((AdView)getAd()).destroy();
                    }
                    break;
                case NATIVE:
                    if(isMainThread()) {
                        ((UnifiedNativeAd) getAd()).destroy();
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs on every path, including off the main thread and when no ad is held.
        setAd(null);


    }
}
