/*
 * Draws a white ring outline that empties over eight seconds: startProgressAnimation animates the
 * sweep angle from 360 down to 0, and each frame triggers a redraw of the arc.
 */
package com.minovex.business.game.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.common.utils.DisplayUtil;

public class CircleProgressView extends View {
    private RectF arcBounds = new RectF();
    private Paint arcPaint;
    /**
     * The field initialiser runs after the super constructor, so getContext() is already available
     * here.
     */
    private int strokeWidth = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_2);
    private float sweep;
    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs , -1);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint =  new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
    }

    private void drawArc(Canvas canvas) {
        // The arc is inset by a full stroke width on each side so the stroke, which is centred on
        // the path, stays inside the view.
        arcBounds.set(strokeWidth,strokeWidth,getWidth() - strokeWidth,getHeight() - strokeWidth);
        // Android angles run clockwise from three o'clock, so the arc starts at the bottom. sweep
        // starts at 0, so nothing shows before the animation.
        canvas.drawArc(arcBounds, 90, sweep, false, arcPaint);
    }


    public void startProgressAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(360f, 0f);
        animator.addUpdateListener(animation -> {
            sweep = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.setDuration(8 * 1000);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }
}
