/*
 * Guides a single-area fill on the board with input type 2 while a hand view loops over the area.
 * show either plays the step text and waits for it to finish, or, when the text view already shows
 * text, runs highlightCallback at once. That callback unlocks the one area, places the hand at its
 * center and starts the loop, which the first touch on the area stops. Filling the area calls
 * completeCallback and the host moves on, while hide sets stopped and clears what the step
 * installed.
 */
package com.minovex.business.guide.step;

import android.animation.AnimatorSet;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.beatles.nonogram.R;
import com.minovex.business.game.view.NonogramInputView;
import com.minovex.business.guide.GuideArea;
import com.minovex.business.guide.GuideManager;
import com.minovex.business.guide.view.AutoPlayTextView;
import com.minovex.business.guide.view.GuideNonogramView;
import com.minovex.callback.Action;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameData;

import java.util.ArrayList;
import java.util.List;

public class GuideStep9 extends GuideStepBase {

    /**
     * Single shared area behind all three lists and the hand's position.
     */
    private final GuideArea highlightArea = new GuideArea(2, 4, 2, 4);

    private View handView;
    private AnimatorSet handAnimator;


    /**
     * Fill-complete hook installed by highlightCallback and removed in hide.
     */
    private final Action completeCallback = () -> {
        host.nextStep();
    };

    private final Action highlightCallback = () -> {
        if (stopped) return;

        guideView.setOnTouchCallback(null);

        guideView.setHighlightAreas(highlightAreas);
        guideView.setCanSelectAreas(canSelectAreas);
        guideView.setNeedFillAreas(needFillAreas);
        guideView.setFillAreasComplete(completeCallback);

        guideView.invalidate();

        // 闪亮区域，展示填充动画
        RectF rectF = guideView.getAreaBounds(highlightArea);

        int[] location = new int[2];
        guideView.getLocationInWindow(location);

        // Half the rect width is used as the offset on both axes, e.g. bounds left 200, top 400,
        // width 80 with the board at (0, 300) give a start of (240, 740).
        float halfIconSize = rectF.width() / 2;
        float startX = location[0] + rectF.left + halfIconSize;
        float startY = location[1] + rectF.top + halfIconSize;

        // No safe-top inset is taken off here; playLoopingMove subtracts it when it builds the
        // loop's Y range.
        handView.setTranslationX(startX);
        handView.setTranslationY(startY);
        handView.setVisibility(View.VISIBLE);

        // The loop covers a quarter of the area's width and height; the base class cancels any
        // earlier set it started before starting this one.
        handAnimator = playLoopingMove(handView, rectF);

        // The first touch on the area stops the loop.
        guideView.setOnTouchSelectAreaCallback(()->{
            stopHandAnimation();
        });

    };

    public GuideStep9(GuideManager host, GuideNonogramView guideView, NonogramInputView inputView,
                      View extraView, AutoPlayTextView textView, View handView) {
        this.host = host;
        this.guideView = guideView;
        this.extraView = extraView;
        this.textView = textView;
        this.inputView = inputView;
        this.handView = handView;

        this.highlightAreas = createHighlightAreas();
        this.canSelectAreas = createCanSelectAreas();
        this.needFillAreas = createNeedFillAreas();
    }

    /**
     * Only cancels the loop; the hand view's visibility is not changed here.
     */
    private void stopHandAnimation() {
        if (handAnimator == null) return;
        handAnimator.cancel();
        handAnimator = null;
    }

    @Override
    public void show() {
        EventTracker.logEvent2("screen_guide_9");
        if (guideView.getGameData() == null) {
            int indexStep = host.indexOfStep(this);
            GameData gameData = host.createGuideGame(indexStep);
            guideView.setCellValue(gameData.getRowCount(), gameData.getColCount());
            guideView.loadGameData(gameData);
        }

        int type = 2;
        inputView.selectInput(type);
        guideView.setInputType(type);
        guideView.setCurrentStep(host.getCurrentStep());
        guideView.invalidate();

        // 禁止填写
        inputView.setTouchEnabled(false);

        // 文字
        String fullTextString = guideView.getResources().getString(R.string.guide_text_8);
        String hightLightTextString = guideView.getResources().getString(R.string.guide_step8_highlight_text);

        // Empty text means the text plays and highlightCallback waits for it; otherwise the
        // current text stays and the area is unlocked at once, with no touch-to-skip hook
        // installed.
        if (TextUtils.isEmpty(textView.getText())) {
            AutoPlayTextView textView = this.textView;
            textView.setFullText(fullTextString);
            textView.setHighlightText(hightLightTextString);
            textView.setListener(highlightCallback);
            textView.play();

            guideView.setOnTouchCallback(() -> {
                guideView.setOnTouchCallback(null);
                this.textView.performClick();
            });
        } else {
            highlightCallback.run();
        }

    }

    @Override
    public void hide() {
        // Does nothing when the loop never started.
        stopHandAnimation();

        stopped = true;

        if (guideView != null) {
            guideView.setFillAreasComplete(null);
            guideView.setOnTouchSelectAreaCallback(null);

            guideView.setHighlightAreas(null);
            guideView.setCanSelectAreas(null);
            guideView.setNeedFillAreas(null);
        }
    }

    /**
     * Each create method returns a new one-element list holding highlightArea.
     */
    public List<GuideArea> createCanSelectAreas() {
        List<GuideArea> list = new ArrayList<>(1);
        list.add(highlightArea);
        return list;
    }

    public List<GuideArea> createHighlightAreas() {
        List<GuideArea> list = new ArrayList<>(1);
        list.add(highlightArea);
        return list;
    }

    public List<GuideArea> createNeedFillAreas() {
        List<GuideArea> list = new ArrayList<>(1);
        list.add(highlightArea);
        return list;
    }


}
