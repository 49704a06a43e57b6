/*
 * Second smart hint step: sets up the hint view with a highlighted guide area, the header list,
 * solve groups and a finger animation. The animation points in a direction computed from the line
 * index. The result's complete flag selects one of two outcomes. An incomplete result waits for a
 * fill gesture that fills cells on the puzzle view, dismisses the controller and ends the
 * sequence. A complete result advances to the next step on a tap. The text uses step2 or step4
 * wording depending on whether solve groups exist.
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
import com.minovex.business.smarthint.rule.SmartHintAlgorithmType;
import com.minovex.business.smarthint.view.NonogramSmartHintView;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.HighlightUtil;
import com.minovex.smarthint.controller.SmartHintController;
import com.minovex.smarthint.direction.DrawStepDirections;

public class SmartHintStep2 extends SmartHintStep {

    private View clickTarget;
    private TextView textView;
    private NonogramView nonogramView;

    public SmartHintStep2(Context context, SmartHintHolder holder, View clickTarget, TextView textView, NonogramView nonogramView) {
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
        EventTracker.logEventWithParam("screen_smart_hint", "step", "step_2");
        hintView.setCellDrawableGrid(cellDrawables);
        hintView.setSolveNumberIndexList(stepData.getCellIndexes());
        // When solve groups exist, the guide area is computed from them; otherwise the stored
        // guide ranges are used.
        if (stepData.getStepGroups() != null) {
            hintView.setHighLightTipArea(stepData.computeGuideRanges());
        } else {
            hintView.setHighLightTipArea(stepData.getGuideRanges());
        }
        if (stepData.isRow()) {
            hintView.setRowHeadDrawableList(rowHeadDrawables);
        } else {
            hintView.setColHeadDrawableList(colHeadDrawables);
        }
        hintView.setSolveStepBeanList(stepData.getStepGroups());

        // The direction depends on the line index and on the header count for the matching
        // orientation, so rows use the row list size and columns use the column list size.
        NonogramSmartHintView.DrawStepDirection direction;
        if (stepData.isRow()) {
            direction = DrawStepDirections.resolveDirection(stepData.getIndex(), rowHeadDrawables.size(), true);
        } else {
            direction = DrawStepDirections.resolveDirection(stepData.getIndex(), colHeadDrawables.size(), false);
        }

        // This block and the O-algorithm block below can both apply. The finger image,
        // highlight-area grid and mark lists are cumulative settings on the same view.
        if (!stepData.isComplete()) {
            hintView.setShowBigFingerImg(true);
            hintView.setXSolveBeanList(stepData.getFillSteps());
            hintView.setDrawXView(true);
            hintView.setNeedDrawGridInHighLightArea(true);
        }

        if(stepData.getAlgorithmType() == SmartHintAlgorithmType.O_ALGORITHM) {
            hintView.setShowBigFingerImg(true);
            hintView.setOSolveBeanList(stepData.getSteps());
            hintView.setDrawOView(true);
            hintView.setNeedDrawGridInHighLightArea(true);
        }


        hintView.setStepDirection(direction);
        hintView.invalidate();
        hintView.startFingerAnimation();
        updateText();

        // The same complete flag that enabled the X marks decides whether this step waits for a
        // fill or for a tap.
        if (!stepData.isComplete()) {
            fillEnabled = true;
            // Order matters here. The cells are filled with the value 1 before dismiss hides the
            // host view and runs the finish callback. finishCurrentStep then hides this step and
            // clears the controller's list.
            hintView.setFillFinishCallback(rects -> {
                nonogramView.fillCells(rects, 1);
                EventTracker.logEvent2("smarthint_fill");
                SmartHintController.getInstance().dismiss();
                SmartHintController.getInstance().finishCurrentStep();
            });
        } else {
            clickTarget.setOnClickListener(view -> SmartHintController.getInstance().nextStep());
            hintView.setOnViewClickCallback(() -> SmartHintController.getInstance().nextStep());
        }
    }

    @Override
    public void hide() {
        // fillEnabled stays false when the tap path was taken, so reset learns whether this step
        // installed a fill callback.
        clickTarget.setOnClickListener(null);
        hintView.setOnViewClickCallback(null);
        if (hintView != null) {
            hintView.reset(fillEnabled);
        }
    }

    /**
     * Without solve groups, the step4 template gets the O word for a complete result and the X
     * word otherwise. With groups, the step2 template gets its own word. In both cases the first
     * occurrence of the inserted word is coloured.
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
                String leftBrace = context.getString(R.string.nonogram_smart_hint_step2_text);
                text = context.getString(R.string.nonogram_smart_hint_step2, leftBrace);
                spannableStringBuilder = HighlightUtil.highlightFirst(text, leftBrace, Color.parseColor("#FF6A4A"));
            }
            textView.setText(spannableStringBuilder);
        } catch (Exception e) {
            // The fallback makes the same template choice but shows the template unformatted.
            e.printStackTrace();
            if (stepData.getStepGroups() == null) {
                textView.setText(context.getString(R.string.nonogram_smart_hint_step4));
            } else {
                textView.setText(context.getString(R.string.nonogram_smart_hint_step2));
            }
        }
    }
}
