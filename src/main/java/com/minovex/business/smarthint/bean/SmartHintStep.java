/*
 * A single hint-line cell kept as a mutable holder: the index is fixed at construction, while the
 * drawing type and the "on" flag have setters, so a step can be restyled after it is built.
 */
package com.minovex.business.smarthint.bean;

/**
 * One cell of a hint line: its index in the line, how it is drawn, and whether it is marked
 * ("on") as a cell every placement agrees on.
 */
public class SmartHintStep {

    private SmartHintStepType type;
    private boolean on;
    /**
     * Cell position within the line, set once.
     */
    private final int index;

    public SmartHintStep(SmartHintStepType type, boolean on, int index) {
        this.type = type;
        this.on = on;
        this.index = index;
    }

    public SmartHintStepType getType() {
        return type;
    }

    public void setType(SmartHintStepType type) {
        this.type = type;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public int getIndex() {
        return index;
    }
}
