/*
 * Replaces a color's alpha byte with the given value and keeps its red, green and blue channels.
 */
package com.minovex.common.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorWithAlpha {

    /**
     * @param alpha [0, 255]
     */
    @ColorInt
    public static int withAlpha(@ColorInt int color, int alpha) {
        return (alpha << 24) | (Color.red(color) << 16) | (Color.green(color) << 8) | Color.blue(color);
    }
}
