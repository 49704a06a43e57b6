/*
 * Reads display cutout insets, screen sizes and dimension resources, and moves views below the
 * cutout. applyTopInset and getTopInset both read a view's root window insets through
 * getSafeInsetTop. That helper yields 0 below API 30, when the view has no insets yet, or when
 * there is no cutout. applyTopInset then writes the inset as a top margin. fixTranslucentActivity
 * calls a hidden Activity method by reflection, on API 28 and 29 only.
 */
package com.minovex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public class DisplayUtil {

    public static void applyTopInset(View view, View targetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        // Root insets exist only once the view is attached, so an earlier call leaves the margin
        // unchanged.
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        setTopMarginForInsets(rootWindowInsets, targetView);
    }

    private static void setTopMarginForInsets(WindowInsets rootWindowInsets, View view) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        int topInset = getSafeInsetTop(rootWindowInsets);
        if (topInset <= 0) {
            return;
        }
        // The inset replaces any existing top margin rather than adding to it. Views whose layout
        // params have no margins are left alone.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.topMargin = topInset;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    public static void fixTranslucentActivity(Activity activity) {
        if (Build.VERSION.SDK_INT == 28 ||
                Build.VERSION.SDK_INT == 29) {
            // Any failure in lookup or invocation is printed and swallowed, and the activity is
            // left as it was.
            try {
                Method m = Activity.class.getDeclaredMethod("convertFromTranslucent");
                m.setAccessible(true);
                m.invoke(activity);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static int dimenToPixels(Context context, int resId) {
        float dimension = context.getResources().getDimension(resId);
        // Adding 0.5 before truncating rounds to the nearest pixel: 10.6 becomes 11 and 10.4
        // becomes 10.
        return (int) (dimension + 0.5f);
    }

    public static float getDimen(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    public static int getTopInset(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return 0;
        }
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        return getSafeInsetTop(rootWindowInsets);
    }

    private static int getSafeInsetTop(WindowInsets rootWindowInsets) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return 0;
        }

        if (rootWindowInsets == null) {
            return 0;
        }
        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
        if (displayCutout == null)
            return 0;
        final int safeTop = displayCutout.getSafeInsetTop();
        return safeTop;
    }

    public static int getScreenHeight(Context c) {
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Get the screen size.
     *
     * @return screen size detail info.[0]-width;[1]-height.
     */
    public static int[] getScreenSize(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();

        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }


}
