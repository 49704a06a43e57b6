/*
 * Base table whose getLevels delegates to the subclass createLevels on every call, with no
 * caching.
 */
package com.minovex.catalog;

import java.util.TreeMap;

public abstract class LevelTable {

    public TreeMap<Integer, AchievementConfig.Entry> getLevels() {
        return createLevels();
    }

    protected abstract TreeMap<Integer, AchievementConfig.Entry> createLevels();
}
