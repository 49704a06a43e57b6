package com.minovex.common.theme;

import androidx.collection.ArrayMap;

import com.minovex.catalog.Prefs;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NumberSizeManager {

    private String currentSize;
    private Set<OnNumberSizeChangeListener> listeners;
    public Prefs preferences;

    public static NumberSizeManager getInstance() {
        return NumberSizeManager.InstanceHolder.instance;
    }

    public String getNumberSize() {
        return preferences.getString("gameNumberSize", "number_size_middle");
    }

    public void init(Prefs prefs) {
        this.listeners = new HashSet<>();
        this.preferences = prefs;
        this.currentSize = prefs.getString("gameNumberSize", "number_size_middle");
        new NumberSizeTable(29, 11, 33, 27);
    }

    public void setNumberSize(String size) {
        if (!currentSize.equals(size)) {
            currentSize = size;
            preferences.putString("gameNumberSize", size);

            Iterator<OnNumberSizeChangeListener> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                OnNumberSizeChangeListener onNumberSizeChangeListener = iterator.next();
                onNumberSizeChangeListener.onNumberSizeChanged(size);
            }
        }
    }

    private static class InstanceHolder {
        private static NumberSizeManager instance = new NumberSizeManager();
    }

    private static class NumberSizeTable {
        private ArrayMap<String, Integer> sizes = new ArrayMap<>(12);

        private NumberSizeTable(int smallBase, int mediumBase, int largeBase, int bauhuausBase) {
            this.sizes.put("number_size_small1", smallBase - 5);
            this.sizes.put("number_size_middle1", smallBase);
            this.sizes.put("number_size_big1", smallBase + 5);
            this.sizes.put("number_size_small2", mediumBase - 1);
            this.sizes.put("number_size_middle2", mediumBase);
            this.sizes.put("number_size_big2", mediumBase + 1);
            this.sizes.put("number_size_small3", largeBase - 4);
            this.sizes.put("number_size_middle3", largeBase);
            this.sizes.put("number_size_big3", largeBase + 4);
            this.sizes.put("number_size_small4", bauhuausBase - 4);
            this.sizes.put("number_size_middle4", bauhuausBase);
            this.sizes.put("number_size_big4", bauhuausBase + 4);
        }
    }
}
