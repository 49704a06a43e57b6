/*
 * Third smart hint step: loads the cell grid, solve groups and cell indexes into the hint view and
 * picks its interaction by whether solve groups exist. With no groups, it highlights the guide
 * ranges and waits for a fill gesture that writes cells with the value 2, dismisses the controller
 * and ends the sequence. With groups, a tap on the click target or the view moves to the next
 * step. The header list, redraw, finger animation and instruction text are set in both cases.
 */
package com.minovex.smarthint.step;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.beatles.nonogram.R;
import com.minovex.business.game.view.NonogramView;
import com.minovex.business.smarthint.bean.SmartHintHolder;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.HighlightUtil;
import com.minovex.smarthint.controller.SmartHintController;

public class SmartHintStep3 extends SmartHintStep {

    private View clickTarget;
    private TextView textView;
    private NonogramView nonogramView;

    public SmartHintStep3(Context context, SmartHintHolder holder, View clickTarget, TextView textView, NonogramView nonogramView) {
        this.context = context;
        this.clickTarget = clickTarget;
        this.textView = textView;
        this.nonogramView = nonogramView;
        this.hintView = holder.getView();
        this.cellDrawables = holder.getObservable();
        this.stepData = holder.getResult();
        this.rowHeadDrawables = holder.getCells();
        this.colHeadDrawables = holder.getHighlightCells();
    }

    @Override
    public void show() {
        EventTracker.logEventWithParam("screen_smart_hint", "step", "step_3");
        hintView.setCellDrawableGrid(cellDrawables);
        hintView.setSolveStepBeanList(stepData.getStepGroups());
        hintView.setSolveNumberIndexList(stepData.getCellIndexes());
        // Unlike the second step, the choice here rests on the solve groups being null, not on the
        // complete flag.
        if (stepData.getStepGroups() == null) {
            hintView.setHighLightTipArea(stepData.getGuideRanges());
            hintView.setNeedDrawGridInHighLightArea(true);
            // Callback order: fill the puzzle cells, log, dismiss the host view and run the finish
            // callback, then hide this step and clear the controller's list.
            hintView.setFillFinishCallback(rects -> {
                nonogramView.fillCells(rects, 2);
                EventTracker.logEvent2("smarthint_fill");
                SmartHintController.getInstance().dismiss();
                SmartHintController.getInstance().finishCurrentStep();
            });
            hintView.setShowBigFingerImg(true);
            fillEnabled = true;
        } else {
            // This branch leaves fillEnabled false, so the reset in hide is told that no fill was
            // offered.
            clickTarget.setOnClickListener(view -> SmartHintController.getInstance().nextStep());
            hintView.setOnViewClickCallback(() -> SmartHintController.getInstance().nextStep());
        }
        if (stepData.isRow()) {
            hintView.setRowHeadDrawableList(rowHeadDrawables);
        } else {
            hintView.setColHeadDrawableList(colHeadDrawables);
        }
        hintView.setIsCanDrawStepHighLightTipArea(true);
        hintView.invalidate();
        hintView.startFingerAnimation();
        updateText();
    }

    @Override
    public void hide() {
        clickTarget.setOnClickListener(null);
        hintView.setOnViewClickCallback(null);
        if (hintView != null) {
            hintView.reset(fillEnabled);
        }
    }

    /**
     * The text follows the second step's choice, except that the grouped case uses the step3
     * template and word. Without groups, the step4 template gets the O word for a complete result
     * and the X word otherwise.
     */
    protected void updateText() {
        try {
            String text;
            SpannableStringBuilder spannableStringBuilder;
            if (stepData.getStepGroups() == null) {
                String leftBrace;
                if (stepData.isComplete()) {
                    leftBrace = context.getString(R.string.nonogram_smart_hint_step4_o);
                } else {
                    leftBrace = context.getString(R.string.nonogram_smart_hint_step4_x);
                }
                text = context.getString(R.string.nonogram_smart_hint_step4, leftBrace);
                spannableStringBuilder = HighlightUtil.highlightFirst(text, leftBrace, Color.parseColor("#FF6A4A"));
            } else {
                String leftBrace = context.getString(R.string.nonogram_smart_hint_step3_text);
                text = context.getString(R.string.nonogram_smart_hint_step3, leftBrace);
                spannableStringBuilder = HighlightUtil.highlightFirst(text, leftBrace, Color.parseColor("#FF6A4A"));
            }
            textView.setText(spannableStringBuilder);
        } catch (Exception e) {
            // The fallback shows the unformatted template chosen by the same null check.
            e.printStackTrace();
            if (stepData.getStepGroups() == null) {
                textView.setText(context.getString(R.string.nonogram_smart_hint_step4));
            } else {
                textView.setText(context.getString(R.string.nonogram_smart_hint_step3));
            }
        }
    }
}
