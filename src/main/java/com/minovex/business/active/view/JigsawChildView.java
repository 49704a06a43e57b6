/*
 * Draws one tile of a jigsaw grid: a rounded outer frame, an inset fill colored by the question's
 * game mode or by a highlight color, an optional progress ring, and a centered lock image loaded
 * through Glide. bind must run first, because it stores the bean and its question and creates the
 * paints and AnimatorSet. setupView must then run with the tile size and a corner index before the
 * tile draws, since it builds the rectangles, paths, radii and ring bounds that onDraw reads.
 * setChoose swaps the fill color and starts or ends an endless scale pulse.
 */
package com.minovex.business.active.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.business.active.bean.ActiveJigsawBean;
import com.minovex.business.active.bean.ActiveQuestionBean;
import com.minovex.business.game.GameMode;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;

public class JigsawChildView extends View {
    /**
     * Set by bind; supplies the unlocked, completed and progress flags read while sizing and
     * drawing.
     */
    private ActiveJigsawBean jigsawBean;
    private Paint innerPaint;
    private Paint outerPaint;
    private RectF outerRect;
    private RectF innerRect;
    private Path outerPath;
    private Path innerPath;
    /**
     * Corner radius in pixels, read from dp_10 in setupView; this is separate from the 3% inset
     * computed inside initSize.
     */
    private int padding;
    /**
     * Eight values in Path.addRoundRect order: x and y radius for top-left, top-right,
     * bottom-right, then bottom-left.
     */
    private float[] cornerRadii;
    private Paint progressOutPaint, progressInPaint;
    private RectF progressRect;
    private Bitmap lockBitmap;
    private Paint bitmapPaint;
    /**
     * Created in bind; startAnimation fills it with the scale animators and stopAnimation ends it.
     */
    private AnimatorSet animatorSet;

    private ActiveQuestionBean question;


    public JigsawChildView(Context context) {
        this(context, null);
    }


    public JigsawChildView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JigsawChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Both scale animators run 1, 1.12, 1, so ending them leaves the tile at its normal size.
     */
    private void stopAnimation() {
        animatorSet.end();

    }

    private void startAnimation() {
        // A running pulse is left alone, so repeated selection does not restart it.
        if (animatorSet.isRunning()) {
            return;
        }
        // 动画执行期间确保在最上层
        bringToFront();
        // Each 1300 ms cycle grows the tile by 12% and shrinks it back, repeating until ended;
        // scaleX and scaleY run together so the shape keeps its proportions.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.12f, 1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.12f, 1f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(1300);
        animatorSet.start();
    }

    private void drawBackground(Canvas canvas) {
        // The clip set here is never restored, so everything drawn later in onDraw stays inside
        // this rounded outline, and only the corners chosen in cornerRadii are rounded.
        outerPath.addRoundRect(outerRect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(outerPath);
        canvas.drawRect(outerRect, outerPaint);
    }

    private void drawProgress(Canvas canvas) {
        // The ring shows only for a completed bean with nonzero progress; the first arc is the
        // full-circle track.
        if (jigsawBean.isCompleted()) {
            if (jigsawBean.getProgress() != 0) {
                canvas.drawArc(progressRect, 0, 360, false, progressOutPaint);
                // The arc starts at 270 degrees, the top, and sweeps clockwise progress × 360
                // degrees; a progress of 0.25 sweeps 90 degrees, from the top to the right.
                canvas.drawArc(progressRect, 270, jigsawBean.getProgress() * 360, false, progressInPaint);
            }
        }
    }


    private void drawInner(Canvas canvas) {
        // This narrows the outer clip to the inset rectangle, so the progress ring and the lock
        // are cut to this shape too.
        innerPath.addRoundRect(innerRect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(innerPath);
        canvas.drawRect(innerRect, innerPaint);
    }

    private void drawLock(Canvas canvas) {
        // The bitmap stays null until Glide delivers it; it is centered by subtracting half its
        // size from the view's center, e.g. a 100×80 view and a 50×40 bitmap place it at (25, 20).
        if (lockBitmap != null) {
            canvas.drawBitmap(lockBitmap, getWidth() / 2f - lockBitmap.getWidth() / 2f, getHeight() / 2f - lockBitmap.getHeight() / 2f, bitmapPaint);
        }
    }

    private int getColorForMode(String mode) {
        // Matching ignores case; "choose" is a pseudo-mode for the highlight color, and any other
        // value, null included, falls through to the Easy color.
        if (GameMode.MEDIUM.getName().equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.statisticsPieMedium);
        } else if (GameMode.HARD.getName().equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.statisticsPieHard);
        } else if (GameMode.EXPERT.getName().equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.statisticsPieExpert);
        } else if ("choose".equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.activeJigsawChooseColor);
        } else {
            return ThemeManager.getInstance().getColor(R.attr.statisticsPieEasy);
        }
    }

    /**
     * min is the tile width as passed by setupView.
     */
    private void initPaints(float min) {
        // Stroke is 3% of the width and the ring diameter 74%; for width 200 that gives stroke 6,
        // diameter 148, offset 26 and bounds (26, 26, 174, 174).
        float cricleStroke = min * 0.03f;
        float diameter = min * 0.74f;
        progressOutPaint = new Paint();
        progressOutPaint.setAntiAlias(true);
        progressOutPaint.setColor(ThemeManager.getInstance().getColor(R.attr.activeJigsawProgressOutColor));
        progressOutPaint.setStyle(Paint.Style.STROKE);
        progressOutPaint.setStrokeWidth(cricleStroke);
        progressInPaint = new Paint();
        progressInPaint.setAntiAlias(true);
        progressInPaint.setColor(ThemeManager.getInstance().getColor(R.attr.activeJigsawProgressInColor));
        progressInPaint.setStyle(Paint.Style.STROKE);
        progressInPaint.setStrokeWidth(cricleStroke);
        float offset = (min - diameter) / 2;
        // Only the width is used, so the ring sits at the same offset from the top and left and is
        // centered vertically only on a square tile.
        progressRect = new RectF(offset, offset, diameter + offset, diameter + offset);
    }

    /**
     * min is the tile width and difficult the tile height, as passed by setupView.
     */
    private void initSize(float min, float difficult) {
        int activeJigsawLongFliterColor = ThemeManager.getInstance().getColor(R.attr.commonFliterColor);
        float padding = min * 0.03f;
        outerRect = new RectF(0, 0, min, difficult);
        // The inner fill is inset by 3% of the width on all sides; a 200×160 tile gives (6, 6,
        // 194, 154), and the band between it and the outer rectangle shows the frame color.
        innerRect = new RectF(padding, padding, min - padding, difficult - padding);
        // An unlocked bean goes through setChoose, which also starts the pulse; a locked one just
        // takes its game-mode color.
        if (jigsawBean.isUnlocked()) {
            setChoose(true);
        } else {
            innerPaint.setColor(getColorForMode(question.getGameMode()));
        }
        outerPaint.setColor(activeJigsawLongFliterColor);
    }


    private void updateCornerRadii(int index) {
        if (cornerRadii == null) {
            cornerRadii = new float[8];
        }
        // Only grid corners get rounding: 1 rounds top-left, 2 top-right, 3 bottom-left and 4
        // bottom-right; any other index leaves all four corners square.
        switch (index) {
            case 1:
                cornerRadii[0] = padding;
                cornerRadii[1] = padding;
                cornerRadii[2] = 0;
                cornerRadii[3] = 0;
                cornerRadii[4] = 0;
                cornerRadii[5] = 0;
                cornerRadii[6] = 0;
                cornerRadii[7] = 0;
                break;
            case 2:
                cornerRadii[0] = 0;
                cornerRadii[1] = 0;
                cornerRadii[2] = padding;
                cornerRadii[3] = padding;
                cornerRadii[4] = 0;
                cornerRadii[5] = 0;
                cornerRadii[6] = 0;
                cornerRadii[7] = 0;
                break;
            case 3:
                cornerRadii[0] = 0;
                cornerRadii[1] = 0;
                cornerRadii[2] = 0;
                cornerRadii[3] = 0;
                cornerRadii[4] = 0;
                cornerRadii[5] = 0;
                cornerRadii[6] = padding;
                cornerRadii[7] = padding;
                break;
            case 4:
                cornerRadii[0] = 0;
                cornerRadii[1] = 0;
                cornerRadii[2] = 0;
                cornerRadii[3] = 0;
                cornerRadii[4] = padding;
                cornerRadii[5] = padding;
                cornerRadii[6] = 0;
                cornerRadii[7] = 0;
                break;
            default:
                cornerRadii[0] = 0;
                cornerRadii[1] = 0;
                cornerRadii[2] = 0;
                cornerRadii[3] = 0;
                cornerRadii[4] = 0;
                cornerRadii[5] = 0;
                cornerRadii[6] = 0;
                cornerRadii[7] = 0;
                break;
        }
    }

    /**
     * Called on each layout pass of the parent, so paints, rectangles and paths are rebuilt and
     * the lock is requested again. padding must be set before updateCornerRadii reads it, and
     * initSize relies on the paints and question that bind created.
     */
    public void setupView(float w, float h, int index) {
        padding = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_10);
        initPaints(w);
        initSize(w, h);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        outerPath = new Path();
        innerPath = new Path();
        updateCornerRadii(index);
        //创建图标锁
        Glide.with(getContext())
                .asBitmap()
                .load(R.mipmap.active_jigsaw_lock)
                .override((int) (w / 2), (int) (h / 2)).into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                    @Nullable Transition<? super Bitmap> transition) {
                // Storing the bitmap and invalidating makes the next onDraw paint the lock.
                lockBitmap = resource;
                invalidate();

            }
        });

    }

    /**
     * Must be called before setupView or setChoose, since both use the paints, question and
     * AnimatorSet created here.
     */
    public void bind(@NonNull ActiveJigsawBean data) {
        jigsawBean = data;
        question = data.getQuestion();

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);

        animatorSet = new AnimatorSet();
    }


    /**
     * Order matters: the background clip comes first and the inner clip narrows it, then the ring
     * and the lock draw within that shape, with the lock on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawInner(canvas);
        drawProgress(canvas);
        drawLock(canvas);
        super.onDraw(canvas);
    }

    /**
     * Highlighting starts the pulse and uses the "choose" color; clearing it ends the pulse and
     * restores the question's mode color.
     */
    public void setChoose(boolean isChoose) {
        if (isChoose) {
            startAnimation();
            innerPaint.setColor(getColorForMode("choose"));
        } else {
            stopAnimation();
            innerPaint.setColor(getColorForMode(question.getGameMode()));
        }

        invalidate();
    }


}
