/*
 * Caches the table a subclass builds, so loadAchievements normally runs once and every later call
 * shares the same map.
 */
package com.minovex.business.achievement.levels;

import com.minovex.business.achievement.levels.AchievementDefinitions.AchievementDefinitionEntry;

import java.util.TreeMap;

/**
 * Supplies the achievement table, keyed by entry id.
 */
public abstract class AchievementProvider {

    private TreeMap<Integer, AchievementDefinitionEntry> achievements;

    protected abstract TreeMap<Integer, AchievementDefinitionEntry> loadAchievements();

    public synchronized TreeMap<Integer, AchievementDefinitionEntry> getAchievements() {
        // If loadAchievements returns null, the next call tries again.
        if (achievements == null) {
            achievements = loadAchievements();
        }
        return achievements;
    }
}
