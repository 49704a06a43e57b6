/*
 * Maps each reminder kind to the int stored in an alarm row's type column, and maps such ints back
 * to a kind.
 */
package com.minovex.common.notification;

/**
 * What a notification reminds of; the value is what the alarm table's type column holds.
 */
public enum NotificationType {
    /** The daily reminder to play, repeated every day while notifications are on. */
    DEFAULT(0),
    /** An event that ends at a set time, once. */
    ACTIVE(1);

    private final int type;

    NotificationType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Linear search over the constants. fromType(1) gives ACTIVE, while an unknown value such as 5
     * falls back to DEFAULT instead of failing.
     */
    public static NotificationType fromType(int type) {
        for (NotificationType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return DEFAULT;
    }
}
