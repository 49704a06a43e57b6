/*
 * Fixed-size Glide target whose onLoadCleared does nothing, leaving subclasses to implement only
 * onResourceReady.
 */
package com.minovex.base.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

public abstract class DrawableTarget<T> extends CustomTarget<T> {
    public DrawableTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // do nothing
    }
}
