/*
 * Gives app-wide access to one shared achievement table, which a single provider builds lazily and
 * returns as the same map on every call.
 */
package com.minovex.business.achievement.levels;

import java.util.Map;

/**
 * The achievement table the app uses, built once by {@link LevelAchievementProvider}.
 */
public class AchievementDefinitions {

    /**
     * Created once when the class loads; the provider caches its table, so an entry changed by one
     * caller is seen by all.
     */
    private static final AchievementProvider provider = new LevelAchievementProvider();

    public static Map<Integer, AchievementDefinitionEntry> getDefinitions() {
        return provider.getAchievements();
    }

    /**
     * One achievement or group. Groups carry childIds (comma-separated child ids); children carry
     * category (the counter kind), rangeMin (game type) and rangeMax (game mode).
     */
    public static class AchievementDefinitionEntry {
        public int id;
        public int titleResId;
        public int kind;
        public int iconResId;
        public int goal;
        public String childIds;
        public int category;
        public int rangeMin;
        public int rangeMax;
    }
}
