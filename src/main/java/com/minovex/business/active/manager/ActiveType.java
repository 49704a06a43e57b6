package com.minovex.business.active.manager;

import android.text.TextUtils;

/**
 * Kinds of event, each with its lowercase configuration name.
 */
public enum ActiveType {
    JIGSAW("jigsaw"),
    TRIP("trip"),
    CHALLENGE("challenge"),
    UNKNOWN("unknown");

    private String name;

    ActiveType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Classifies by the leading character of an id, e.g. "2031" gives TRIP; empty, null or any
     * other leading character gives UNKNOWN.
     */
    public static ActiveType fromId(String id) {
        if (TextUtils.isEmpty(id)) {
            return UNKNOWN;
        }
        if (id.startsWith("1")) {
            return ActiveType.JIGSAW;
        }
        if (id.startsWith("2")) {
            return ActiveType.TRIP;
        }
        if (id.startsWith("3")) {
            return ActiveType.CHALLENGE;
        }
        return UNKNOWN;
    }

    /**
     * Matches names ignoring case; unlike fromId, this returns null rather than UNKNOWN for input
     * that does not match, including "unknown" itself.
     */
    public static ActiveType stringToType(String type) {
        if (ActiveType.JIGSAW.name.equalsIgnoreCase(type)) {
            return ActiveType.JIGSAW;
        }
        if (ActiveType.TRIP.name.equalsIgnoreCase(type)) {
            return ActiveType.TRIP;
        }
        if (ActiveType.CHALLENGE.name.equalsIgnoreCase(type)) {
            return ActiveType.CHALLENGE;
        }
        return null;
    }
}
