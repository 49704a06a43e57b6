/*
 * Pairs a group tag with its value. The value is an Object, so it holds whatever type the config
 * gave it.
 */
package com.minovex.abtest.model;

/**
 * One group of an experiment: its tag and the value the experiment's key takes in it.
 */
public class AbExperimentGroup {
    private String tag;
    private Object value;

    public String getTag() {
        return tag;
    }

    public Object getValue() {
        return value;
    }
}
