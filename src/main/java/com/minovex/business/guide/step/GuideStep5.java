/*
 * Teaches the input buttons. With input type 2 selected and input touch off, it plays this step's
 * text, then handCallback parks a hand view over the input's X view, turns input touch on and
 * loops the hand over it. The step ends only when the input view reports type 1 selected, which
 * stops the hand, copies the type to the guide board and asks the host for the next step. hide
 * sets stopped, stops the hand and drops the selection and area-touch callbacks.
 */
package com.minovex.business.guide.step;

import android.animation.AnimatorSet;
import android.graphics.RectF;
import android.view.View;

import com.beatles.nonogram.R;
import com.minovex.business.game.view.NonogramInputView;
import com.minovex.business.guide.GuideManager;
import com.minovex.business.guide.view.AutoPlayTextView;
import com.minovex.business.guide.view.GuideNonogramView;
import com.minovex.callback.Action;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameData;

public class GuideStep5 extends GuideStepBase {

    private View handView;
    private AnimatorSet handAnimator;

    /**
     * Ignored after hide, so a text callback arriving late cannot show the hand again.
     */
    private final Action handCallback = () -> {
        if (stopped) return;

        guideView.setOnTouchCallback(null);

        View xView = inputView.getXView();
        int[] location = new int[2];
        // Window coordinates of the button; the hand starts there plus 24.6% of its width and
        // 39.1% of its height, e.g. a 100×80 button at (40, 900) gives (64.6, 931.28).
        xView.getLocationInWindow(location);

        handView.setVisibility(View.VISIBLE);
        handView.setTranslationX(location[0] + xView.getWidth() * 0.246f);
        handView.setTranslationY(location[1] + xView.getHeight() * 0.391f);

        // Input touch is enabled only here, so the buttons stay locked while the text plays.
        inputView.setTouchEnabled(true);

        RectF centerRectF = new RectF(0, 0,
                xView.getWidth(),
                xView.getHeight());
        // playLoopingMove rocks the hand a quarter of the button's width and height diagonally;
        // the returned set is kept so stopHandAnimation can cancel it.
        handAnimator = playLoopingMove(handView, centerRectF);
    };

    public GuideStep5(GuideManager host, GuideNonogramView guideView, NonogramInputView inputView,
                      View extraView, AutoPlayTextView textView, View handView) {
        this.host = host;
        this.guideView = guideView;
        this.extraView = extraView;
        this.textView = textView;
        this.inputView = inputView;
        this.handView = handView;
    }

    /**
     * Cancels only when a loop is running but always hides the hand, so a second call just hides
     * it again.
     */
    private void stopHandAnimation() {
        if (handAnimator != null) {
            handAnimator.cancel();
            handAnimator = null;
        }
        handView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        EventTracker.logEvent2("screen_guide_5");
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
        String fullTextString = guideView.getResources().getString(R.string.guide_text_5);
        String hightLightTextString = guideView.getResources().getString(R.string.guide_step5_highlight_text);

        AutoPlayTextView textView = this.textView;
        textView.setFullText(fullTextString);
        textView.setHighlightText(hightLightTextString);
        textView.setListener(handCallback);
        textView.play();

        // Only a selection of type 1 ends the step; deselects and any other type are ignored.
        inputView.setOnSelectChangeCallback((type1, select) -> {
            if (type1 == 1) {
                if (select) {
                    stopHandAnimation();
                    guideView.setInputType(type1);
                    host.nextStep();
                }
            }
        });

        guideView.setOnTouchCallback(() -> {
            guideView.setOnTouchCallback(null);
            this.textView.performClick();
        });

    }

    @Override
    public void hide() {
        stopped = true;
        stopHandAnimation();

        if (guideView != null) {
            inputView.setOnSelectChangeCallback(null);
            guideView.setOnTouchSelectAreaCallback(null);
        }
    }
}
