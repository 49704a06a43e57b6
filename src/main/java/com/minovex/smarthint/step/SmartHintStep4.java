/*
 * Last smart hint step, which in every case offers a fill gesture and installs no tap listener. It
 * shows the guide ranges with grid lines, the solve groups, the cell indexes and the header list
 * for the result's orientation, then starts the finger animation and sets the step4 text.
 * Completing the fill writes cells with the value 2 on the puzzle view, dismisses the controller
 * and clears its steps.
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

public class SmartHintStep4 extends SmartHintStep {

    private View clickTarget;
    private TextView textView;
    private NonogramView nonogramView;

    public SmartHintStep4(Context context, SmartHintHolder holder, View clickTarget, TextView textView, NonogramView nonogramView) {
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
        EventTracker.logEventWithParam("screen_smart_hint", "step", "step_4");
        hintView.setCellDrawableGrid(cellDrawables);
        hintView.setSolveStepBeanList(stepData.getStepGroups());
        hintView.setHighLightTipArea(stepData.getGuideRanges());
        hintView.setSolveNumberIndexList(stepData.getCellIndexes());
        hintView.setNeedDrawGridInHighLightArea(true);
        if (stepData.isRow()) {
            hintView.setRowHeadDrawableList(rowHeadDrawables);
        } else {
            hintView.setColHeadDrawableList(colHeadDrawables);
        }
        hintView.invalidate();
        hintView.startFingerAnimation();
        updateText();

        // Registered after the redraw and text update. The callback fills cells before dismiss and
        // finishCurrentStep end the walkthrough.
        hintView.setFillFinishCallback(rects -> {
            nonogramView.fillCells(rects, 2);
            EventTracker.logEvent2("smarthint_fill");
            SmartHintController.getInstance().dismiss();
            SmartHintController.getInstance().finishCurrentStep();
        });

        hintView.setShowBigFingerImg(true);
        // Always true for this step, so hide resets the view with fill state on.
        fillEnabled = true;

    }

    @Override
    public void hide() {
        clickTarget.setOnClickListener(null);
        if (hintView != null) {
            hintView.reset(fillEnabled);
        }
    }

    /**
     * The word inserted into the step4 template is the O string for a complete result and the X
     * string otherwise. Its first occurrence is coloured.
     */
    protected void updateText() {
        try {
            String text;
            SpannableStringBuilder spannableStringBuilder;

            String leftBrace;
            if (stepData.isComplete()) {
                leftBrace = context.getString(R.string.nonogram_smart_hint_step4_o);
            } else {
                leftBrace = context.getString(R.string.nonogram_smart_hint_step4_x);
            }
            text = context.getString(R.string.nonogram_smart_hint_step4, leftBrace);
            spannableStringBuilder = HighlightUtil.highlightFirst(text, leftBrace, Color.parseColor("#FF6A4A"));
            textView.setText(spannableStringBuilder);
        } catch (Exception e) {
            // If formatting or highlighting fails, the bare step4 template is shown.
            e.printStackTrace();
            textView.setText(context.getString(R.string.nonogram_smart_hint_step4));

        }
    }

}
