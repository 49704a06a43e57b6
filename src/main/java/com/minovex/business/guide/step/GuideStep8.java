/*
 * Teaches the other input button. With input type 1 selected and input touch off, it plays the
 * step text, then handCallback places a hand over the input's O view, enables input touch and
 * loops the hand there. Only a selection of input type 2 stops the hand, sets that type on the
 * guide board and asks the host for the next step. hide sets stopped, stops the hand and removes
 * the selection callback.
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

public class GuideStep8 extends GuideStepBase {

    private View handView;
    private AnimatorSet handAnimator;

    private final Action handCallback = () -> {
        if (stopped) return;

        guideView.setOnTouchCallback(null);

        // The O view is held in a variable named xView; its window position plus 24.6% of its
        // width and 39.1% of its height gives the hand's start, e.g. 120×96 at (300, 1000) gives
        // (329.52, 1037.536).
        View xView = inputView.getOView();
        int[] location = new int[2];
        xView.getLocationInWindow(location);

        handView.setVisibility(View.VISIBLE);
        handView.setTranslationX(location[0] + xView.getWidth() * 0.246f);
        handView.setTranslationY(location[1] + xView.getHeight() * 0.391f);

        // Input touch is enabled only after the text finishes; show turned it off.
        inputView.setTouchEnabled(true);

        RectF centerRectF = new RectF(0, 0,
                xView.getWidth(),
                xView.getHeight());
        // Loops a quarter of the button's width and height diagonally; the set is kept for
        // stopHandAnimation.
        handAnimator = playLoopingMove(handView, centerRectF);
    };

    public GuideStep8(GuideManager host, GuideNonogramView guideView, NonogramInputView inputView,
                      View extraView, AutoPlayTextView textView, View handView) {
        this.host = host;
        this.guideView = guideView;
        this.extraView = extraView;
        this.textView = textView;
        this.inputView = inputView;
        this.handView = handView;
    }

    /**
     * Cancels only if a loop is running but always hides the hand, so calling it after the step
     * has advanced still leaves the hand hidden.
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
        EventTracker.logEvent2("screen_guide_8");
        if (guideView.getGameData() == null) {
            int indexStep = host.indexOfStep(this);
            GameData gameData = host.createGuideGame(indexStep);
            guideView.setCellValue(gameData.getRowCount(), gameData.getColCount());
            guideView.loadGameData(gameData);
        }

        int type = 1;
        inputView.selectInput(type);
        guideView.setInputType(type);
        guideView.setCurrentStep(host.getCurrentStep());
        guideView.invalidate();

        // 禁止填写
        inputView.setTouchEnabled(false);
        // 文字
        String fullTextString = guideView.getResources().getString(R.string.guide_text_8);
        String hightLightTextString = guideView.getResources().getString(R.string.guide_step8_highlight_text);

        AutoPlayTextView textView = this.textView;
        textView.setFullText(fullTextString);
        textView.setHighlightText(hightLightTextString);
        textView.setListener(handCallback);
        textView.play();

        guideView.setOnTouchCallback(() -> {
            guideView.setOnTouchCallback(null);
            this.textView.performClick();
        });

        // Ignores deselects and type 1; only selecting type 2 ends the step, and the hand stops
        // before the host switches steps.
        inputView.setOnSelectChangeCallback((inputType, select) -> {
            if (inputType == 2) {
                if (select) {
                    stopHandAnimation();
                    guideView.setInputType(inputType);
                    host.nextStep();
                }
            }
        });
    }

    @Override
    public void hide() {
        // Stops the hand first, then sets stopped so a late handCallback cannot show it again.
        stopHandAnimation();
        stopped = true;

        if (guideView != null) {
            inputView.setOnSelectChangeCallback(null);
        }
    }
}
