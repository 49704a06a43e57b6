/*
 * Tints drawables through DrawableCompat and returns the wrapped drawable, which the caller must
 * use in place of the input.
 */
package com.minovex.common.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTinter {
    public static Drawable tint(Drawable drawable, @ColorInt int color) {
        // A null drawable passes straight through, and this path never mutates.
        if (drawable == null) {
            return null;
        }

        return tintDrawable(drawable, color, false);
    }

    public static Drawable tintDrawable(Drawable drawable, @ColorInt int color, boolean mutate) {
        Drawable result;
        if (mutate) {
            // mutate gives the drawable its own state, so the tint does not reach other drawables
            // that share its constant state.
            result = DrawableCompat.wrap(drawable.mutate());
        } else {
            result = DrawableCompat.wrap(drawable);
        }

        DrawableCompat.setTint(result, color);
        return result;
    }

}
