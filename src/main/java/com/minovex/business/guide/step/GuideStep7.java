/*
 * Lets the player fill seven small areas with input type 1 and no animation. show loads the guide
 * game if needed, locks the input buttons and plays the step text. highlightCallback runs when the
 * text finishes and hands the same seven areas to the guide view as highlighted, selectable and
 * need-fill. Once all of them are filled, the view calls completeCallback and the host moves on.
 * hide sets stopped, so a late text callback leaves the board alone, and clears the callbacks,
 * area lists and marks.
 */
package com.minovex.business.guide.step;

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

public class GuideStep7 extends GuideStepBase {

    /**
     * Fill-complete hook installed by highlightCallback and removed in hide.
     */
    private final Action completeCallback = () -> {
        host.nextStep();
    };

    private final Action highlightCallback = () -> {
        // Skips all setup once hide has run.
        if (stopped) return;

        // Drops the touch-to-skip hook so board touches no longer click the text view.
        guideView.setOnTouchCallback(null);
        guideView.setHighlightAreas(highlightAreas);
        guideView.setCanSelectAreas(canSelectAreas);
        guideView.setNeedFillAreas(needFillAreas);
        guideView.setFillAreasComplete(completeCallback);

        guideView.invalidate();
    };

    public GuideStep7(GuideManager host, GuideNonogramView guideView, NonogramInputView inputView,
                      View extraView, AutoPlayTextView textView) {
        this.host = host;
        this.guideView = guideView;
        this.extraView = extraView;
        this.textView = textView;
        this.inputView = inputView;

        // The same seven instances go into all three lists, in the same order.
        highlightAreas = new ArrayList<>(7);
        GuideArea area1 = new GuideArea(0, 4, 0, 4);
        GuideArea area2 = new GuideArea(2, 3, 2, 3);
        GuideArea area3 = new GuideArea(3, 2, 3, 2);
        GuideArea area4 = new GuideArea(3, 3, 3, 3);
        GuideArea area5 = new GuideArea(3, 4, 3, 4);
        GuideArea area6 = new GuideArea(4, 3, 4, 3);
        GuideArea area7 = new GuideArea(4, 4, 4, 4);
        highlightAreas.add(area1);
        highlightAreas.add(area2);
        highlightAreas.add(area3);
        highlightAreas.add(area4);
        highlightAreas.add(area5);
        highlightAreas.add(area6);
        highlightAreas.add(area7);

        canSelectAreas = new ArrayList<>(7);
        canSelectAreas.add(area1);
        canSelectAreas.add(area2);
        canSelectAreas.add(area3);
        canSelectAreas.add(area4);
        canSelectAreas.add(area5);
        canSelectAreas.add(area6);
        canSelectAreas.add(area7);

        // fillAnswers in the base class walks this list to write the answers into these areas.
        needFillAreas = new ArrayList<>(7);
        needFillAreas.add(area1);
        needFillAreas.add(area2);
        needFillAreas.add(area3);
        needFillAreas.add(area4);
        needFillAreas.add(area5);
        needFillAreas.add(area6);
        needFillAreas.add(area7);

    }

    @Override
    public void show() {
        EventTracker.logEvent2("screen_guide_7");
        // Only an empty board triggers loading, so cells filled in earlier steps are kept.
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
        String fullTextString = guideView.getResources().getString(R.string.guide_text_7);
        String hightLightTextString = guideView.getResources().getString(R.string.guide_step7_highlight_text);

        AutoPlayTextView textView = this.textView;
        textView.setFullText(fullTextString);
        textView.setHighlightText(hightLightTextString);
        textView.setListener(highlightCallback);
        textView.play();

        // The first board touch before the text ends removes itself and clicks the text view.
        guideView.setOnTouchCallback(() -> {
            guideView.setOnTouchCallback(null);
            this.textView.performClick();
        });

    }

    @Override
    public void hide() {
        // Set first so a text callback still pending does nothing after the fields below are
        // cleared.
        stopped = true;
        if (guideView != null) {
            guideView.setFillAreasComplete(null);
            guideView.setOnTouchSelectAreaCallback(null);

            guideView.setHighlightAreas(null);
            guideView.setCanSelectAreas(null);
            guideView.setNeedFillAreas(null);

            // Removes any outline marks left on the board.
            guideView.clearMarks();
        }
    }
}
