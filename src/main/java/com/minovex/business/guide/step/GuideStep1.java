/*
 * First tutorial step: the player fills column 0, rows 0 to 4, which is the only highlighted,
 * selectable and must-fill area. show loads a fresh puzzle into the guide board, locks the input
 * view, selects input type 2 and plays the step's text. When the text view calls its listener,
 * showCallback arms the board with the areas, starts the arrow animation and ties completion of
 * the fill to host.nextStep. A touch on the board while the text plays is forwarded once as a
 * click on the text view, and hide stops the arrow and clears every area and callback the step
 * set.
 */
package com.minovex.business.guide.step;

import android.animation.ObjectAnimator;
import android.view.View;

import com.beatles.nonogram.R;
import com.minovex.callback.Action;
import com.minovex.business.game.view.NonogramInputView;
import com.minovex.business.guide.GuideArea;
import com.minovex.business.guide.GuideManager;
import com.minovex.business.guide.view.AutoPlayTextView;
import com.minovex.business.guide.view.GuideNonogramView;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameData;

import java.util.ArrayList;
import java.util.List;

public class GuideStep1 extends GuideStepBase {
    private View arrowView;
    private ObjectAnimator animator;
    /**
     * Starts at row 0, column 0 and ends at row 4, column 0, a single column; it also drives the
     * arrow and the column header highlight.
     */
    private final GuideArea arrowArea = new GuideArea(0, 0, 4, 0);
    /**
     * Given to the board as its fill-complete callback, so filling the required cells advances the
     * tutorial.
     */
    private final Action nextStepCallback = () -> host.nextStep();
    private final Action showCallback = () -> {
        // Skips arming the board if hide already ran before the text view called back.
        if(stopped)
            return;
        guideView.setOnTouchCallback(null);
        guideView.setHighlightAreas(highlightAreas);
        guideView.setNeedFillAreas(needFillAreas);
        guideView.setCanSelectAreas(canSelectAreas);
        guideView.setFillAreasComplete(nextStepCallback);

        animator = animateVertical(arrowView, arrowArea);
        // The first touch in a selectable area removes the arrow.
        guideView.setOnTouchSelectAreaCallback(this::hideArrow);
        // Row -1 with column 0 targets only the column header; hide repeats the call with true.
        guideView.updateHeadHighlight(-1, arrowArea.getColStart(), false);
        guideView.invalidate();
    };

    public GuideStep1(GuideManager host, GuideNonogramView guideView,
                      NonogramInputView inputView, View bg, AutoPlayTextView textView, View arrowView) {
        this.host = host;
        this.guideView = guideView;
        this.inputView = inputView;
        this.extraView = bg;
        this.textView = textView;
        this.arrowView = arrowView;
        // The area lists are built once here and reused each time showCallback arms the board.
        highlightAreas = getHighlightAreas();
        canSelectAreas = getCanSelectAreas();
        needFillAreas = getNeedFillAreas();
    }

    private void hideArrow() {
        // The null check means repeat calls, from a touch and then from hide, do nothing.
        if (animator == null) {
            return;
        }
        arrowView.setVisibility(View.INVISIBLE);
        animator.cancel();
        animator = null;
    }

    @Override
    public void show() {
        // The step's position in the host decides how many earlier steps' answers are replayed; at
        // position 0 the board is bare.
        int i = host.indexOfStep(this);
        GameData gameData = host.createGuideGame(i);
        // Without a puzzle, the step is skipped and the host moves on.
        if (gameData == null) {
            host.nextStep();
            return;
        }

        EventTracker.logEvent2("screen_guide_1");
        inputView.selectInput(2);
        guideView.setCurrentStep(host.getCurrentStep());
        guideView.setInputType(2);
        guideView.setCellValue(gameData.getRowCount(), gameData.getColCount());
        guideView.loadGameData(gameData);
        guideView.invalidate();
        inputView.setTouchEnabled(false);
        String fullText = guideView.getResources().getString(R.string.guide_text_1);
        String highlightText = guideView.getResources().getString(R.string.guide_step1_highlight_text);
        AutoPlayTextView textView = this.textView;
        textView.setFullText(fullText);
        textView.setHighlightText(highlightText);
        textView.setListener(showCallback);
        textView.play();
        guideView.setOnTouchCallback(() -> {
            // The callback clears itself first, so only the first touch reaches the text view.
            guideView.setOnTouchCallback(null);
            this.textView.performClick();
        });
    }

    @Override
    public void hide() {
        // Set before anything else, so a text callback that is still pending cannot re-arm the
        // board.
        stopped = true;
        hideArrow();
        if (guideView == null) {
            return;
        }
        guideView.updateHeadHighlight(-1, arrowArea.getColStart(), true);
        guideView.setFillAreasComplete(null);
        guideView.setOnTouchSelectAreaCallback(null);
        guideView.setHighlightAreas(null);
        guideView.setNeedFillAreas(null);
        guideView.setCanSelectAreas(null);
        guideView.invalidate();
    }

    /**
     * Each of these getters returns a new one-item list holding arrowArea.
     */
    public List<GuideArea> getCanSelectAreas() {
        List<GuideArea> areas = new ArrayList<>(1);
        areas.add(arrowArea);
        return areas;
    }

    public List<GuideArea> getHighlightAreas() {
        List<GuideArea> areas = new ArrayList<>(1);
        areas.add(arrowArea);
        return areas;
    }

    public List<GuideArea> getNeedFillAreas() {
        List<GuideArea> areas = new ArrayList<>(1);
        areas.add(arrowArea);
        return areas;
    }
}
