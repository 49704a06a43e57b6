/*
 * Supplies the one shared adaptive size object that AdHelper.getBannerSize returns for every
 * placement.
 */
package com.minovex.adsdk.common;

/**
 * The size a banner placement asks its adapter for. This app's placements all take the adaptive
 * size, which the adapter works out from the screen width.
 */
public class BannerSize {
    private static final BannerSize ADAPTIVE = new BannerSize();

    /**
     * Private, so ADAPTIVE is the only instance that exists.
     */
    private BannerSize() {
    }

    public static BannerSize adaptive() {
        return ADAPTIVE;
    }
}
