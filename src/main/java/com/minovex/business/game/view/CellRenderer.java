/*
 * Draws one cell of the nonogram board onto the owning view's canvas and tracks the state it
 * shows. The state comes from the bound CellData: the filled number for editable cells, the answer
 * number otherwise. An overlay state, drawn with the hint colours, can be shown while the cell is
 * blank. Each draw stacks layers in a fixed order: base fill, then placeholder or guide cross,
 * then the state or overlay mark with the wave tint, and last clearPaint, which startFadeOut
 * animates for an error flash. CellPaints owns every Paint and colour, and setBounds must run
 * before any draw because every layer is drawn from bounds or strokeRect.
 */
package com.minovex.business.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.business.game.GameMode;
import com.minovex.business.smarthint.bean.SmartHintStepType;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;

public class CellRenderer implements Cloneable {
    private final BaseNonogramView view;
    private CellData cellData;
    /**
     * 0: blank
     * 1: drawn with a cross mark
     * 2: drawn as a filled square
     */
    private int state;

    @Override
    @NonNull
    public CellRenderer clone() {
        // The copy shares the view and index but starts blank: cell data, state, overlay,
        // highlight, hint step and any running fade are not carried over, and its paints are
        // rebuilt from the theme.
        CellRenderer copy = new CellRenderer(this.view, this.index);
        RectF bounds = new RectF();
        // A new RectF is used so that changing one cell's bounds later does not move the other
        // cell.
        bounds.set(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
        // The outline width was set from an int in setBounds, so reading it back and casting it
        // loses nothing.
        copy.setBounds(bounds, (int) this.paints.outlinePaint.getStrokeWidth());
        return copy;
    }

    /**
     * Binds the cell data at this cell's index and applies the stroke widths of the game mode.
     */
    public void bindGameData(GameData data) {
        // Requires the game's cell list to hold an entry at this index. The mode widths set here
        // last only until the next refreshColors.
        setCellData(data.getCellDataList().get(getIndex()));
        paints.setStrokeWidthForMode(data.getGameMode());
    }

    public void setCellData(CellData cellData) {
        this.cellData = cellData;
        // Non-editable cells are drawn in their answer state whatever was entered; editable cells
        // show their filled number.
        if (cellData.isCanEdit()) {
            this.state = cellData.getFilledNum();
        } else {
            this.state = cellData.getAnswerNum();
        }
    }

    /**
     * Same values as {@link #state}; only set while the cell is blank.
     */
    private int overlayState;

    private final CellPaints paints;

    /**
     * Smart hint step of this cell, {@link SmartHintStepType#DEFAULT} by default.
     */
    private SmartHintStepType hintStep;

    private ValueAnimator fadeAnimator;

    private Matrix hintMatrix;

    /**
     * The bounds of the cell.
     */
    private RectF bounds;
    /**
     * {@link #bounds} expanded by half the stroke width, used to draw the outline.
     */
    private RectF strokeRect;

    /**
     * Mark the cell in highlight state, and highlight is cross mark.
     */
    private boolean highlighted;

    private int cornerRadius;
    private float crossPadding;

    public CellRenderer(BaseNonogramView nonogramView, int index) {
        this.view = nonogramView;
        // Read once. When true, the guide cross for blank cells in input type 1 is never drawn.
        readOnly = nonogramView.canShowHeadHints();
        paints = new CellPaints();
        paints.init(nonogramView.getContext(), nonogramView, nonogramView.isInEditMode());
        this.index = index;
        this.state = 0;
        this.hintStep = SmartHintStepType.DEFAULT;
        // This is only a starting value, because each drawCrossMark call replaces it with 23.35%
        // of the cell width.
        this.crossPadding = DisplayUtil.dimenToPixels(nonogramView.getContext(), R.dimen.dp_3);
        this.cornerRadius = DisplayUtil.dimenToPixels(nonogramView.getContext(), R.dimen.dp_3);
    }

    private final int index;
    private final boolean readOnly;

    private Paint getBasePaint() {
        return paints.backgroundPaint;
    }

    public void drawCell(Canvas canvas) {
        drawCellContent(canvas, true);
    }

    /**
     * A false showNumbers skips only the placeholder and guide layer; the state mark, highlight
     * and error tint are still drawn.
     */
    public void drawCellContent(Canvas canvas, boolean showNumbers) {
        // 底层
        canvas.drawRect(bounds, getBasePaint());
        if (showNumbers) {
            // The placeholder wins over the guide cross. Both apply only when state is 0, whatever
            // the overlay holds.
            if (view.getHintEnable() && state == 0 && view.isPlaceHolderHintState()) {
                drawHintPlaceholder(canvas, paints.hintPaint);
            } else if (view.getInputType() == 1 && state == 0 && !readOnly) {
                drawCrossMark(canvas, paints.guidePaint);
            }
        }
        // 顶层
        if (state == 1 || overlayState == 1) {
            // Draw the cross-marked cell
            // Draw the animated background color
            canvas.drawRect(bounds, paints.cellBackgroundPaint);
            // draw fill stroke
            if (state == 1) {
                // The cross-mark branch is checked first, so a cell with state or overlay 1 never
                // shows the highlight. The shared paint's colour is set on every draw: fillColor
                // for entered marks, hintFillColor for overlay-only marks.
                paints.fillStrokePaint.setColor(paints.fillColor);
            } else {
                paints.fillStrokePaint.setColor(paints.hintFillColor);
            }
            // draw stroke
           drawCrossMark(canvas, paints.fillStrokePaint);
        } else if (highlighted && state != 2 && overlayState != 2) {
            // Draw highlight
            drawCrossMark(canvas, paints.guidePaint);
        } else if (state == 2 || overlayState == 2) {
            // Draw the filled cell
            if (state == 2) {
                // The highlight applies only when neither state nor overlay is 2, so a filled cell
                // hides it. Here a real fill uses crossColor and outlineColor, an overlay-only
                // fill uses the hint pair, and the wave tint is painted over the fill before the
                // outline.
                paints.crossPaint.setColor(paints.crossColor);
                paints.outlinePaint.setColor(paints.outlineColor);
            } else {
                paints.crossPaint.setColor(paints.hintCrossColor);
                paints.outlinePaint.setColor(paints.outlineAltColor);
            }
            // Fill the cell
            canvas.drawRect(getBounds(), paints.crossPaint);
            // Draw the animated background color
            canvas.drawRect(bounds, paints.cellBackgroundPaint);
            // Draw outline
            canvas.drawRect(strokeRect, paints.outlinePaint);
        }
        // Drawn last so the error tint covers every layer; between fades clearPaint is transparent
        // and changes nothing.
        canvas.drawRect(bounds, paints.clearPaint);
    }

    public void startFadeOut(long duration) {
        // Each call builds a new animator from errorColor to transparent. ArgbEvaluator is needed
        // because ofInt would otherwise interpolate the packed colour as a plain number.
        // AccelerateInterpolator keeps the tint strong early and drops it faster near the end.
        fadeAnimator = ValueAnimator.ofInt(paints.errorColor, Color.TRANSPARENT);
        fadeAnimator.setDuration(duration);
        fadeAnimator.setEvaluator(new ArgbEvaluator());
        fadeAnimator.setInterpolator(new AccelerateInterpolator());
        fadeAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            paints.clearPaint.setColor(animatedValue);
            view.invalidate();
        });
        // On cancel the tint is reset at once, so a cancelled fade never leaves a half-faded cell;
        // a normal end already lands on transparent.
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                paints.clearPaint.setColor(Color.TRANSPARENT);
                view.invalidate();
                fadeAnimator = null;
            }
        });
        fadeAnimator.start();
    }

    public void setBounds(RectF bounds, int strokeWidth) {
        // The RectF is kept by reference, not copied. Example: bounds 0,0,40,40 with strokeWidth 2
        // give padding 1 and strokeRect -1,-1,41,41. A 2px stroke centred on that edge covers -2
        // to 0, so the outline sits just outside the cell without covering it.
        this.bounds = bounds;
        float padding = strokeWidth / 2F;
        this.strokeRect = new RectF(bounds.left - padding, bounds.top - padding, bounds.right + padding,
                bounds.bottom + padding);
        this.paints.outlinePaint.setStrokeWidth(strokeWidth);
    }

    public void setHintStep(SmartHintStepType hintStep) {
        this.hintStep = hintStep;
    }

    public void cancelFadeOut() {
        // Does nothing when no fade is running; cancel() fires the listener's reset to
        // transparent.
        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
            this.fadeAnimator = null;
        }
    }

    protected void refreshColors() {
        paints.refreshColors();
    }

    public void setBackgroundColor(int color) {
        // Sets the wave tint layer used by drawCellContent. CellWaveAnimator animates it, and
        // CellResetListener sets it back to 0 (transparent).
        paints.cellBackgroundPaint.setColor(color);
    }

    public void drawRoundedCell(Canvas canvas, Paint paint) {
        RectF bounds = getBounds();
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    /**
     * Draws the hint placeholder bitmap centered in the cell, scaled to 60% of the cell width.
     */
    public void drawHintPlaceholder(Canvas canvas, Paint paint) {
        Bitmap bitmap = view.getHintPlaceHolder();
        if (bitmap == null) {
            return;
        }
        // The matrix is reused across draws and reset each time, so no scale or shift carries over
        // from the previous cell size.
        if (hintMatrix == null) {
            hintMatrix = new Matrix();
        }
        hintMatrix.reset();
        int width = bitmap.getWidth();
        RectF bounds = this.bounds;
        float scaleCf = 0.6F;
        // Example: a bitmap 50 wide in a 100px cell gives scaledSize 60, scale 1.2 and offsets
        // left+20 and top+20. The same scale on both axes keeps the bitmap's aspect ratio.
        float scaledSize = bounds.width() * scaleCf;
        float scale = scaledSize / width;
        hintMatrix.postScale(scale, scale);
        float offsetX = bounds.left + (bounds.width() - scaledSize) / 2;
        float offsetY = bounds.top + (bounds.height() - scaledSize) / 2;
        hintMatrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(view.getHintPlaceHolder(), hintMatrix, paint);
    }

    /**
     * rect is a caller-supplied scratch rectangle overwritten in place. Example: a 100px cell gets
     * 20.35px padding per side, so the rounded rect spans 20.35 to 79.65 on each axis.
     */
    public void drawInsetRoundRect(Canvas canvas, RectF rect, Paint paint) {
        RectF bounds = getBounds();
        float innerRectPaddingCf = 0.2035F;
        float padding = bounds.width() * innerRectPaddingCf;
        rect.set(bounds.left + padding, bounds.top + padding, bounds.right - padding, bounds.bottom - padding);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    public void drawCross(Canvas canvas, Paint paint) {
        RectF bounds = getBounds();
        // Both diagonals are inset by 23.35% of the width, so a 100px cell draws lines from 23.35
        // to 76.65. Unlike drawCrossMark, this leaves crossPadding untouched.
        float padding = bounds.width() * 0.2335F;
        canvas.drawLine(bounds.left + padding, bounds.top + padding, bounds.right - padding, bounds.bottom - padding,
                paint);
        canvas.drawLine(bounds.left + padding, bounds.bottom - padding, bounds.right - padding, bounds.top + padding,
                paint);
    }

    public void drawCrossMark(Canvas canvas, Paint paint) {
        RectF bounds = getBounds();
        // The geometry matches drawCross, but the padding is stored in crossPadding on every call.
        // This one method draws entered marks, hint marks and the guide cross.
        this.crossPadding = bounds.width() * 0.2335F;
        canvas.drawLine(bounds.left + crossPadding, bounds.top + crossPadding, bounds.right - crossPadding,
                bounds.bottom - crossPadding,
                paint);
        canvas.drawLine(bounds.left + crossPadding, bounds.bottom - crossPadding, bounds.right - crossPadding,
                bounds.top + crossPadding,
                paint);
    }

    public int getIndex() {
        return this.index;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getFilledColor() {
        // Gives the start colour of a wave on this cell, and getStateTextColor gives the end
        // colour. Both read state only, not overlayState, so a blank cell animates from
        // transparent to transparent.
        if (this.state == 1) {
            return paints.lightColor;
        } else if (this.state == 2) {
            return paints.primaryColor;
        } else {
            return Color.TRANSPARENT;
        }
    }

    public int getStateTextColor() {
        if (this.state == 1) {
            return paints.whiteColor;
        } else if (this.state == 2) {
            return paints.secondaryColor;
        } else {
            return Color.TRANSPARENT;
        }
    }

    public CellData getCellData() {
        return cellData;
    }

    public int getHeight() {
        // The cast truncates the height, and 0 is returned before setBounds has run.
        return bounds == null ? 0 : (int) (this.bounds.bottom - this.bounds.top);
    }

    public int getWidth() {
        return bounds == null ? 0 : (int) (this.bounds.right - this.bounds.left);
    }

    public BaseNonogramView getView() {
        return this.view;
    }

    public RectF getBounds() {
        return bounds;
    }

    public SmartHintStepType getHintStep() {
        return hintStep;
    }

    public RectF getStrokeRect() {
        return this.strokeRect;
    }

    public void setOverlayState(int overlayState) {
        // Ignored while the cell already holds a value. The overlay is kept until
        // resetOverlayState, even if state changes later.
        if (state == 0) {
            this.overlayState = overlayState;
        }
    }

    public void resetOverlayState() {
        this.overlayState = 0;
    }

    /**
     * Each renderer creates its own CellPaints, so colours set on a paint while drawing one cell
     * do not reach another cell.
     */
    static class CellPaints {
        private int fillColor;
        private int crossColor;
        private int outlineColor;
        private int hintFillColor;
        private int hintCrossColor;
        private int outlineAltColor;
        int primaryColor;
        int secondaryColor;
        int lightColor;
        int errorColor;
        int whiteColor;
        BaseNonogramView view;
        Paint backgroundPaint;
        Paint outlinePaint;
        Paint fillStrokePaint;
        Paint crossPaint;
        Paint cellBackgroundPaint;
        Paint guidePaint;
        Paint hintPaint;
        Paint clearPaint;
        private Context context;

        public void init(Context context, BaseNonogramView nonogramView, boolean editMode) {
            this.context = context;
            this.view = nonogramView;

            backgroundPaint = new Paint();
            hintPaint = new Paint();
            fillStrokePaint = new Paint();
            crossPaint = new Paint();
            guidePaint = new Paint();

            outlinePaint = new Paint();
            // Only the outline is stroked, and setBounds gives it its width.
            outlinePaint.setStyle(Paint.Style.STROKE);
            fillStrokePaint.setAntiAlias(true);
            crossPaint.setAntiAlias(true);
            guidePaint.setAntiAlias(true);
            fillStrokePaint.setStrokeCap(Paint.Cap.ROUND);
            guidePaint.setStrokeCap(Paint.Cap.ROUND);

            clearPaint = new Paint();
            clearPaint.setAntiAlias(true);
            cellBackgroundPaint = new Paint();
            cellBackgroundPaint.setColor(Color.TRANSPARENT);
            refreshColors();
        }

        /**
         * Resets fillStrokePaint and guidePaint to dp_5 widths, which undoes
         * setStrokeWidthForMode, so bindGameData has to run again to get the mode widths back. It
         * also puts clearPaint back to transparent.
         */
        public void refreshColors() {
            int cellAnimColor = ThemeManager.getInstance().getColors(context,
                    new int[]{R.attr.sudokuColor, R.attr.sudokuClashColor, R.attr.commonColor2, R.attr.cellAnimColor})[3];

            backgroundPaint.setColor(ThemeManager.getInstance().getColor(R.attr.commonColor));
            this.primaryColor = Color.parseColor("#3E6CD5");
            this.secondaryColor = Color.parseColor("#3A5A82");
            this.lightColor = Color.parseColor("#CCD6F0");
            this.whiteColor = Color.parseColor("#FFFFFF");

            clearPaint.setColor(Color.TRANSPARENT);

            this.errorColor = Color.parseColor("#FF6A4A");

            // Entered fills and crosses share the theme's nonogram colour.
            this.fillColor = ThemeManager.getInstance().getColor(R.attr.nonogramColor);
            this.crossColor = ThemeManager.getInstance().getColor(R.attr.nonogramColor);

            this.hintFillColor = Color.parseColor("#A7CEFF");
            this.hintCrossColor = Color.parseColor("#A7CEFF");
            this.outlineColor = Color.parseColor("#37405C");
            this.outlineAltColor = Color.parseColor("#37405C");
            fillStrokePaint.setColor(fillColor);
            fillStrokePaint.setStrokeWidth(DisplayUtil.dimenToPixels(context,R.dimen.dp_5));
            outlinePaint.setColor(outlineColor);
            guidePaint.setColor(ThemeManager.getInstance().getColor(R.attr.guideTipColor));
            guidePaint.setStrokeWidth(DisplayUtil.dimenToPixels(context, R.dimen.dp_5));
            crossPaint.setColor(this.crossColor);
        }

        /**
         * Uses dp_4_5f, dp_3, dp_2 and dp_1_5f for EASY, MEDIUM, HARD and EXPERT; any other mode
         * keeps the current widths.
         */
        public void setStrokeWidthForMode(GameMode gameMode) {

            if (gameMode == GameMode.EASY) {
                int strokeWidth = DisplayUtil.dimenToPixels(context, R.dimen.dp_4_5f);
                this.fillStrokePaint.setStrokeWidth(strokeWidth);
                this.guidePaint.setStrokeWidth(strokeWidth);
            } else if (gameMode == GameMode.MEDIUM) {
                int strokeWidth = DisplayUtil.dimenToPixels(context, R.dimen.dp_3);
                this.fillStrokePaint.setStrokeWidth(strokeWidth);
                this.guidePaint.setStrokeWidth(strokeWidth);
            } else if (gameMode == GameMode.HARD) {
                int strokeWidth = DisplayUtil.dimenToPixels(context, R.dimen.dp_2);
                this.fillStrokePaint.setStrokeWidth(strokeWidth);
                this.guidePaint.setStrokeWidth(strokeWidth);
            } else if (gameMode == GameMode.EXPERT) {
                int strokeWidth = DisplayUtil.dimenToPixels(context, R.dimen.dp_1_5f);
                this.fillStrokePaint.setStrokeWidth(strokeWidth);
                this.guidePaint.setStrokeWidth(strokeWidth);
            }
        }
    }
}
