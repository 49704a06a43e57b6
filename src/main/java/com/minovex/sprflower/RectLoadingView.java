/*
 * Subclass of LoadingView that adds no behavior and only passes its constructor arguments through.
 */
package com.minovex.sprflower;

import android.content.Context;
import android.util.AttributeSet;

public class RectLoadingView extends LoadingView {

    public RectLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
