/*
 * Single jigsaw cell drawn entirely on a canvas: a themed background, a padded fill square
 * coloured by difficulty, a circular progress ring and a tinted lock icon. bind must run first,
 * because it creates the paints, rectangles and animator set that every later call uses. The
 * parent then calls loadLockDrawable with the cell size on each layout; that rebuilds the progress
 * paints and the fill rectangle and requests the lock image. setChoose toggles the selected look:
 * it switches the paints to the "choose" theme colours, records chooseMode for the lock tint, and
 * starts or stops a repeating pulse.
 */
package com.minovex.business.home.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.common.theme.ThemeManager;
import com.minovex.question.data.QuestionProgress;

import java.util.Collection;
import java.util.Iterator;

public class GalleryJigsawChildView extends View {
    private Paint fillPaint;
    private Paint progressInPaint;
    private Paint progressOutPaint;
    private Paint backgroundPaint;
    private Paint shadowPaint;
    private RectF progressRect;
    private RectF fillRect;
    private Path clipPath;
    private float[] cornerRadii;
    private Drawable lockDrawable;
    
    private QuestionProgress jigsawItem;
    private QuestionBean question;
    private AnimatorSet animatorSet;

    /**
     * Mode name used to tint the lock. It is "choose" while the cell is selected and otherwise the
     * question's difficulty name. It stays null until setChoose runs or the lock image finishes
     * loading.
     */
    private String chooseMode; //当前控件的mode选择色
    
    public GalleryJigsawChildView(Context context) {
        this(context, null);
    }
    
    public GalleryJigsawChildView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GalleryJigsawChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Acts only while the set is running. Ending the set and then each child animator snaps scaleX
     * and scaleY to their end value of 1, so a deselected cell is not left enlarged.
     */
    private void stopAnimation() {
        if (animatorSet.isRunning()) {
            animatorSet.end();
            Collection<Animator> animatorCollection = animatorSet.getChildAnimations();
            Iterator<Animator> iterator = animatorCollection.iterator();
            while (iterator.hasNext()) {
                Animator animator = iterator.next();
                animator.end();
            }
        }
    }
    
    private void startAnimation() {
        // Brought to front so the enlarged cell is not covered by its neighbours while it pulses.
        // bringToFront requests a layout and this runs from the parent's onLayout, so it is
        // skipped once the cell is already frontmost.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (group.indexOfChild(this) != group.getChildCount() - 1) {
                bringToFront();
            }
        }
        if (animatorSet.isRunning()) {
            return;
        }
        // A fresh set per start, so a stop and restart does not add animators to the ended set.
        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorx;
        ObjectAnimator objectAnimatory;
        // Each axis goes 1 → 1.12 → 1 and repeats forever (repeat count -1) until stopAnimation
        // ends it. setDuration on the set gives each child 1300 ms per cycle.
        objectAnimatorx = ObjectAnimator.ofFloat(this, "scaleX", 1, 1.12f, 1);
        objectAnimatorx.setRepeatCount(-1);
        objectAnimatory = ObjectAnimator.ofFloat(this, "scaleY", 1, 1.12f, 1);
        objectAnimatory.setRepeatCount(-1);
        animatorSet.playTogether(objectAnimatorx, objectAnimatory);
        animatorSet.setDuration(1300);
        animatorSet.start();
    }
    
    /**
     * Resets the cell for a new item. Fresh paints are created, a pulse left running from the
     * previous item is stopped, and a new empty animator set means the animation methods never see
     * null. The progress colours set here are replaced by difficulty colours in loadLockDrawable.
     */
    public void bind(QuestionProgress item) {
        jigsawItem = item;
        question = item.getQuestion();
        
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        
        if (animatorSet != null) {
            stopAnimation();
        }
        animatorSet = new AnimatorSet();
        
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        
        clipPath = new Path();
        
        progressOutPaint = new Paint();
        progressOutPaint.setAntiAlias(true);
        progressOutPaint
            .setColor(ThemeManager.getInstance().getColor(R.attr.activeJigsawProgressOutColor));
        progressOutPaint.setStyle(Paint.Style.STROKE);
        
        progressInPaint = new Paint();
        progressInPaint.setAntiAlias(true);
        progressInPaint
            .setColor(ThemeManager.getInstance().getColor(R.attr.activeJigsawProgressInColor));
        progressInPaint.setStyle(Paint.Style.STROKE);
        
        progressRect = new RectF();
        fillRect = new RectF();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters here. The clip set in drawClip stays on the canvas, so the ring and the
        // lock drawn after it are confined to the fill rectangle. The background is drawn first so
        // it still covers the whole cell.
        canvas.drawRect(0,0,getWidth(), getHeight(), backgroundPaint);
        drawClip(canvas);
        drawProgress(canvas);
        drawLock(canvas);
        super.onDraw(canvas);
    }
    
    private void drawProgress(Canvas canvas) {
        // Nothing is drawn at zero progress, so an unstarted puzzle shows no ring.
        if (jigsawItem.getProgress() == 0) {
            return;
        }
        if (progressOutPaint == null || progressInPaint == null || progressRect == null) {
            return;
        }
        // The outer paint draws the full track. The inner arc starts at 270°, the top, and sweeps
        // clockwise by 360 times the progress, so a progress of 1 closes the circle.
        canvas.drawArc(progressRect, 0, 360, false, progressOutPaint);
        canvas
            .drawArc(progressRect, 270, 360 * jigsawItem.getProgress(), false, progressInPaint);
    }

    private void drawClip(Canvas canvas) {
        if (clipPath != null && fillPaint != null && fillRect != null) {
            // The path rectangle is the padded fill rectangle itself, so clipping to it and
            // filling it cover the same square inside the 3% border.
            clipPath.addRect(fillRect, Path.Direction.CW);
            canvas.clipPath(clipPath);
            canvas.drawRect(fillRect, fillPaint);
        }
    }
    
    private void drawLock(Canvas canvas) {
        if (shadowPaint == null || lockDrawable == null) {
            return;
        }
        // SRC_IN keeps the icon's shape and replaces its colours with the progress colour for
        // chooseMode. The bounds are inset by a quarter on each side: a 120 px cell gives 30 to
        // 90, half the cell, centred.
        lockDrawable.setColorFilter(
            new PorterDuffColorFilter(getProgressColor(chooseMode), PorterDuff.Mode.SRC_IN));
        lockDrawable.setBounds(getWidth() / 4, getHeight() / 4,
            getWidth() - getWidth() / 4, getHeight() - getHeight() / 4);
        lockDrawable.draw(canvas);
    }
    
    /**
     * Mode names are compared case-insensitively. "choose" picks the highlight colour, and any
     * other name, including null, falls back to easy. getLockColor (ring track) and
     * getProgressColor (arc and lock tint) follow the same rules.
     */
    private int getJigsawColor(String mode) {
        if (GameMode.MEDIUM.getName().equalsIgnoreCase(mode)){
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawMediumColor);
        } else if (GameMode.HARD.getName().equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawHardColor);
        } else if (GameMode.EXPERT.getName().equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawExpertColor);
        } else if ("choose".equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.activeJigsawChooseColor);
        } else {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawEasyColor);
        }
    }

    private int getLockColor(String mode) {
        if (GameMode.MEDIUM.getName().equalsIgnoreCase(mode)){
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawMediumLockColor);
        } else if (GameMode.HARD.getName().equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawHardLockColor);
        } else if (GameMode.EXPERT.getName().equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawExpertLockColor);
        } else if ("choose".equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawChooseLockColor);
        } else {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawEasyLockColor);
        }
    }

    private int getProgressColor(String mode) {
        if (GameMode.MEDIUM.getName().equalsIgnoreCase(mode)){
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawMediumProgressColor);
        } else if (GameMode.HARD.getName().equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawHardProgressColor);
        } else if (GameMode.EXPERT.getName().equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawExpertProgressColor);
        } else if ("choose".equalsIgnoreCase(mode)) {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawChooseProgressColor);
        } else {
            return ThemeManager.getInstance().getColor(R.attr.nonogramJigsawEasyProgressColor);
        }
    }
    
    private void updateFillColor() {
        // When the question carries no mode, the difficulty is derived from its grid width and
        // height. The same fallback is repeated wherever a mode name is needed.
        GameMode mode = question.getGameMode();
        if (mode == null) {
            mode = GameMode.fromSize(question.getWidth(), question.getHeight());
        }
        fillPaint.setColor(getJigsawColor(mode.getName()));
    }
    
    /**
     * The stroke is 4% and the ring diameter 74% of the cell width, centred by the leftover
     * margin. For a 100 px cell the stroke is 4 and the ring rect runs from 13 to 87 on both axes.
     * Only the width is used, so the ring stays circular.
     */
    private void initPaints(float width) {
        float storkeW = width * 0.04f;
        float arcWidth = width * 0.74f;
        GameMode mode = question.getGameMode();
        if (mode == null) {
            mode = GameMode.fromSize(question.getWidth(), question.getHeight());
        }
        progressOutPaint = new Paint();
        progressOutPaint.setAntiAlias(true);
        progressOutPaint.setColor(getLockColor(mode.getName()));
        progressOutPaint.setStyle(Paint.Style.STROKE);
        progressOutPaint.setStrokeWidth(storkeW);
        
        progressInPaint = new Paint();
        progressInPaint.setAntiAlias(true);
        progressInPaint.setColor(getProgressColor(mode.getName()));
        progressInPaint.setStyle(Paint.Style.STROKE);
        progressInPaint.setStrokeWidth(storkeW);
        progressRect = new RectF((width - arcWidth) / 2, (width - arcWidth) / 2, arcWidth + (width - arcWidth) / 2, arcWidth + (width - arcWidth) / 2);
    }
    
    /**
     * The fill is inset by 3% of the width on every side, e.g. 3 px for a 100 px cell. A collected
     * item counts as the selected cell and gets the pulse and highlight colours; the others get
     * their difficulty fill. The background then takes the theme filter colour in place of bind's
     * white.
     */
    private void initRects(float width, float height) {
        int backgroundColor = ThemeManager.getInstance().getColor(R.attr.commonFliterColor);
        float padding = width * 0.03f;
        fillRect = new RectF(padding, padding, width - padding, height - padding);
        if (jigsawItem.isCollected()) {
            setChoose(true);
        } else {
            updateFillColor();
        }
        backgroundPaint.setColor(backgroundColor);
    }
    
    /**
     * Reuses the eight-entry array, which holds x and y radii for the four corners, and sets every
     * radius to zero.
     */
    private void initCornerRadii() {
        if (cornerRadii == null) {
            cornerRadii = new float[8];
        }
        float cornerRadius = 0;
        cornerRadii[0] = cornerRadius;
        cornerRadii[1] = cornerRadius;
        cornerRadii[2] = cornerRadius;
        cornerRadii[3] = cornerRadius;
        cornerRadii[4] = cornerRadius;
        cornerRadii[5] = cornerRadius;
        cornerRadii[6] = cornerRadius;
        cornerRadii[7] = cornerRadius;
    }
    
    /**
     * Called by the parent with the cell size. The paints and rectangles are rebuilt on every
     * call, while the lock image, at a third of the cell size, is requested only while no drawable
     * has arrived.
     */
    public void loadLockDrawable(float width, float height) {
        initPaints(width);
        initRects(width, height);
        initCornerRadii();
        
        if (lockDrawable == null) {
            Glide.with(getContext()).asDrawable()
                .load(R.mipmap.active_jigsaw_lock)
                .override((int)(width / 3), (int)(height / 3))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // chooseMode is filled only if setChoose has not already set it, so a
                        // selected cell keeps its "choose" tint.
                        GameMode mode = question.getGameMode();
                        if (mode == null) {
                            mode = GameMode.fromSize(question.getWidth(), question.getHeight());
                        }
                        if (chooseMode == null){
                            chooseMode = mode.getName();
                        }
                        lockDrawable = resource;
                        invalidate();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        }
    }
    
    /**
     * Requires bind first, since all three paints are used directly. Deselecting restores the
     * difficulty colours and falls back to the grid size for the mode when the question has none.
     */
    public void setChoose(boolean isChoose) {
        if (isChoose) {
            startAnimation();
            fillPaint.setColor(getJigsawColor("choose"));
            progressInPaint.setColor(getProgressColor("choose"));
            progressOutPaint.setColor(getLockColor("choose"));
            chooseMode = "choose";
        } else {
            stopAnimation();
            GameMode mode = question.getGameMode();
            if (mode == null) {
                mode = GameMode.fromSize(question.getWidth(), question.getHeight());
            }
            fillPaint.setColor(getJigsawColor(mode.getName()));
            progressInPaint.setColor(getProgressColor(mode.getName()));
            progressOutPaint.setColor(getLockColor(mode.getName()));
            chooseMode = mode.getName();
        }
        invalidate();
    }
}
