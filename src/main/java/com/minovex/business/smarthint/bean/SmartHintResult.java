/*
 * Describes one hint: the rule that found it, whether it fills or crosses cells, the line it lies
 * on, and the cells and steps the hint screens show. Most fields are plain values set by whoever
 * builds the hint. computeGuideRanges is the only derived value: it turns the step groups and the
 * line into a single area, and it relies on row and index being set first.
 */
package com.minovex.business.smarthint.bean;

import com.minovex.business.guide.GuideArea;
import com.minovex.business.smarthint.rule.SmartHintAlgorithmType;

import java.util.ArrayList;
import java.util.List;

/**
 * A hint found by one rule on one line: the cells to fill (guide ranges), the clues it rests on,
 * and the placements or steps the hint screens draw. The engine sets the line (row or column and
 * its index).
 */
public class SmartHintResult {

    private SmartHintAlgorithmType algorithmType;
    /** True when the hint fills cells (O); false when it crosses them (X). */
    private boolean complete;
    private List<GuideArea> guideRanges;
    private int clueSum;
    private List<Integer> cellIndexes;
    private List<List<SmartHintStep>> stepGroups;
    private List<SmartHintStep> fillSteps;
    private List<SmartHintStep> steps;
    /**
     * True for a row and false for a column; index holds that row's or column's number, and
     * computeGuideRanges reads both.
     */
    private boolean row;
    private int index;

    public SmartHintAlgorithmType getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(SmartHintAlgorithmType algorithmType) {
        this.algorithmType = algorithmType;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public List<GuideArea> getGuideRanges() {
        return guideRanges;
    }

    public void setGuideRanges(List<GuideArea> guideRanges) {
        this.guideRanges = guideRanges;
    }

    public int getClueSum() {
        return clueSum;
    }

    public void setClueSum(int clueSum) {
        this.clueSum = clueSum;
    }

    public List<Integer> getCellIndexes() {
        return cellIndexes;
    }

    public void setCellIndexes(List<Integer> cellIndexes) {
        this.cellIndexes = cellIndexes;
    }

    public List<List<SmartHintStep>> getStepGroups() {
        return stepGroups;
    }

    public void setStepGroups(List<List<SmartHintStep>> stepGroups) {
        this.stepGroups = stepGroups;
    }

    public List<SmartHintStep> getFillSteps() {
        return fillSteps;
    }

    public void setFillSteps(List<SmartHintStep> fillSteps) {
        this.fillSteps = fillSteps;
    }

    public List<SmartHintStep> getSteps() {
        return steps;
    }

    public void setSteps(List<SmartHintStep> steps) {
        this.steps = steps;
    }

    public boolean isRow() {
        return row;
    }

    public void setRow(boolean row) {
        this.row = row;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The part of the line the step groups cover, from their lowest to their highest cell index,
     * as one area on the hint's line; empty without steps.
     */
    public List<GuideArea> computeGuideRanges() {
        // A new list is returned each call; the stored guideRanges field is left unchanged.
        List<GuideArea> areas = new ArrayList<>();
        // Without step groups there is nothing to span, so the result is an empty list rather than
        // null.
        if (stepGroups == null) {
            return areas;
        }
        // start begins above any index and end below any, so the first step sets both.
        int start = Integer.MAX_VALUE;
        int end = -1;
        for (List<SmartHintStep> group : stepGroups) {
            for (SmartHintStep step : group) {
                start = Math.min(start, step.getIndex());
                end = Math.max(end, step.getIndex());
            }
        }
        // If end is still -1, every group was empty and no area is made.
        if (end < 0) {
            return areas;
        }
        if (row) {
            // For a row, the line index is the first and third argument and the cell span the
            // second and fourth; for example, row 3 with steps at 2, 5 and 4 gives GuideArea(3, 2,
            // 3, 5).
            areas.add(new GuideArea(index, start, index, end));
        } else {
            // For a column the roles swap, so column 3 with the same steps gives GuideArea(2, 3,
            // 5, 3).
            areas.add(new GuideArea(start, index, end, index));
        }
        return areas;
    }
}
