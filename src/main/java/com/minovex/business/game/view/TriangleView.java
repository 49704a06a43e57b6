/*
 * Fills a triangle with its vertical side along one edge of the view and its apex at the middle of
 * the opposite edge, black by default. The path is built on the first draw from the measured size
 * and layout direction, then kept, so later size or direction changes don't rebuild it. setColor
 * changes the fill and redraws.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class TriangleView extends View {
    private Paint paint;
    private Path path;

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    private void buildPath() {
        if (path != null)
            return;
        int h = getMeasuredHeight(), w = getMeasuredWidth();
        // In RTL the flat side is on the left and the apex points right; otherwise it points left.
        // For example, a 20x30 view gets its apex at (0, 15).
        int ld = getLayoutDirection();
        if (ld == LAYOUT_DIRECTION_RTL) {
            path = new Path();
            path.moveTo(0, 0);
            path.lineTo(0, h);
            path.lineTo(w, h/2f);
            path.close();
        } else {
            path = new Path();
            path.moveTo(w, 0);
            path.lineTo(w, h);
            path.lineTo(0, h/2f);
            path.close();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        buildPath();
        canvas.drawPath(path, paint);
    }

    public void setColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

}
