/*
 * ImageView that paints a circular progress ring under its image. Drawing order is an optional
 * full track, a gradient arc sweeping clockwise from the top, a shadowed filled disc inset so only
 * a band of the arc stays visible, and finally the image. Four theme color pairs are loaded at
 * construction. setPosition chooses which pair the gradient uses, and setProgress sets the sweep
 * angle. The gradient is created on the first draw that finds a pair for the current position.
 * After that it is reused, so later position changes only trigger a redraw and keep the same
 * colors.
 */
package com.minovex.business.statistics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beatles.nonogram.R;
import com.minovex.Styleables;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;

public class ProgressAchievementImageView extends ImageView {
    private float arcPadding;  //圆弧到边的距离
    private RectF arcRect;
    /**
     * This is the distance from the view edge to the inner disc. For example, with dp_3, dp_4 and
     * dp_5 at 3, 4 and 5 dp, the stroke spans 1 to 5 dp from the edge and the disc begins exactly
     * at its inner edge.
     */
    private int ringInset;
    private float strokeWidth;
    /**
     * The sweep in degrees comes from setProgress and is not clamped to 0-360.
     */
    private float progressAngle;
    /**
     * trackPaint is drawn only when non-null; the constructor leaves it unset.
     */
    private Paint backgroundPaint, strokePaint, trackPaint;
    private Matrix rotationMatrix;
    private int bottomColor, topColor;
    private SparseArray<int[]> themeColors; //存储四组渐变颜色
    private SweepGradient gradient;
    private int[] currentColors; //存储当前渐变颜色
    /**
     * The default of 0 matches no stored pair, so no gradient is built until a position of 1-4 is
     * set.
     */
    private int position; // 当前的颜色position 范围是1-4

    public ProgressAchievementImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressAchievementImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.ProgressAchievementImageView);
            // Attribute index 0 is the stroke width, falling back to dp_4 when it is absent.
            strokeWidth = typedArray.getDimension(0, DisplayUtil.dimenToPixels(context, R.dimen.dp_4));
            typedArray.recycle();
        } else {
            strokeWidth = DisplayUtil.dimenToPixels(context, R.dimen.dp_4);
        }
        if (themeColors == null) {
            themeColors = new SparseArray<>();
        }

        // Keys 0-3 each hold a pair ordered [top, bottom]; onDraw reads key position-1.
        themeColors.put(0, ThemeManager.getInstance().getColors(getContext(), new int[]{R.attr.achievementProgressFirstTop, R.attr.achievementProgressFirstBottom}));
        themeColors.put(1, ThemeManager.getInstance().getColors(getContext(), new int[]{R.attr.achievementProgressSecondTop, R.attr.achievementProgressSecondBottom}));
        themeColors.put(2, ThemeManager.getInstance().getColors(getContext(), new int[]{R.attr.achievementProgressThirdTop, R.attr.achievementProgressThirdBottom}));
        themeColors.put(3, ThemeManager.getInstance().getColors(getContext(), new int[]{R.attr.achievementProgressForthTop, R.attr.achievementProgressForthBottom}));

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ThemeManager.getInstance().getThemedColor(getContext(), R.attr.achievementIconBackground));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setShadowLayer(DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_6), 0,
                DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_3),
                ContextCompat.getColor(getContext(), R.color.achievement_shadow_color));

        rotationMatrix = new Matrix();
        // Runs before measurement, so the pivot here is (0, 0); onDraw sets the rotation again
        // around the view center once the size is known.
        rotationMatrix.setRotate(90, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        arcRect = new RectF();
        ringInset = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_5);
        arcPadding = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_3);
    }

    public void setProgress(int progress, int current) {
        // The sweep is progress/current as a fraction of a full turn. For example, 3 of 4 gives
        // 270 degrees.
        this.progressAngle = progress / (float) current * 360f;
        invalidate();
    }

    public float getProgress() {
        // getProgress turns the angle back into a fraction, so 270 degrees returns 0.75.
        return progressAngle / 360f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A gradient is built only once and only when a color pair exists at key position-1, which
        // needs a position of 1-4.
        if (gradient == null && themeColors != null && themeColors.size() != 0 && (themeColors.get(position - 1) != null)) {
            if (currentColors == null) {
                //初始化current Colors
                this.currentColors = themeColors.get(position - 1);
                // The indices follow the [top, bottom] attribute order used in initAttributes.
                this.bottomColor = currentColors[1];
                this.topColor = currentColors[0];
            }
            gradient = new SweepGradient(getMeasuredWidth() / 2, getMeasuredHeight() / 2,
                    new int[]{bottomColor, topColor, bottomColor}, null);
            // A SweepGradient starts at 3 o'clock. Turning it 90 degrees clockwise moves the start
            // to 6 o'clock, so the bottom color sits at the bottom and the top color at 12
            // o'clock, with no seam between the two ends.
            rotationMatrix.setRotate(90, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            gradient.setLocalMatrix(rotationMatrix);
            strokePaint.setShader(gradient);
        }
        // The arc rectangle is inset by arcPadding so the stroke, which is centered on the
        // rectangle edge, is not clipped by the view bounds.
        arcRect.set(arcPadding, arcPadding, getWidth() - arcPadding, getHeight() - arcPadding);
        if (trackPaint != null)
            canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // A start angle of -90 degrees is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(arcRect, -90, progressAngle, false, strokePaint);
        // the inner filled circle is inset so that only a ring of the arc remains visible
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - ringInset, backgroundPaint);
        // The image is drawn last so it sits above the ring and the disc.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Values up to 4 are kept as given. Higher values wrap into the range 1-4, for example 6
     * becomes 2 and 8 becomes 4.
     */
    public void setPosition(int position) {
        // Zero and negative values are kept as given, and onDraw then finds no color pair for
        // them.
        if (position <= 4) {
            this.position = position;
        } else {
            this.position = (position - 1) % 4 + 1;
        }
        invalidate();
    }
}
