/*
 * Wraps a Joda DateTime together with a completed-day count. The year, the month, the full-month
 * check and the short month name are all read from that date, so date must be set before any of
 * them is called.
 */
package com.minovex.business.trophy.bean;

import org.joda.time.DateTime;

import java.util.Locale;

/**
 * One month of the trophy room: its date and how many of its days were completed. A selected
 * entry is a year header rather than a month.
 */
public class TrophyDateBean {
    private boolean selected;
    private DateTime date;
    private int day;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getYear() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonthOfYear();
    }

    /**
     * True when every day of the month was completed.
     */
    public boolean isLastDayReached() {
        // Compared with the month's length: in a 30-day month, a day of 30 or more gives true and
        // 29 gives false.
        return day >= date.dayOfMonth().getMaximumValue();
    }

    public String getMonthLabel() {
        return date.monthOfYear().getAsShortText(Locale.getDefault());
    }
}
