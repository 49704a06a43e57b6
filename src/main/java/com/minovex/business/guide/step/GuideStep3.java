/*
 * Third tutorial step: the player fills column 1, rows 2 to 4, while cell (0, 1) is also
 * highlighted and selectable but not in the must-fill list. showCallback runs when the text view
 * calls its listener. It marks the column header and draws a hint through the pairs (0, 1) and (2,
 * 1). It then installs the area lists and the fill-complete callback and starts a vertical arrow
 * over the required cells. show builds the puzzle only when the board is empty, and hide undoes
 * each of these settings.
 */
package com.minovex.business.guide.step;

import android.animation.ObjectAnimator;
import android.view.View;

import com.beatles.nonogram.R;
import com.minovex.callback.Action;
import com.minovex.business.game.IntPair;
import com.minovex.business.game.view.NonogramInputView;
import com.minovex.business.guide.GuideArea;
import com.minovex.business.guide.GuideManager;
import com.minovex.business.guide.view.AutoPlayTextView;
import com.minovex.business.guide.view.GuideNonogramView;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameData;

import java.util.ArrayList;
import java.util.List;

public class GuideStep3 extends GuideStepBase {
    private View arrowView;
    private ObjectAnimator animator;
    /**
     * Starts at row 2, column 1 and ends at row 4, column 1.
     */
    private final GuideArea arrowArea = new GuideArea(2, 1, 4, 1);
    private final Action nextStepCallback = () -> host.nextStep();
    private final Action showCallback = () -> {
        // Drops a text callback that arrives after hide.
        if(stopped)
            return;
        // Passes false for column 1, the column of the first must-fill area; hide passes true.
        updateArrow(false);
        // A double-brace initializer builds the two pairs handed to the hint, matching the
        // starting row and column of the extra cell and of arrowArea.
        List<IntPair> guideLine = new ArrayList<IntPair>(){{
            add(IntPair.create(0,1));
            add(IntPair.create(2,1));
        }};
        // hide clears the hint by passing -1 and null in the last two positions.
        guideView.setHintSelections(-1, null, 1, guideLine);
        guideView.setOnTouchCallback(null);
        guideView.setHighlightAreas(highlightAreas);
        guideView.setCanSelectAreas(canSelectAreas);
        guideView.setNeedFillAreas(needFillAreas);
        guideView.setFillAreasComplete(nextStepCallback);
        guideView.invalidate();

        // The arrow animates over the required cells only, not over the extra top cell.
        animator = animateVertical(arrowView, arrowArea);
        guideView.setOnTouchSelectAreaCallback(this::hideArrow);
        guideView.invalidate();
    };

    public GuideStep3(GuideManager host, GuideNonogramView guideView,
                      NonogramInputView inputView, View bg, AutoPlayTextView textView, View arrowView) {
        this.host = host;
        this.guideView = guideView;
        this.extraView = bg;
        this.textView = textView;
        this.inputView = inputView;
        this.arrowView = arrowView;
        highlightAreas = getHighlightAreas();
        canSelectAreas = getCanSelectAreas();
        needFillAreas = getNeedFillAreas();
    }

    private void hideArrow() {
        // The early return means repeat calls from a touch and from hide do nothing.
        if (animator == null) {
            return;
        }
        arrowView.setVisibility(View.INVISIBLE);
        animator.cancel();
        animator = null;
    }

    private void updateArrow(boolean visible) {
        // Relies on needFillAreas being set in the constructor; its first entry is arrowArea.
        GuideArea area = needFillAreas.get(0);
        guideView.updateHeadHighlight(-1, area.getColStart(), visible);
    }

    @Override
    public void show() {
        EventTracker.logEvent2("screen_guide_3");
        // Only an empty board, as after a resume at this step, is rebuilt with each earlier step's
        // fillAnswers replayed.
        if (guideView.getGameData() == null) {
            int i = host.indexOfStep(this);
            GameData gameData = host.createGuideGame(i);
            guideView.setCellValue(gameData.getRowCount(), gameData.getColCount());
            guideView.loadGameData(gameData);
        }
        inputView.selectInput(2);
        guideView.setInputType(2);
        guideView.setCurrentStep(host.getCurrentStep());
        guideView.invalidate();
        inputView.setTouchEnabled(false);
        String fullText = guideView.getResources().getString(R.string.guide_text_3);
        String highlightText = guideView.getResources().getString(R.string.guide_step3_highlight_text);
        AutoPlayTextView textView = this.textView;
        textView.setFullText(fullText);
        textView.setHighlightText(highlightText);
        textView.setListener(showCallback);
        textView.play();
        // The callback clears itself on first use, so one board touch becomes one click on the
        // text view.
        guideView.setOnTouchCallback(() -> {
            guideView.setOnTouchCallback(null);
            this.textView.performClick();
        });
    }

    @Override
    public void hide() {
        // Set first, so a pending text callback leaves the cleared board alone.
        stopped = true;
        hideArrow();
        if (guideView == null) {
            return;
        }
        updateArrow(true);
        guideView.setHintSelections(-1, null, -1, null);
        guideView.setFillAreasComplete(null);
        guideView.setOnTouchSelectAreaCallback(null);
        guideView.setHighlightAreas(null);
        guideView.setCanSelectAreas(null);
        guideView.setNeedFillAreas(null);
        guideView.invalidate();
    }

    public List<GuideArea> getCanSelectAreas() {
        List<GuideArea> areas = new ArrayList<>(1);
        // The single cell at row 0, column 1 joins the highlight and selectable lists but not the
        // must-fill list.
        areas.add(new GuideArea(0, 1, 0, 1));
        areas.add(arrowArea);
        return areas;
    }

    public List<GuideArea> getHighlightAreas() {
        List<GuideArea> areas = new ArrayList<>(1);
        areas.add(new GuideArea(0, 1, 0, 1));
        areas.add(arrowArea);
        return areas;
    }

    /**
     * Holds only arrowArea, unlike the two lists above.
     */
    public List<GuideArea> getNeedFillAreas() {
        List<GuideArea> areas = new ArrayList<>(1);
        areas.add(arrowArea);
        return areas;
    }
}
