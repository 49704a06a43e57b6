/*
 * Draws one dashed line whose color, dash length, gap length and stroke width come from styleable
 * attributes, read once at construction into a single Paint. onDraw runs the line from the
 * top-left corner to the bottom-right corner of the view.
 */
package com.minovex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.Styleables;
import com.minovex.common.utils.DisplayUtil;

public class DottedLineView extends View {


    private Paint paint;

    public DottedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, Styleables.DottedLineView);
        // The dimen dp_2, in pixels, is the default for dash length, gap and stroke width alike.
        float defaultSize = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_2);
        // attribute indices: line color, dash length, blank length, stroke width
        float dashLength = a.getDimension(1, defaultSize);
        float blankLength = a.getDimension(2, defaultSize);
        float strokeWidth = a.getDimension(3, defaultSize);
        // With no color attribute the paint is transparent and nothing shows.
        int color = a.getColor(0, Color.TRANSPARENT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // The interval array alternates drawn and blank lengths, and it starts with a dash because
        // the phase is 0.
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, blankLength}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, getWidth(), getHeight(), paint);
    }
}
