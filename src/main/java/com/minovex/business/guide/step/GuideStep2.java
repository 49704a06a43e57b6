/*
 * Second tutorial step: the player fills row 0, columns 0 to 3, marked through the row header. It
 * follows the same show, callback and hide sequence as the first step. It reuses whatever puzzle
 * the board already holds and builds one, with the earlier steps' answers replayed, only when the
 * board is empty, as after a resume at this step. The arrow slides horizontally over columns 1 to
 * 3 rather than the whole area, and the input view is locked once in the constructor rather than
 * in show.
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

public class GuideStep2 extends GuideStepBase {
    private View arrowView;
    private ObjectAnimator animator;
    /**
     * Starts at row 0, column 0 and ends at row 0, column 3; it serves as the highlight,
     * selectable and must-fill area.
     */
    private final GuideArea arrowArea = new GuideArea(0, 0, 0, 3);
    /**
     * Becomes the board's fill-complete callback, so the tutorial advances once the row is filled.
     */
    private final Action nextStepCallback = () -> host.nextStep();
    private final Action showCallback = () -> {
        // Ignores a text callback that arrives after hide.
        if(stopped)
            return;
        guideView.setOnTouchCallback(null);
        guideView.setHighlightAreas(highlightAreas);
        guideView.setNeedFillAreas(needFillAreas);
        guideView.setCanSelectAreas(canSelectAreas);
        guideView.setFillAreasComplete(nextStepCallback);

        // The arrow's travel range is shifted one column right of arrowArea, covering columns 1 to
        // 3.
        GuideArea deviationArea = new GuideArea(0, 1, 0, 3);
        animator = animateHorizontal(arrowView, deviationArea);
        // The first touch in the row removes the arrow.
        guideView.setOnTouchSelectAreaCallback(this::hideArrow);
        // Column -1 with row 0 targets the row header; hide makes the same call with true.
        guideView.updateHeadHighlight(arrowArea.getRowStart(), -1, false);
        guideView.invalidate();
    };

    public GuideStep2(GuideManager host, GuideNonogramView guideView,
                      NonogramInputView inputView, View bg, AutoPlayTextView textView, View arrowView) {
        this.host = host;
        this.guideView = guideView;
        this.inputView = inputView;
        this.extraView = bg;
        this.textView = textView;
        this.arrowView = arrowView;
        // Input touches are locked as soon as the step is constructed, not when it is shown.
        inputView.setTouchEnabled(false);
        highlightAreas = getHighlightAreas();
        canSelectAreas = getCanSelectAreas();
        needFillAreas = getNeedFillAreas();
    }

    private void hideArrow() {
        // Returns early once the arrow is gone, so the touch callback and hide can both call this.
        if (animator == null) {
            return;
        }
        arrowView.setVisibility(View.INVISIBLE);
        animator.cancel();
        animator = null;
    }

    @Override
    public void show() {
        EventTracker.logEvent2("screen_guide_2");
        // A board already loaded by the previous step keeps its fills; only an empty board is
        // rebuilt here.
        if (guideView.getGameData() == null) {
            int i = host.indexOfStep(this);
            // Replays each earlier step's fillAnswers on the new puzzle before it is loaded.
            GameData gameData = host.createGuideGame(i);
            guideView.setCellValue(gameData.getRowCount(), gameData.getColCount());
            guideView.loadGameData(gameData);
        }
        inputView.selectInput(2);
        guideView.setInputType(2);
        guideView.setCurrentStep(host.getCurrentStep());
        guideView.invalidate();
        String fullText = guideView.getResources().getString(R.string.guide_text_2);
        String highlightText = guideView.getResources().getString(R.string.guide_step2_highlight_text);
        AutoPlayTextView textView = this.textView;
        textView.setFullText(fullText);
        textView.setHighlightText(highlightText);
        textView.setListener(showCallback);
        textView.play();
        // The callback removes itself on first use, so one touch on the board clicks the text view
        // once.
        guideView.setOnTouchCallback(() -> {
            guideView.setOnTouchCallback(null);
            this.textView.performClick();
        });
    }

    @Override
    public void hide() {
        // Set first, so a late text callback cannot re-arm the cleared board.
        stopped = true;
        hideArrow();
        if (guideView == null) {
            return;
        }
        guideView.updateHeadHighlight(arrowArea.getRowStart(), -1, true);
        guideView.setFillAreasComplete(null);
        guideView.setOnTouchSelectAreaCallback(null);
        guideView.setHighlightAreas(null);
        guideView.setNeedFillAreas(null);
        guideView.setCanSelectAreas(null);
        guideView.invalidate();
    }

    /**
     * Each of these getters builds a fresh single-item list holding arrowArea.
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
