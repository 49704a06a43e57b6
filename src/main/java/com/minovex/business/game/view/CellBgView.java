/*
 * A view that fills itself with one paint whose alpha callers set; nothing is drawn until setAlpha
 * first creates that paint.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CellBgView extends View {

    private Paint bgPaint;
    private int originColor;

    public CellBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getBgColor() {
        if (bgPaint == null) {
            return 0;
        }
        return bgPaint.getColor();
    }

    public int getOriginColor() {
        return originColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bgPaint == null) {
            return;
        }
        // The measured width is used for both sides, so the fill is a square of that width.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredWidth(), bgPaint);
    }

    /**
     * Overloads View.setAlpha(float) with an int that changes only the paint's alpha; the first
     * call creates a default Paint.
     */
    public void setAlpha(int alpha) {
        if (bgPaint == null) {
            bgPaint = new Paint();
        }
        bgPaint.setAlpha(alpha);
        invalidate();
    }

    public void setPlayAnim(boolean success) {

    }
}
