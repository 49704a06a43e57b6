/*
 * First smart hint step: loads the holder's cell grid, header list and solve marks into the shared
 * hint view, redraws it and shows a highlighted instruction text. A tap on either the given click
 * target or the hint view advances the controller. hide detaches both listeners and resets the
 * view with fill state off.
 */
package com.minovex.smarthint.step;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.beatles.nonogram.R;
import com.minovex.business.smarthint.bean.SmartHintHolder;
import com.minovex.business.smarthint.rule.SmartHintAlgorithmType;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.HighlightUtil;
import com.minovex.smarthint.controller.SmartHintController;

public class SmartHintStep1 extends SmartHintStep {

    private View clickTarget;
    private TextView textView;

    /**
     * The holder's cells become the row header list and its highlight cells the column header
     * list. show picks one of the two by the result's row flag.
     */
    public SmartHintStep1(Context context, SmartHintHolder holder, View clickTarget, TextView textView) {
        this.context = context;
        this.clickTarget = clickTarget;
        this.textView = textView;
        this.hintView = holder.getView();
        this.cellDrawables = holder.getObservable();
        this.stepData = holder.getResult();
        this.rowHeadDrawables = holder.getCells();
        this.colHeadDrawables = holder.getHighlightCells();
    }

    @Override
    public void show() {
        EventTracker.logEventWithParam("screen_smart_hint", "step", "step_1");

        hintView.setCellDrawableGrid(cellDrawables);
        if (stepData.isRow()) {
            hintView.setRowHeadDrawableList(rowHeadDrawables);
        } else {
            hintView.setColHeadDrawableList(colHeadDrawables);
        }
        // Cells to mark with X are handed to the view only while the result is not complete.
        if (!stepData.isComplete()) {
            hintView.setXSolveBeanList(stepData.getFillSteps());
        }
        // The result's steps are shown as O marks only for the O algorithm type.
        if(stepData.getAlgorithmType() == SmartHintAlgorithmType.O_ALGORITHM) {
            hintView.setOSolveBeanList(stepData.getSteps());
        }
        hintView.setIsRowSolve(stepData.isRow());
        hintView.setCanSolveRowOrColNumber(stepData.getIndex());
        hintView.invalidate();
        updateText();
        // Both listeners go through the singleton, so the tap advances whatever sequence the
        // controller currently holds.
        clickTarget.setOnClickListener(view -> SmartHintController.getInstance().nextStep());
        hintView.setOnViewClickCallback(() -> SmartHintController.getInstance().nextStep());
    }

    @Override
    public void hide() {
        clickTarget.setOnClickListener(null);
        hintView.setOnViewClickCallback(null);
        if (hintView != null) {
            hintView.reset(false);
        }
    }

    /**
     * The step1_text word is inserted into the step1 template, and its first occurrence is
     * coloured. If formatting or highlighting throws, the bare step1_text word is shown instead.
     */
    protected void updateText() {
        try {
            String leftBrace = context.getString(R.string.nonogram_smart_hint_step1_text);
            String text = context.getString(R.string.nonogram_smart_hint_step1, leftBrace);
            SpannableStringBuilder spannableStringBuilder = HighlightUtil.highlightFirst(text, leftBrace, Color.parseColor("#FF6A4A"));
            textView.setText(spannableStringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(context.getString(R.string.nonogram_smart_hint_step1_text));
        }
    }
}
