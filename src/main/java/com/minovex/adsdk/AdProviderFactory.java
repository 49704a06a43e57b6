/*
 * Holds one factory instance, created lazily with double-checked locking. Its createProvider takes
 * a platform, the Application and an app id and returns an AdAdapter, and its package-private
 * prepareUnit takes a placement's units and one unit.
 */
package com.minovex.adsdk;

import android.app.Application;

import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.AdAdapter;

public class AdProviderFactory {

    private static AdProviderFactory instance;

    public static AdProviderFactory getInstance() {

        if (instance == null) {
            synchronized (SdkUncaughtExceptionHandler.class) {
                if (instance == null) {
                    instance = new AdProviderFactory();
                }
            }
        }

        return instance;
    }

    public AdAdapter createProvider(Platform platform, Application application, String appId) {

        return null;
    }

    void prepareUnit(PlacementAdUnits placementAdUnits, AdUnit adUnit) {

    }


}
