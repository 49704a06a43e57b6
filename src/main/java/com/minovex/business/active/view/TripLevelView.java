/*
 * Draws one circular level marker on a canvas. The layers, drawn bottom to top, are a colored
 * disc, an optional progress pie from the top, a smaller filled circle, then either an icon (state
 * 1) or centered text, and finally an overlay icon shifted up and right. bind must run before the
 * first draw: it creates every Paint from color strings in the bean and starts the Glide loads,
 * whose callbacks set the drawables and redraw. In state 2 the view pulses while attached, and it
 * is the only state whose taps reach the callback.
 */
package com.minovex.business.active.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.BuildInfo;
import com.minovex.base.widget.DrawableTarget;
import com.minovex.business.active.bean.ActiveLevelBean;
import com.minovex.callback.Consumer;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.RobotoTypefaces;

/**
 * 绘制活动关卡视图
 */
public class TripLevelView extends View {

    private Paint ringPaint;
    private Paint progressPaint;
    private Paint fillPaint;
    private Paint textPaint;

    /**
     * Diameter of the inner filled circle as a fraction of the view width.
     */
    private float radiusScale;
    private int size;

    private String levelText;
    private Drawable levelIcon;
    private Drawable backgroundIcon;
    private Drawable overlayIcon;

    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;

    /**
     * Taken from the bean's getCount. Value 1 shows the icon, and 2 pulses and accepts taps.
     */
    private int state;
    private int filterColor;
    private ActiveLevelBean levelData;

    /**
     * Lazily built from the view size and cleared in onLayout when the size changes.
     */
    private RectF arcBounds;
    private float progress;
    /**
     * textX and textY cache the text origin. A textX of 0 means it has not been computed yet.
     */
    private float textX;
    private float textY;
    // Position of the overlay icon, relative to the view's top-left corner.
    private int offsetX;
    private int offsetY;

    public TripLevelView(Context context) {
        super(context);
    }

    public TripLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Covers the whole view, so the progress pie reaches the outer edge of the ring disc.
     */
    private RectF getRectF() {
        if (arcBounds == null) {
            arcBounds = new RectF(0, 0, getWidth(), getHeight());
        }
        return arcBounds;
    }

    /**
     * Cancels first so that repeated attaches do not stack animators. Only state 2 pulses, scaling
     * between 1 and 1.2 every second and reversing forever.
     */
    private void startPulse() {
        cancelAnimators();
        if (state == 2) {
            scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1, 1.2f);
            scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1, 1.2f);
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setDuration(1000);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setDuration(1000);
            scaleYAnimator.start();
            scaleXAnimator.start();
        }
    }

    /**
     * The paint uses the default FILL style, so this draws a solid disc with a radius of half the
     * width. Only the band outside the inner fill stays visible as a ring.
     */
    private void drawRing(Canvas canvas) {
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, getWidth() >> 1, ringPaint);
    }

    /**
     * Example: a 108 px view with radiusScale 0.8 gives a radius of 43.2 px, leaving a 10.8 px
     * band around it.
     */
    private void drawFill(Canvas canvas) {
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1,
                getWidth() * radiusScale / 2,
                fillPaint);
    }

    private void drawIcon(Canvas canvas) {
        if (levelIcon != null) {
            levelIcon.setBounds(0, 0, getWidth(), getHeight());
            levelIcon.draw(canvas);
        }
    }

    /**
     * Centers the text horizontally by its measured width. The baseline is placed half the glyph
     * bounds' height below the center, so the glyphs look vertically centered.
     */
    private void drawText(Canvas canvas) {
        String text = levelText;
        // The result is computed on the first draw after layout and reused until onLayout resets
        // it.
        if (textX == 0) {
            float textWidth = textPaint.measureText(text);
            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            textX = (float) getWidth() / 2 - textWidth / 2;
            textY = (float) getHeight() / 2 + (float) rect.height() / 2;
        }
        canvas.drawText(text, textX, textY, textPaint);
    }

    /**
     * Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise. Because useCenter is true
     * it draws a pie slice. Example: a progress of 0.25 fills the quarter from 12 to 3 o'clock.
     */
    private void drawProgress(Canvas canvas) {
        canvas.drawArc(getRectF(), -90, progress * 360f, true, progressPaint);
    }

    /**
     * Draws nothing until the optional overlay icon has loaded.
     */
    private void drawOverlay(Canvas canvas) {
        if (overlayIcon == null) {
            return;
        }
        // Example: with a size of 108, offsetX is 32 and offsetY is -46, so the bounds are (32,
        // -46, 140, 62), reaching above and to the right of the view.
        overlayIcon.setBounds(offsetX, offsetY, offsetX + size, offsetY + size);
        overlayIcon.draw(canvas);
    }

    private void cancelAnimators() {
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPulse();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimators();
    }

    /**
     * Every state draws the ring, then the fill over it. That leaves only the outer band of the
     * progress pie showing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawRing(canvas);
        // State 1 shows the loaded icon instead of progress and text. The icon is stretched to the
        // full view bounds.
        if (state == 1) {
            drawFill(canvas);
            drawIcon(canvas);
        } else if (state == 3) {
            drawProgress(canvas);
            drawFill(canvas);
            drawText(canvas);
        } else {
            drawProgress(canvas);
            drawFill(canvas);
            drawText(canvas);
        }
        // The overlay is drawn last so it sits above every other layer.
        drawOverlay(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size change makes the cached arc bounds and text origin stale, so they are cleared to
        // be recomputed on the next draw.
        if (changed) {
            arcBounds = null;
            textX = 0;
            textY = 0;
        }
    }

    /**
     * Must be called before the view is drawn, since onDraw uses the paints created here.
     * Color.parseColor throws IllegalArgumentException if any of the bean's color strings cannot
     * be parsed. Each Glide result is tinted with the theme filter color and triggers a redraw.
     */
    public void bind(ActiveLevelBean levelBean, int size) {
        levelData = levelBean;
        levelText = levelBean.getColor();
        radiusScale = levelBean.getRate();
        state = levelBean.getCount();
        filterColor = ThemeManager.getInstance().getColor(R.attr.commonFliterColor);
        this.size = size;
        // The overlay offsets scale with the marker size, so the overlay keeps the same relative
        // place at any size.
        this.offsetX = (int) Math.round(size * 0.3);
        this.offsetY = -(int) Math.round(size * 0.43);
        // The font size is taken from a dimen resource looked up by name at runtime. Example: a
        // getRatio of 45 gives "dp_15". If no resource has that name, getIdentifier returns 0.
        int fontSizeFix = (int) (levelBean.getRatio() / 3);
        int fontSizeId = getContext().getResources().getIdentifier("dp_" + fontSizeFix,
                "dimen", BuildInfo.getPackageName());
        int textSize = DisplayUtil.dimenToPixels(getContext(), fontSizeId);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(RobotoTypefaces.getRegularTypeface());
        // The text, ring, progress and fill colors each come from a different string field of the
        // bean.
        textPaint.setColor(Color.parseColor(levelBean.getHint()));
        textPaint.setColorFilter(
                new PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY));

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.parseColor(levelBean.getTitle()));
        ringPaint.setColorFilter(new PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor(levelBean.getImageUrl()));
        progressPaint.setColorFilter(
                new PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor(levelBean.getSubtitle()));
        fillPaint.setColorFilter(new PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY));

        RequestBuilder<Drawable> builder;

        // A non-empty getText is loaded as the icon source; otherwise getLevel is used.
        if (!TextUtils.isEmpty(levelBean.getText())) {
            builder = Glide
                    .with(this)
                    .load(levelBean.getText());
        } else {
            builder = Glide
                    .with(this)
                    .load(levelBean.getLevel());
        }

        builder.into(new DrawableTarget<Drawable>(size, size) {

            @Override
            public void onResourceReady(@NonNull Drawable resource,
                                        @Nullable Transition<? super Drawable> transition) {
                levelIcon = resource;
                levelIcon.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
                postInvalidate();
            }
        });

        Glide
                .with(this)
                .load(levelBean.getTip())
                .into(new DrawableTarget<Drawable>(size, size) {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        backgroundIcon = resource;
                        backgroundIcon.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
                        postInvalidate();
                    }
                });
        // The overlay is loaded only when getStars is nonzero. Otherwise overlayIcon stays null
        // and drawOverlay skips it.
        if (levelBean.getStars() != 0) {
            Glide
                    .with(this)
                    .load(levelBean.getStars())
                    .override(this.size, this.size)
                    .into(new DrawableTarget<Drawable>(this.size, this.size) {

                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {
                            overlayIcon = resource;
                            overlayIcon.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
                            postInvalidate();
                        }
                    });
        }
    }

    /**
     * Expected to be between 0 and 1, since it is multiplied by 360 degrees for the sweep. A value
     * of exactly 1 also disables taps.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Replaces any earlier click listener. Taps are forwarded only in state 2, and only while
     * progress is below 1.
     */
    public void setOnClickCallback(Consumer<ActiveLevelBean> consumer) {
        setOnClickListener(v -> {
            // Exact float comparison: only a progress of exactly 1f blocks the tap.
            if (this.progress == 1f) {
                return;
            }
            if (state == 2 && consumer != null) {
                consumer.accept(levelData);
            }
        });
    }
}
