/*
 * Holds the parsed assets config as two lists, which stay null when the config lacks them.
 */
package com.minovex.abtest.model;

import java.util.List;

/**
 * The experiments and layers of the assets A/B config.
 */
public class AbAssetsConfig {
    private List<AbExperiment> experimentList;
    private List<AbLayer> layers;

    public List<AbExperiment> getExperimentList() {
        return experimentList;
    }

    public List<AbLayer> getLayers() {
        return layers;
    }
}
