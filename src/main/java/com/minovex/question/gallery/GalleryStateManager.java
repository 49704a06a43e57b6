/*
 * Process-wide set of gallery state strings kept in a list, plus fixed names for three special
 * states. GalleryAdapter checks an item's image URL with containsState, then compares it against
 * getPracticeState.
 */
package com.minovex.question.gallery;

import java.util.ArrayList;
import java.util.List;

public class GalleryStateManager {

    private List<String> stateList;

    public static GalleryStateManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Duplicates are kept. Adding the same string twice stores it twice.
     */
    public void addState(String state) {
        if (stateList == null) {
            stateList = new ArrayList<>();
        }
        stateList.add(state);
    }

    /**
     * Also creates the empty list when missing, so after this call getStateList no longer returns
     * null.
     */
    public boolean containsState(String state) {
        if (stateList == null) {
            stateList = new ArrayList<>();
        }
        return stateList.contains(state);
    }

    /**
     * Returns null until addState or containsState has run once. Otherwise it returns the live
     * list, not a copy.
     */
    public List<String> getStateList() {
        return stateList;
    }

    private static class InstanceHolder {
        private static GalleryStateManager instance = new GalleryStateManager();
    }

    public String getAwaitState() {
        return "await";
    }

    public String getFakeState() {
        return "fake";
    }

    public String getPracticeState() {
        return "practice";
    }


}
