/*
 * Subject categories of an event, each pairing a configuration name with a string resource for its
 * local label.
 */
package com.minovex.business.active.manager;

import com.beatles.nonogram.R;

public enum ActiveSubjectType {
    Constellation("constellation", R.string.constellation),
    Festival("festival", R.string.festival),
    WorldTravel("world_travel", R.string.world_travel),
    Others("others", R.string.others);

    private String name;
    private int localResource;

    ActiveSubjectType(String name, int res) {
        this.name = name;
        this.localResource = res;
    }

    public String getName() {
        return name;
    }

    public int getNameLocal() {
        return localResource;
    }

    /**
     * Matches names ignoring case, e.g. "World_Travel" gives WorldTravel; null or any unknown name
     * falls through to Others, so the result is never null.
     */
    public static ActiveSubjectType fromString(String string) {
        if (Constellation.name.equalsIgnoreCase(string)) {
            return Constellation;
        }

        if (Festival.name.equalsIgnoreCase(string)) {
            return Festival;
        }

        if (WorldTravel.name.equalsIgnoreCase(string)) {
            return WorldTravel;
        }

        return Others;
    }
}
