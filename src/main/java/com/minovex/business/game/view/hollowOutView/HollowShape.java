/*
 * Abstract data for one cut-out: its rectangle, its bitmap, its transfer mode and an optional tap
 * action, set by subclasses through the protected fields and read by HollowOutView.
 */
package com.minovex.business.game.view.hollowOutView;

import android.graphics.Bitmap;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.minovex.callback.Action;

public abstract class HollowShape {
    protected Rect rect;
    protected Bitmap bitmap;
    protected PorterDuffXfermode xfermode;
    protected Action callback;
    public Rect getRect() {
        return rect;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public PorterDuffXfermode getXfermode() {
        return xfermode;
    }

    public boolean hasCallback() {
        return callback != null;
    }
}
