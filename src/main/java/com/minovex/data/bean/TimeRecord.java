/*
 * Stores a point in time both as a Joda DateTime and as its epoch milliseconds, plus a synced
 * flag. setTime sets both values together and throws NullPointerException when given null.
 */
package com.minovex.data.bean;

import org.joda.time.DateTime;

public class TimeRecord {
    private DateTime time;
    private long millis;
    private boolean synced;

    public DateTime getTime() {
        return time;
    }

    public long getMillis() {
        return millis;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setTime(DateTime time) {
        millis = time.getMillis();
        this.time = time;
    }
}
