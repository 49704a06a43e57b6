/*
 * Draws one of two shapes into its bounds with a single shared Paint: a filled rounded rectangle,
 * or a diagonal cross when lineHeight is positive. Each setter stores its value and invalidates,
 * so the next draw uses it. The paint style is set on every draw, so switching between the two
 * shapes needs no other step.
 */
package com.minovex.business.game.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The input bar's O and X marks: a filled rounded square, or, once a line size is set, a cross
 * whose arms stop lineWidth short of the edges and are lineHeight thick. The colour tells the
 * selected mark from the other.
 */
public class SelectorDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;
    private int lineWidth;
    private int lineHeight;

    public void setRadius(float radius) {
        this.radius = radius;
        invalidateSelf();
    }

    public void setShapeColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setLineSize(int width, int height) {
        this.lineWidth = width;
        this.lineHeight = height;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // lineHeight alone picks the shape; a zero or negative height keeps the filled square even
        // if lineWidth is set.
        if (lineHeight > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineHeight);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Example: bounds 40x48 with lineWidth 6 give size 40 - 12 = 28. That is a 28-unit
            // square centred in the bounds, and its two diagonals form the cross.
            float size = Math.min(bounds.width(), bounds.height()) - 2f * lineWidth;
            float left = bounds.exactCenterX() - size / 2f;
            float top = bounds.exactCenterY() - size / 2f;
            canvas.drawLine(left, top, left + size, top + size, paint);
            canvas.drawLine(left + size, top, left, top + size, paint);
        } else {
            // The style must go back to FILL because drawing the cross left the paint set to
            // stroke.
            paint.setStyle(Paint.Style.FILL);
            rect.set(bounds);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because setAlpha and the rounded corners leave pixels that are
        // not opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
