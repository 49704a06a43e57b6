/*
 * Size type passed to show calls; fullScreen builds one from 1080 by 1920.
 */
package com.minovex.adsdk.common;

public class PixelSize {


    public PixelSize(float width, float height) {
    }

    static public PixelSize fullScreen() {
        return new PixelSize(1080, 1920);
    }
}
