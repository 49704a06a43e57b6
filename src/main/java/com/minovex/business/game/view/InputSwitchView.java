/*
 * Draws a two-position toggle: a rounded grey track holding a cross in a left square and a circle
 * in a right square, with a light rounded thumb behind the selected one. setState stores the
 * choice, points thumbRect at the matching square and recolours both symbols. onLayout sizes every
 * rectangle from the view's height and width. onDraw paints the track, then the cross side, then
 * the circle side, drawing each thumb before its symbol so the symbol stays visible.
 */
package com.minovex.business.game.view;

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

public class InputSwitchView extends View {

    private Paint trackPaint;
    private Paint thumbPaint;

    private int activeColor;
    private int inactiveColor;
    private Paint crossPaint;
    private Paint circlePaint;

    private float cornerRadius;
    // Bounds of the whole track
    RectF trackRect = new RectF();
    // The left slider position
    RectF leftThumbRect = new RectF();
    // The right slider position
    RectF rightThumbRect = new RectF();
    // The slider position
    RectF thumbRect = new RectF();

    /**
     * Stores the circle centre in left and top; its width is half the thumb size, so the drawn
     * radius is a quarter of the thumb size.
     */
    RectF circleRect = new RectF();
    RectF crossRect = new RectF();

    // 1: cross selected, 2: circle selected
    private int state = 2;
    private int padding;
    /**
     * Side length of each square thumb in pixels; zero until the first layout.
     */
    private float thumbSize;

    public InputSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Draws the switch state Circle
     */
    private void drawCircleState(Canvas c) {
        // The thumb is drawn only in state 2, when thumbRect points at rightThumbRect; in other
        // states only the circle is drawn.
        if (state == 2) {
            // Draw the slider
            c.drawRoundRect(thumbRect, cornerRadius, cornerRadius, thumbPaint);
        }
        // Draw the circle, centred in the right square
        c.drawCircle(circleRect.left, circleRect.top, circleRect.width() / 2, circlePaint);
    }

    /**
     * Draw the Cross state of the switch
     */
    private void drawCrossState(Canvas c) {
        if (state == 1) {
            // Draw the slider
            c.drawRoundRect(thumbRect, cornerRadius, cornerRadius, thumbPaint);
        }
        // Draw the X
        c.drawLine(
                crossRect.left,
                crossRect.top,
                crossRect.right,
                crossRect.bottom,
                crossPaint);
        // Second diagonal, from bottom-left to top-right, crossing the first at the centre of
        // crossRect to form the X.
        c.drawLine(
                crossRect.left,
                crossRect.bottom,
                crossRect.right,
                crossRect.top,
                crossPaint);
    }

    private void initPaints(Context context) {
        trackPaint = new Paint();
        crossPaint = new Paint();
        circlePaint = new Paint();
        thumbPaint = new Paint();

        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));

        thumbPaint.setColor(Color.parseColor("#FDFCF7"));
        thumbPaint.setAntiAlias(true);

        activeColor = Color.parseColor("#29456D");
        inactiveColor = Color.parseColor("#D4D6DE");

        crossPaint.setAntiAlias(true);
        crossPaint.setAntiAlias(true);
        crossPaint.setStrokeWidth(DisplayUtil.dimenToPixels(context, R.dimen.dp_6));
        crossPaint.setStrokeJoin(Paint.Join.ROUND);

        cornerRadius = DisplayUtil.dimenToPixels(context, R.dimen.dp_2);
        padding = DisplayUtil.dimenToPixels(context, R.dimen.dp_3);
        thumbSize = 0;
        // Must run after activeColor and inactiveColor are assigned, because setState copies them
        // into the symbol paints; the view starts with the circle selected.
        setState(2);
    }

    /**
     * thumbRect becomes an alias of one of the square rectangles, not a copy, so later set calls
     * on those squares move the thumb too. Any state other than 1 or 2 clears it, and both draw
     * methods then skip the thumb.
     */
    private void updateThumbRect() {
        if (state == 2) {
            thumbRect = rightThumbRect;
        } else if (state == 1) {
            thumbRect = leftThumbRect;
        } else {
            thumbRect = null;
        }
    }

    /**
     * Gives the selected symbol activeColor and the other inactiveColor, or makes both inactive
     * for any other state; it does not request a redraw itself.
     */
    public void setState(int value) {
        this.state = value;
        updateThumbRect();
        if (state == 2) {
            crossPaint.setColor(inactiveColor);
            circlePaint.setColor(activeColor);
        } else if (state == 1) {
            crossPaint.setColor(activeColor);
            circlePaint.setColor(inactiveColor);
        } else {
            crossPaint.setColor(inactiveColor);
            circlePaint.setColor(inactiveColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
        drawCrossState(canvas);
        drawCircleState(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        trackRect.set(0, 0, getWidth(), getHeight());
        // The left square of the slider
        thumbSize = getHeight() - (padding * 2);
        // With height 40 and padding 3, thumbSize is 34 and the left square spans 3 to 37 on both
        // axes; for a width of 100 the right square then spans 63 to 97 horizontally.
        leftThumbRect.set(padding, padding, padding + thumbSize, padding + thumbSize);

        // The right square of the slider
        rightThumbRect.set(getWidth() - thumbSize - padding, padding, getWidth() - thumbSize - padding + thumbSize,
                padding + thumbSize);

        // Calculates the position of the Circle symbol on the right side of the slider
        float cx = rightThumbRect.left + rightThumbRect.width() / 2;
        // Continuing the example, the centre is (80, 20) and circleRect spans 80 to 97, giving a
        // radius of 8.5.
        float cy = rightThumbRect.top + rightThumbRect.height() / 2;
        circleRect.set(
                cx, cy, cx + rightThumbRect.width() / 2, cy + rightThumbRect.height() / 2);

        // Calculates the Cross position on the left side of the slider
        float crossLeft = leftThumbRect.left + leftThumbRect.width() / 4;
        // Offsetting by a quarter of the square gives, in the same example, a cross from 11.5 to
        // 28.5 on each axis.
        float crossTop = leftThumbRect.top + leftThumbRect.height() / 4;
        // The cross is centred in the left square and spans half of its size.
        crossRect.set(
                crossLeft,
                crossTop,
                crossLeft + leftThumbRect.width() / 2,
                crossTop + leftThumbRect.height() / 2);
        // Keeps thumbRect pointing at the square for the current state now that the rectangles
        // have been resized.
        updateThumbRect();
    }
}
