/*
 * Immutable holder of the DateTime of one calendar page, set once at construction.
 */
package com.minovex.data.bean;

import org.joda.time.DateTime;

/**
 * One page of the daily challenge calendar: the month it shows.
 */
public class DcMonthBean {
    private final DateTime date;

    public DcMonthBean(DateTime date) {
        this.date = date;
    }

    public DateTime getDate() {
        return date;
    }
}
