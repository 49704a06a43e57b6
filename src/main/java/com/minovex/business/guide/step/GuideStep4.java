/*
 * Runs one tutorial step on the guide board with input type 2. It loads the guide game if none is
 * loaded, locks the input buttons and plays this step's text. Only when the text finishes does
 * autoPlayCallback unlock the two guide areas, draw column hints and start a vertical hint
 * animation. Filling every need-fill area calls fillCompleteCallback, and the host moves to the
 * next step. The stopped flag, set by hide, makes a late text callback do nothing, and hide
 * restores the header highlight and clears every area and callback it installed.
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

public class GuideStep4 extends GuideStepBase {

    /**
     * Both areas are shared by the highlight, selectable and need-fill lists built in the
     * constructor, so the same instances reach the guide view three times.
     */
    private final GuideArea leftArea = new GuideArea(0, 2, 2, 2);
    private final GuideArea rightArea = new GuideArea(4, 2, 4, 2);

    private ObjectAnimator highlightAnimator;
    private View hintView;
    /**
     * Installed on the guide view as the fill-complete hook by autoPlayCallback and removed again
     * in hide, so a finished board cannot advance the host after this step is gone.
     */
    private final Action fillCompleteCallback = () -> {
        host.nextStep();
    };


    /**
     * Text-finished listener; it returns early after hide so it cannot set the board up again once
     * the step has left.
     */
    private final Action autoPlayCallback = () -> {
        if (stopped) return;

        // 单元格闪亮标志取消
        refreshFirstArea(false);

        int arrowCol = 2;
        // Guide line along the arrow column: row 0 and row 4 of that column.
        List<IntPair> hintSelections = new ArrayList<>();
        hintSelections.add(IntPair.create(0, arrowCol));
        hintSelections.add(IntPair.create(4, arrowCol));

        // selectRow = -1; selectCol = 2
        guideView.setHintSelections(-1, null, arrowCol, hintSelections);
        // Clears the touch-to-skip hook set in show, so later board touches no longer click the
        // text view.
        guideView.setOnTouchCallback(null);
        guideView.setHighlightAreas(highlightAreas);
        guideView.setCanSelectAreas(canSelectAreas);
        guideView.setNeedFillAreas(needFillAreas);
        guideView.setFillAreasComplete(fillCompleteCallback);
        guideView.invalidate();

        // 播放动画
        GuideArea area = new GuideArea(1, 2, 2, 2);
        // The animator is kept so cancelHighlightAnimation can stop it; animateVertical has
        // already made hintView visible and started the endless loop.
        highlightAnimator = animateVertical(hintView, area);

        // 点击时停止动画
        guideView.setOnTouchSelectAreaCallback(() -> {
            cancelHighlightAnimation();
        });
    };

    public GuideStep4(GuideManager host, GuideNonogramView guideView,
                      NonogramInputView inputView, View extraView,
                      AutoPlayTextView textView, View hintView) {
        this.host = host;
        this.guideView = guideView;
        this.extraView = extraView;
        this.textView = textView;
        this.inputView = inputView;
        this.hintView = hintView;

        this.highlightAreas = createHighlightAreas();
        this.canSelectAreas = createCanSelectAreas();
        this.needFillAreas = createNeedFillAreas();
    }

    /**
     * Returns at once when no animation runs, so a call from hide after the touch hook has already
     * fired does nothing.
     */
    private void cancelHighlightAnimation() {
        if (highlightAnimator == null) return;
        hintView.setVisibility(View.INVISIBLE);
        highlightAnimator.cancel();
        highlightAnimator = null;
    }

    /**
     * Passes -1 as the row so only the column header of the first need-fill area changes: off
     * during the step, on again in hide.
     */
    private void refreshFirstArea(boolean highlight) {
        GuideArea area = needFillAreas.get(0);
        guideView.updateHeadHighlight(-1, area.getColStart(), highlight);
    }

    @Override
    public void show() {
        EventTracker.logEvent2("screen_guide_4");
        // Loads the guide game only when the board is empty, so a board carried over from an
        // earlier step keeps its cells; the game is chosen by this step's index in the host.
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

        // The input buttons stay untouchable for the whole step; nothing in this step enables them
        // again.
        inputView.setTouchEnabled(false);
        // 文字
        String fullTextString = guideView.getResources().getString(R.string.guide_text_4);
        String hightLightTextString = guideView.getResources().getString(R.string.guide_step4_highlight_text);
        AutoPlayTextView textView = this.textView;
        textView.setFullText(fullTextString);
        textView.setHighlightText(hightLightTextString);
        textView.setListener(autoPlayCallback);
        textView.play();

        // Until the text finishes, the first board touch removes itself and clicks the text view
        // once; autoPlayCallback also removes this hook when the text ends.
        guideView.setOnTouchCallback(() -> {
            guideView.setOnTouchCallback(null);
            this.textView.performClick();
        });

    }

    @Override
    public void hide() {
        cancelHighlightAnimation();
        stopped = true;
        if (guideView != null) {
            refreshFirstArea(true);
            guideView.setHintSelections(-1, null, -1, null);
            guideView.setFillAreasComplete(null);
            guideView.setOnTouchSelectAreaCallback(null);
            guideView.setHighlightAreas(null);
            guideView.setCanSelectAreas(null);
            guideView.setNeedFillAreas(null);
            guideView.invalidate();
        }
    }

    /**
     * Each create method returns a new list holding leftArea then rightArea; refreshFirstArea
     * reads index 0, so leftArea must stay first in the need-fill list.
     */
    public List<GuideArea> createCanSelectAreas() {
        List<GuideArea> list = new ArrayList<>(2);
        list.add(leftArea);
        list.add(rightArea);
        return list;
    }

    public List<GuideArea> createHighlightAreas() {
        List<GuideArea> list = new ArrayList<>(2);
        list.add(leftArea);
        list.add(rightArea);
        return list;
    }

    public List<GuideArea> createNeedFillAreas() {
        List<GuideArea> list = new ArrayList<>(2);
        list.add(leftArea);
        list.add(rightArea);
        return list;
    }
}
