/*
 * Reads the advertising id through Play services and caches the first value it gets in a volatile
 * field, so every thread sees it once it is read.
 */
package com.minovex.adsdk.common;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.minovex.adsdk.common.logging.SdkLog;

/**
 * The advertising id (GAID), read once through Play services and then kept. Reading blocks, so it
 * is only done off the main thread; on the main thread, or when Play services can't give one, ""
 * is returned.
 */
public class AdIdManager {
    private static final AdIdManager instance = new AdIdManager();
    private volatile String adId;

    public static AdIdManager getInstance() {
        return instance;
    }

    public String getAdId(Context context) {
        // A cached id, a null context or a call on the main thread all skip the lookup, because
        // the Play services call blocks.
        if (!TextUtils.isEmpty(adId) || context == null || Looper.myLooper() == Looper.getMainLooper()) {
            return adId == null ? "" : adId;
        }
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // With ad tracking limited the id stays unset, so a later call asks again.
            if (info != null && !info.isLimitAdTrackingEnabled() && info.getId() != null) {
                adId = info.getId();
            }
        } catch (Throwable e) {
            SdkLog.logInfo("ADSDK_AdIdManager", "getAdId failed: " + e);
        }
        return adId == null ? "" : adId;
    }
}
