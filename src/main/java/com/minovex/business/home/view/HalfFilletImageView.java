/*
 * Image view clipped to a rectangle whose right-hand corners are rounded by 14dp and whose
 * left-hand corners stay square. The clip is applied before the image itself is drawn.
 */
package com.minovex.business.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.beatles.nonogram.R;
import com.minovex.common.utils.DisplayUtil;

public class HalfFilletImageView extends AppCompatImageView {
    private float[] cornerRadii;
    private Path clipPath;
    private RectF bounds;

    public HalfFilletImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCorners();
    }

    private void initCorners() {
        cornerRadii = new float[8];
        clipPath = new Path();
        float radius = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_14);
        // Entries are x and y radius pairs for top-left, top-right, bottom-right and bottom-left,
        // so only indices 2 to 5 carry the radius.
        cornerRadii[0] = 0;
        cornerRadii[1] = 0;
        cornerRadii[2] = radius;
        cornerRadii[3] = radius;
        cornerRadii[4] = radius;
        cornerRadii[5] = radius;
        cornerRadii[6] = 0;
        cornerRadii[7] = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are taken from the view's size at the first draw and are not updated
        // afterwards.
        if (bounds == null) {
            bounds = new RectF(0, 0, getWidth(), getHeight());
        }
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);

        super.onDraw(canvas);
    }
}
