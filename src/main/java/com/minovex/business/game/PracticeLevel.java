/*
 * Tracks the practice level as LiveData backed by the "key_practice_level" preference, which
 * starts at 1. loadLevel must run first, because level stays null until then and advanceLevel
 * posts to it.
 */
package com.minovex.business.game;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.minovex.catalog.Prefs;
import com.minovex.common.utils.EventTracker;

public class PracticeLevel {

    private MutableLiveData<Integer> level;

    private static class Holder {
        private static final PracticeLevel INSTANCE = new PracticeLevel();
    }

    public static PracticeLevel getInstance() {
        return PracticeLevel.Holder.INSTANCE;
    }

    /**
     * Returns 0 both before loadLevel has run and while the LiveData holds no value.
     */
    public int getLevelValue() {
        if (level == null) {
            return 0;
        }

        if (level.getValue() == null) {
            return 0;
        }

        return level.getValue();
    }

    public LiveData<Integer> getLevel() {
        return level;
    }

    public void loadLevel() {
        level = new MutableLiveData<>();

        int currentLevel = Prefs.getInstance().getInt("key_practice_level", 1);
        // setValue delivers at once and must be called on the main thread, unlike postValue below.
        level.setValue(currentLevel);
    }

    public void advanceLevel() {
        // Reads the stored level rather than the LiveData. So a stored 4 is saved and posted as 5,
        // while the event logs the finished level, 4.
        int currentLevel = Prefs.getInstance().getInt("key_practice_level", 1);
        Prefs.getInstance().putInt("key_practice_level", currentLevel + 1);
        level.postValue(currentLevel + 1);

        EventTracker.logEventWithParam("level_finished", "level", "" + currentLevel);
    }
}
