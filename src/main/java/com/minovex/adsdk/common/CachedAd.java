/*
 * Holds one loaded ad with its type and its creation time. isValid needs a non-null ad no older
 * than one hour. loadedAt is set in the constructor, not in setAd, so the age counts from
 * creation. An ad exactly 60 minutes old is still valid, because only a larger gap counts as
 * expired.
 */
package com.minovex.adsdk.common;

import android.os.Looper;

public abstract class CachedAd<ADT> {

    static long expiryMillis = 60 * 60 * 1000; // one hour

    Object ad;
    long loadedAt;
    AdType adType;

    public CachedAd(AdType adType) {
        super();
        this.adType = adType;
        this.loadedAt = System.currentTimeMillis();
    }

    public ADT getAd() {
        return (ADT) ad;
    }

    public AdType getAdType() {
        return this.adType;
    }

    public boolean isExpired() {
        long now = System.currentTimeMillis();
        return (now -this.loadedAt) > CachedAd.expiryMillis;
    }

    public boolean isEmpty() {
        return this.ad == null;
    }


    public boolean isValid() {
        return this.ad != null && !this.isExpired();
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

}
