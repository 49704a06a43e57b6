package com.minovex.adsdk.common;

/**
 * Size requested for a banner placement, handed to the adapter as it is. A width or height of 0
 * leaves the choice to the adapter (AdMob picks an adaptive banner for the screen width).
 */
public class BannerSize {
    private final int width;
    private final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerSize adaptive() {
        return new BannerSize(0, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
