/*
 * Describes one experiment as read from the config, with getters only. The published flag and
 * layerId are exposed for the code that matches experiments to layers; the lists may be null when
 * absent.
 */
package com.minovex.abtest.model;

import java.util.List;

/**
 * One experiment: the key it sets, the lowest app version and the countries it applies to, the
 * layer that splits it and its groups.
 */
public class AbExperiment {
    private String key;
    private String version;
    private String layerId;
    private boolean published;
    private AbParamsBoundary boundary;
    private List<AbExperimentGroup> groupList;

    public String getKey() {
        return key;
    }

    public String getVersion() {
        return version;
    }

    public String getLayerId() {
        return layerId;
    }

    public boolean isPublished() {
        return published;
    }

    public AbParamsBoundary getBoundary() {
        return boundary;
    }

    public List<AbExperimentGroup> getGroupList() {
        return groupList;
    }
}
