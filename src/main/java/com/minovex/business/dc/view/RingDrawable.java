/*
 * Draws a ring centered in its bounds: a full track circle in the theme's disabled text color,
 * with a half arc on top in the ring color. Both are stroked at dp_2 in pixels.
 */
package com.minovex.business.dc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;

public class RingDrawable extends Drawable {
    private Paint selectedPaint;
    private Paint trackPaint;

    private RectF arcRect;

    private Context context;
    private int ringColor;

    public RingDrawable(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        DisplayUtil.dimenToPixels(context, R.dimen.dp_2);
        ringColor = ThemeManager.getInstance().getColor(R.attr.commonBtnColor);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStrokeWidth(DisplayUtil.dimenToPixels(context, R.dimen.dp_2));
        selectedPaint.setStyle(Paint.Style.STROKE);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(DisplayUtil.dimenToPixels(context, R.dimen.dp_2));
        trackPaint.setStyle(Paint.Style.STROKE);

        arcRect = new RectF();

        setRingColor(ringColor);
    }

    /**
     * Does nothing while the paints are null. The track color is always re-read from the theme, so
     * only the arc follows ringColor.
     */
    public void setRingColor(int ringColor) {
        if (selectedPaint == null) {
            return;
        }

        int disableColor = ThemeManager.getInstance().getColor(R.attr.dcCalendarDisableTextColor);

        selectedPaint.setColor(ringColor);
        trackPaint.setColor(disableColor);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The ring fits a centered square with an even side. Bounds of 101×60 give radius 30, size
        // 60 and offsets 20 and 0, so the rect runs from 20,0 to 80,60. An odd side such as 61
        // drops to 60.
        int wh = Math.min(bounds.width(), bounds.height());
        int radius = wh / 2;

        int size = radius * 2;
        int paddingWidth = (bounds.width() - size) / 2;
        int paddingHeight = (bounds.height() - size) / 2;

        arcRect.set(paddingWidth, paddingHeight, paddingWidth + size, paddingHeight + size);

        // The track is drawn first so the arc paints over it. Canvas angles run clockwise from
        // three o'clock, so a start of 270 with a sweep of 180 covers the right half from top to
        // bottom.
        canvas.drawArc(this.arcRect, 0, 360, false, this.trackPaint);
        canvas.drawArc(this.arcRect, 270, 180, false, this.selectedPaint);
    }

    /**
     * Both paints share alpha and color filter, so the arc and the track change together.
     */
    @Override
    public void setAlpha(int alpha) {
        selectedPaint.setAlpha(alpha);
        trackPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        selectedPaint.setColorFilter(colorFilter);
        trackPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
