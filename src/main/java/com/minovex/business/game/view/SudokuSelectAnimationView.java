/*
 * A FrameLayout overlay that keeps itself square at the width of an attached view and hands out
 * highlight cells as child views. Each cell stacks a shadow image shifted 2dp down under a
 * highlight image inset 4dp and tinted with the theme's select color. setAttachView registers for
 * layout callbacks, loads drawables and sizes on a background thread, and reads the current
 * highlight color. Theme changes recolor every highlight image already made, but only after the
 * resources have loaded. getView returns a recycled cell first and creates and adds a new child
 * otherwise.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.common.theme.OnThemeChangeListener;
import com.minovex.common.theme.SudokuTheme;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.DrawableTinter;

import java.util.ArrayList;
import java.util.List;

public class SudokuSelectAnimationView extends FrameLayout implements
        ViewTreeObserver.OnGlobalLayoutListener, OnThemeChangeListener {


    /**
     * The view whose width sets this overlay's width and height.
     */
    private View attachView;
    /**
     * Starts at -1, which no real width equals, so the first layout callback always applies a
     * size.
     */
    private int lastWidth = -1;
    private Drawable highlightDrawable;
    private Drawable shadowDrawable;
    private int highlightColor;
    private int cellInset;
    private int shadowMargin;
    /**
     * Created lazily; getView removes and returns entries from the front before it creates a new
     * cell.
     */
    private List<View> recycledViews;
    /**
     * Every highlight image created, kept so that onThemeChanged can recolor all of them.
     */
    private List<ImageView> highlightViews;
    /**
     * Set last by the background thread in setAttachView; until it is set, onThemeChanged skips
     * recoloring.
     */
    private boolean resourcesLoaded;

    public SudokuSelectAnimationView(@NonNull Context context, @Nullable AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Cells created before the background load finishes get null drawables and zero inset and
     * margin, since those fields are still unset.
     */
    private View getView() {
        if (recycledViews == null) {
            recycledViews = new ArrayList<>();
        }
        if (recycledViews.size() == 0) {
            View nonogramCell = createHighlightCell();
            nonogramCell.setLayoutDirection(LAYOUT_DIRECTION_LTR);
            addView(nonogramCell);
            return nonogramCell;
        }
        return recycledViews.remove(0);
    }

    /**
     * The shadow is added first so that the highlight is drawn on top of it; SRC_IN keeps the
     * highlight drawable's shape and replaces its color with highlightColor.
     */
    private View createHighlightCell() {
        if (highlightViews == null) {
            highlightViews = new ArrayList<>(9);
        }
        FrameLayout frameLayout = new FrameLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        ImageView shadowView = new ImageView(getContext());
        highlightViews.add(imageView);
        imageView.setImageDrawable(highlightDrawable);
        imageView.setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
        shadowView.setImageDrawable(shadowDrawable);
        LayoutParams shadowLayoutParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        shadowLayoutParams.topMargin = shadowMargin;
        frameLayout.addView(shadowView, shadowLayoutParams);

        LayoutParams imageLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageLayoutParams.setMargins(cellInset, cellInset, cellInset, cellInset);
        frameLayout.addView(imageView,
                imageLayoutParams);
        return frameLayout;
    }

    /**
     * Always refreshes highlightColor, even before any cell exists, so cells created later pick it
     * up; the theme argument is not used.
     */
    @Override
    public void onThemeChanged(SudokuTheme theme) {
        highlightColor = ThemeManager.getInstance()
                .getThemedColor(getContext(), R.attr.selectSameNumberColor);
        if (highlightViews == null) {
            return;
        }
        if (!resourcesLoaded) {
            return;
        }
        for (ImageView view : highlightViews) {
            view.setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
    }

    /**
     * Acts only when the attached view's width has changed. setLayoutParams triggers another
     * layout pass, and the equality check stops that from repeating forever. For example, an
     * attached width of 900 gives a 900x900 overlay. Does nothing while there are no layout
     * params.
     */
    @Override
    public void onGlobalLayout() {
        if (attachView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) return;
        if (lastWidth == attachView.getWidth()) {
            return;
        }
        lastWidth = attachView.getWidth();
        layoutParams.width = lastWidth;
        layoutParams.height = layoutParams.width;
        setLayoutParams(layoutParams);
    }

    /**
     * Layout sizing, resource loading on a worker thread, and reading the highlight color all
     * start here, so getView and theme changes depend on this being called first.
     */
    public void setAttachView(View attachView) {
        long t = System.currentTimeMillis();
        this.attachView = attachView;
        // Width 0 means attachView has not been laid out yet, so sizing waits for the global
        // layout callback; otherwise the overlay is sized now and kept in step by the callback.
        attachView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (attachView.getWidth() != 0) {
            onGlobalLayout();
        }
        // Loads both drawables, tints the shadow with a fixed ARGB color through DrawableTinter,
        // converts the inset and margin to pixels, and sets resourcesLoaded after all of them.
        new Thread() {
            @Override
            public void run() {
                highlightDrawable =
                        getResources().getDrawable(R.mipmap.ic_highlight_cell_anim);
                shadowDrawable =
                        getResources().getDrawable(R.mipmap.ic_highlight_cell_anim_shadow);
                shadowDrawable =
                        DrawableTinter.tint(shadowDrawable, Color.parseColor("#36000000"));
                cellInset = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_4);
                shadowMargin = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_2);
                resourcesLoaded = true;
            }
        }.start();
        // Reads the highlight color right away; recoloring is skipped unless the worker thread has
        // already finished.
        onThemeChanged(null);
        long t2 = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append("time:").append(t2 - t);
    }
}
