/*
 * Loads the two Roboto fonts from assets once and holds them in static fields for the rest of the
 * process.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.graphics.Typeface;

public class RobotoTypefaces {
    private static boolean fontsLoaded = false;
    private static Typeface regularTypeface;
    private static Typeface mediumTypeface;

    /**
     * Both getters return null until loadTypefaces runs.
     */
    public static Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public static Typeface getMediumTypeface() {
        return mediumTypeface;
    }

    public static void loadTypefaces(Context context) {
        // Later calls keep the first fonts and ignore the new context.
        if (fontsLoaded) {
            return;
        }
        // createFromAsset throws when the asset is missing, which leaves fontsLoaded false, so a
        // later call tries again.
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        fontsLoaded = true;
    }
}
