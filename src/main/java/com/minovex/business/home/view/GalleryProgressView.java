/*
 * Fixed progress ring: the largest square that fits the view is centred, a full white ring is
 * drawn in it, and the right half, clockwise from the top, is painted over in the second colour.
 * Both strokes are 4dp wide, and nothing here depends on any progress value.
 */
package com.minovex.business.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.common.utils.DisplayUtil;

public class GalleryProgressView extends View {

    private Paint bgPaint;
    private Paint progressPaint;
    private Rect bounds;
    private RectF arcBounds;

    public GalleryProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GalleryProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_4));
        bgPaint.setColor(Color.parseColor("#EFF1F5"));
        bgPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_4));
        progressPaint.setColor(Color.parseColor("#FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);

        arcBounds = new RectF();
        bounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // The radius is half the shorter side and the arc box is centred: a 100 by 60 view gives
        // radius 30 and a box from 20,0 to 80,60.
        int radius = (Math.min(bounds.width(), bounds.height())) / 2;
        int x = (bounds.width() - radius * 2) / 2;
        int y = (bounds.height() - radius * 2) / 2;
        arcBounds.set(x, y, x + radius * 2, y + radius * 2);
        canvas.drawArc(arcBounds, 0, 360, false, progressPaint);
        // Drawn second so it covers the white ring across the right half.
        canvas.drawArc(arcBounds, 270, 180, false, bgPaint);

        super.onDraw(canvas);
    }

}
