/*
 * Builds the level table once, on first request, and hands the same map to every caller.
 */
package com.minovex.catalog;

import java.util.Map;

/**
 * The fixed achievement level table ({@link DefaultLevelTable}) and its entry type.
 */
public class AchievementConfig {

    private static Map<Integer, Entry> configs;

    /**
     * synchronized so that two first calls cannot both build the table. The map is shared, so a
     * change made by one caller is seen by all.
     */
    public static synchronized Map<Integer, Entry> getConfigs() {
        if (configs == null) {
            configs = new DefaultLevelTable().getLevels();
        }
        return configs;
    }

    public static class Entry {
        public int id;
        public int type;
        /** Comma-separated tiers. */
        public String thresholds;
        public int mode;
        public int difficulty;
        public int weight;
        public int descResId;
        /** One count per tier, comma-separated. */
        public String unlockCounts;
    }
}
