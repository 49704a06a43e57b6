/*
 * Guides filling one row with input type 1. After the step text finishes, highlightCallback turns
 * off the row header highlight, hints row 1 and unlocks a single area as highlighted, selectable
 * and need-fill. It then outlines that area with markNeedFillAreas and sweeps a hand view across
 * it. The first touch on the area stops the sweep, and filling the area calls completeCallback,
 * which asks the host for the next step. hide sets stopped so a late text callback does nothing,
 * turns the header highlight back on and clears the areas, hints and marks.
 */
package com.minovex.business.guide.step;

import android.animation.ObjectAnimator;
import android.view.View;

import com.beatles.nonogram.R;
import com.minovex.business.game.IntPair;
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

public class GuideStep6 extends GuideStepBase {

    private View handView;
    private ObjectAnimator pulseAnimator;

    /**
     * Fill-complete hook installed by highlightCallback and removed in hide.
     */
    private final Action completeCallback = () -> {
        host.nextStep();
    };

    private final Action highlightCallback = () -> {
        if (stopped) return;

        refreshRowArea(false);

        int arrowRow = 1;
        // Guide line along the arrow row: columns 0 and 2 of that row.
        List<IntPair> hintSelections = new ArrayList<>();
        hintSelections.add(IntPair.create(arrowRow, 0));
        hintSelections.add(IntPair.create(arrowRow, 2));
        // Row 1 is the hint row and no column is hinted.
        guideView.setHintSelections(arrowRow, hintSelections, -1, null);

        // Removes the touch-to-skip hook from show, so board touches no longer click the text
        // view.
        guideView.setOnTouchCallback(null);
        guideView.setHighlightAreas(highlightAreas);
        guideView.setCanSelectAreas(canSelectAreas);
        guideView.setNeedFillAreas(needFillAreas);
        guideView.setFillAreasComplete(completeCallback);

        // 将需要填充的格子标记外框
        guideView.markNeedFillAreas();

        guideView.invalidate();
        // 播放动画
        GuideArea area = new GuideArea(1, 1, 1, 4);
        // animateHorizontal puts handView at the left end of this area's bounds and repeats a 1.5
        // s sweep to its right end.
        pulseAnimator = animateHorizontal(handView, area);

        // 点击时停止动画
        guideView.setOnTouchSelectAreaCallback(() -> {
            stopAnimation();
        });

    };

    public GuideStep6(GuideManager host, GuideNonogramView guideView, NonogramInputView inputView,
                      View extraView, AutoPlayTextView textView, View handView) {
        this.host = host;
        this.guideView = guideView;
        this.extraView = extraView;
        this.textView = textView;
        this.inputView = inputView;
        this.handView = handView;

        // One GuideArea instance backs all three lists, so needFillAreas.get(0) in refreshRowArea
        // is this area.
        this.highlightAreas = new ArrayList<>(1);
        GuideArea area = new GuideArea(1, 0, 1, 4);
        this.highlightAreas.add(area);

        this.canSelectAreas = new ArrayList<>(1);
        this.canSelectAreas.add(area);

        this.needFillAreas = new ArrayList<>(1);
        this.needFillAreas.add(area);

    }

    /**
     * The null check makes repeat calls from the touch hook and from hide do nothing.
     */
    private void stopAnimation() {
        if (pulseAnimator == null) return;
        handView.setVisibility(View.INVISIBLE);
        pulseAnimator.cancel();
        pulseAnimator = null;
    }

    /**
     * Column argument -1 leaves column headers untouched; only the header of the area's starting
     * row is switched.
     */
    private void refreshRowArea(boolean highlight) {
        GuideArea area = needFillAreas.get(0);
        guideView.updateHeadHighlight(area.getRowStart(), -1, highlight);
    }

    @Override
    public void show() {
        EventTracker.logEvent2("screen_guide_6");

        // Reuses a board already loaded by an earlier step; otherwise it builds the guide game for
        // this step's index.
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
        String fullTextString = guideView.getResources().getString(R.string.guide_text_6);
        String hightLightTextString = guideView.getResources().getString(R.string.guide_step6_highlight_text);

        AutoPlayTextView textView = this.textView;
        textView.setFullText(fullTextString);
        textView.setHighlightText(hightLightTextString);
        textView.setListener(highlightCallback);
        textView.play();

        // Before the text ends, the first board touch removes itself and clicks the text view.
        guideView.setOnTouchCallback(() -> {
            guideView.setOnTouchCallback(null);
            this.textView.performClick();
        });

    }

    @Override
    public void hide() {

        stopAnimation();

        stopped = true;
        if (guideView != null) {
            refreshRowArea(true);
            guideView.setHintSelections(-1, null, -1, null);
            guideView.setFillAreasComplete(null);
            guideView.setOnTouchSelectAreaCallback(null);
            guideView.setHighlightAreas(null);
            guideView.setCanSelectAreas(null);
            guideView.setNeedFillAreas(null);

            // Removes the outline added by markNeedFillAreas.
            guideView.clearMarks();
        }
    }
}
