package com.minovex.base.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Target of a fixed width and height that ignores the placeholder callback.
 */
public class DrawableTarget<T> extends com.bumptech.glide.request.h.c_2<T> {
    public DrawableTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void i(@Nullable Drawable placeholder) {
        // do nothing
    }
}
