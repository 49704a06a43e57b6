/*
 * Plain View that paints a filled, anti-aliased circle beneath its normal content, centered in the
 * view. setCircleColor sets the paint color, turns a themed shadow on or off and requests a
 * redraw. Because draw paints the circle before the superclass, any background or content appears
 * over it.
 */
package com.minovex.business.statistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;

public class CircleView extends View {

    private Paint paint = new Paint();

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    private void drawCircle(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The radius is half the width minus the dp_3 dimension, which leaves room for the shadow
        // blur. For example, width 100px with dp_3 at 9px gives radius 41 around (50, height/2).
        // The height only moves the vertical center.
        canvas.drawCircle(width >> 1, height >> 1, (width >> 1) - DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_3), paint);
    }

    public void setCircleColor(int color, boolean hasShadow) {
        paint.setColor(color);
        if (hasShadow) {
            // The shadow uses the same dp_3 blur with zero offset, so it spreads evenly around the
            // circle.
            paint.setShadowLayer(DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_3), 0, 0, ThemeManager.getInstance().getColor(R.attr.statisticsPieShadowColor));
        } else {
            paint.clearShadowLayer();
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle goes first so that super.draw paints the view's background and content on top
        // of it.
        drawCircle(canvas);
        super.draw(canvas);
    }
}
