/*
 * Shared state and helpers for guide steps: each subclass sets the host, views and area lists, and
 * show and hide drive the step. fillAnswers writes the answer into every editable cell of the
 * need-fill areas whose value differs from it. safeTopHeight reads the inset of the nearest
 * SafeTopFrameLayout at or above the board. The animation helpers place a view from window
 * coordinates and start endless loops that callers keep and cancel.
 */
package com.minovex.business.guide.step;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.minovex.business.game.GameBoard;
import com.minovex.business.game.view.NonogramInputView;
import com.minovex.business.guide.GuideArea;
import com.minovex.business.guide.GuideManager;
import com.minovex.business.guide.view.AutoPlayTextView;
import com.minovex.business.guide.view.GuideNonogramView;
import com.minovex.common.view.SafeTopFrameLayout;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;

import java.util.List;

public abstract class GuideStepBase {

    protected GuideManager host;
    protected NonogramInputView inputView;
    protected View extraView;
    protected AutoPlayTextView textView;
    public GuideNonogramView guideView;

    /**
     * Set by the subclasses' hide; their text callbacks check it and return early.
     */
    protected boolean stopped;

    /**
     * Last set started by playLoopingMove, cancelled when a new one starts so only one such loop
     * from this step runs at a time.
     */
    private AnimatorSet animatorSet;

    /**
     * Area lists handed to the guide view; fillAnswers allows needFillAreas to be null.
     */
    protected List<GuideArea> highlightAreas;
    protected List<GuideArea> needFillAreas;
    protected List<GuideArea> canSelectAreas;

    public abstract void show();

    public abstract void hide();

    // 填充答案
    public void fillAnswers(GameData gameData) {

        // A step that builds no need-fill list writes nothing.
        if (needFillAreas == null) return;

        GameBoard gameBoard = new GameBoard(gameData);

        for (GuideArea area : needFillAreas) {

            int rowStart = area.getRowStart();
            int colStart = area.getColStart();
            int rowEnd = area.getRowEnd();
            int colEnd = area.getColEnd();

            // Row and column bounds are inclusive, so an area whose start equals its end on both
            // axes covers one cell.
            for (int row = rowStart; row <= rowEnd; row++) {
                for (int col = colStart; col <= colEnd; col++) {
                    CellData cellData = gameBoard.getCell(row, col);

                    // Only editable cells whose value differs from the answer are written and
                    // added to the fill order.
                    if (cellData.isCanEdit() && cellData.getFilledNum() != cellData.getAnswerNum()) {
                        cellData.setFilledNum(cellData.getAnswerNum());
                        gameData.addFillOrder(row, col);
                    }

                }
            }

        }

    }

    /**
     * Returns 0 when no SafeTopFrameLayout encloses the board.
     */
    public int safeTopHeight() {
        SafeTopFrameLayout layout = findSafeTopLayout(guideView);
        if (layout == null) return 0;
        return layout.getSafeTop();
    }


    /**
     * Checks the view itself first, then recurses up the parents; it ends with null at a null view
     * or at a parent that is not a View.
     */
    public SafeTopFrameLayout findSafeTopLayout(View iconView) {
        if (iconView == null) return null;
        if (iconView instanceof SafeTopFrameLayout) {
            return (SafeTopFrameLayout) iconView;
        }
        ViewParent parent = iconView.getParent();
        return parent instanceof View ? findSafeTopLayout((View) parent) : null;
    }

    // 在区域四分之一范围内斜向来回循环移动 view
    protected AnimatorSet playLoopingMove(View view, RectF centerRectF) {

        float safeTop = safeTopHeight();
        // E.g. translation (200, 500), safe top 40 and an 80×80 rect: Y loops between 480 and 460,
        // and X between 220 and 200.
        float startY = view.getTranslationY() - safeTop;
        float endY = startY + centerRectF.height() / 4;
        float startX = view.getTranslationX();
        float endX = startX + centerRectF.width() / 4;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        long duration = 750;
        // Values run from the offset end back to the start, with REVERSE and a repeat count of -1
        // (infinite), so the view rocks diagonally every 750 ms until cancelled.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, endY, startY).setDuration(duration);
        translationY.setRepeatMode(ValueAnimator.REVERSE);
        translationY.setRepeatCount(-1);
        translationY.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, endX, startX).setDuration(duration);
        translationX.setRepeatMode(ValueAnimator.REVERSE);
        translationX.setRepeatCount(-1);
        translationX.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.playTogether(translationY, translationX);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Loops one named float property from values1 to values2 over 1.5 s, jumping back each time
     * (RESTART) and repeating forever; the caller must keep and cancel the result.
     */
    protected ObjectAnimator animateProperty(View handView, float values1, float values2, String propertyName) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(handView, propertyName, values1, values2).setDuration(1500);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        return animator;
    }

    protected ObjectAnimator animateHorizontal(View handView, GuideArea area) {

        RectF rectF = guideView.getAreaBounds(area);

        int[] location = new int[2];
        guideView.getLocationInWindow(location);

        int safeTop = safeTopHeight();

        // Half the rect height is the offset from the area edges, e.g. bounds left 0, right 400,
        // top 100, height 80, board at (20, 300), safe top 40: Y is 400 and X sweeps from 60 to
        // 380.
        float halfIconSize = rectF.height() / 2;
        float startY = location[1] + rectF.top + halfIconSize - safeTop;
        float startX = location[0] + rectF.left + halfIconSize;
        float endX = location[0] + rectF.right - halfIconSize;

        handView.setTranslationX(startX);
        handView.setTranslationY(startY);
        handView.setVisibility(View.VISIBLE);

        // The property is passed by its name string, so ObjectAnimator looks it up on the view by
        // name.
        return animateProperty(handView, startX, endX, View.TRANSLATION_X.getName());
    }

    protected ObjectAnimator animateVertical(View hintView, GuideArea area) {

        RectF rectF = guideView.getAreaBounds(area);

        int[] location = new int[2];
        guideView.getLocationInWindow(location);

        int safeTop = safeTopHeight();

        // Same scheme turned vertical, with both Y ends reduced by the safe top, e.g. left 50,
        // width 60, top 0, bottom 300, board at (10, 200), safe top 40: X is 90 and Y sweeps from
        // 190 to 430.
        float halfIconSize = rectF.width() / 2;
        float startX = location[0] + rectF.left + halfIconSize;
        float startY = location[1] + rectF.top + halfIconSize - safeTop;
        float endY = location[1] + rectF.bottom - halfIconSize - safeTop;

        hintView.setTranslationX(startX);
        hintView.setTranslationY(startY);
        hintView.setVisibility(View.VISIBLE);

        return animateProperty(hintView, startY, endY, View.TRANSLATION_Y.getName());
    }

}
