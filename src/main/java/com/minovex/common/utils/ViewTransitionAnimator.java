/*
 * Builds a 1000 ms eased animator that scales and moves a view so that its box matching startValue
 * ends up covering endValue's box. It aligns the two boxes' centres in window coordinates and
 * scales by the ratio of their sizes, starting from the view's current scale and translation.
 */
package com.minovex.common.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.minovex.data.bean.ViewTranslucentBean;

public class ViewTransitionAnimator {
    public static ObjectAnimator createTransitionAnimator(View target, ViewTranslucentBean startValue, ViewTranslucentBean endValue) {
        float startWidth = startValue.getWidth();
        float startHeight = startValue.getHeight();
        float endWidth  = endValue.getWidth();
        float endHeight = endValue.getHeight();

        float startWindowX = startValue.getInWindowX();
        float startWindowY = startValue.getInWindowY();
        float endWindowX = endValue.getInWindowX();
        float endWindowY = endValue.getInWindowY();

        // Example: start width 100 at x 0 puts its centre at 50; end width 200 at x 100 puts its
        // centre at 200. That gives xOffset = -150, so translationX grows by 150 and scaleX ends
        // at 2.
        float xOffset = (startWidth / 2 + startWindowX) - (endWidth / 2 + endWindowX);
        float yOffset = (startHeight / 2 + startWindowY) - (endHeight / 2 + endWindowY);

        final ObjectAnimator anim =
                ObjectAnimator.ofPropertyValuesHolder(target,
                        PropertyValuesHolder.ofFloat(View.SCALE_X.getName(), target.getScaleX(), endWidth / startWidth),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y.getName(), target.getScaleY(), endHeight / startHeight),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_X.getName(), target.getTranslationX(), target.getTranslationX() - xOffset),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y.getName(), target.getTranslationY(), target.getTranslationY() - yOffset)
                );
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(1000);
        return anim;
    }
}
