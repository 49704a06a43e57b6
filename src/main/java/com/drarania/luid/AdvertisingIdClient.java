/*
 * Reads the device's advertising id through Play services' client and returns only its id string.
 * The private constructor keeps it a static-only helper.
 */
package com.drarania.luid;

import android.content.Context;

/**
 * The Google advertising id through Play services; throws where Play services are missing.
 * Blocks, so it is never called on the main thread.
 */
public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static String getGoogleAdId(Context context) throws Exception {
        return com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
