/*
 * Drives a sequence of smart hint steps as a process-wide singleton. Steps are queued with
 * addStep, start shows the first, and each nextStep hides the current step and shows the following
 * one. Moving past the last step, or calling finishStep, hides the given step and empties the
 * list, so the same controller can take a new sequence. The running flag and an optional finish
 * callback tie the sequence to a host view, which dismiss hides.
 */
package com.minovex.smarthint.controller;

import android.view.View;

import com.minovex.callback.Action;
import com.minovex.smarthint.step.SmartHintStep;

import java.util.ArrayList;
import java.util.List;

public class SmartHintController {

    private static SmartHintController instance;
    private int currentIndex;
    private List<SmartHintStep> steps;
    private boolean running;
    private View view;
    private Action finishCallback;

    /**
     * Drops the singleton, so the next getInstance builds a fresh controller with no steps, view
     * or callback.
     */
    public static void reset() {
        instance = null;
    }

    public static SmartHintController getInstance() {
        if (instance == null) {
            synchronized (SmartHintController.class) {
                if (instance == null) {
                    instance = new SmartHintController();
                }
            }
        }
        return instance;
    }

    public void addStep(SmartHintStep step) {
        if (steps == null) {
            steps = new ArrayList<>();
        }
        steps.add(step);
    }

    /**
     * Requires at least one added step. The index is reset to zero, so a reused controller
     * restarts at the first step.
     */
    public void start() {
        currentIndex = 0;
        steps.get(currentIndex).show();
        running = true;
    }

    public void clearSteps() {
        if (steps != null) {
            steps.clear();
        }
    }

    public void finishCurrentStep() {
        finishStep(currentIndex);
    }

    /**
     * An index at or beyond the list size skips the hide, but the list is still cleared. A null or
     * empty list returns before anything happens.
     */
    public void finishStep(int index) {
        if (steps == null || steps.size() == 0) {
            return;
        }

        if (index < steps.size()) {
            SmartHintStep step = steps.get(index);
            step.hide();
        }
        clearSteps();
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Example with three steps at index 2: the third step is hidden and the index becomes 3. That
     * equals the size, so finishStep(2) runs and clears the list instead of showing another step.
     */
    public void nextStep() {
        if (steps == null || steps.size() == 0) {
            return;
        }

        steps.get(currentIndex).hide();

        currentIndex++;
        if (currentIndex == steps.size()) {
            finishStep(currentIndex -1);
            return;
        }
        steps.get(currentIndex).show();
    }

    /**
     * Requires setView to have been called first. The finish callback runs only after the view is
     * hidden and running is cleared.
     */
    public void dismiss() {
        view.setVisibility(View.GONE);
        running = false;
        if (finishCallback != null) {
            finishCallback.run();
        }
    }

    public void setFinishCallback(Action finishCallback) {
        this.finishCallback = finishCallback;
    }
}
