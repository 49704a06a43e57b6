/*
 * Indexes time records two ways, filled together by addRecord: a set per month keyed "yyyy-MM" and
 * one record per day keyed "yyyy-MM-dd". The query methods count a month's records against its
 * number of days, counting either every record or only synced ones.
 */
package com.minovex.business.calendar;

import com.minovex.data.bean.TimeRecord;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateTime;

public class CalendarRecords {

    private Map<String, Set<TimeRecord>> recordsByMonth = new HashMap<>();
    private Map<String, TimeRecord> recordsByDay = new HashMap<>();

    /**
     * True when the month holds as many records as it has days, synced or not; a missing month
     * counts as 0 records.
     */
    public boolean isMonthFilled(DateTime dateTime) {
        Set<TimeRecord> records = recordsByMonth.get(dateTime.toString("yyyy-MM"));
        return (records != null ? records.size() : 0) == dateTime.dayOfMonth().getMaximumValue();
    }

    public TimeRecord getRecord(DateTime dateTime) {
        String key = dateTime.toString("yyyy-MM-dd");
        return recordsByDay.get(key);
    }

    public int countCompletedDays() {
        int count = 0;
        if (recordsByDay != null) {
            for (Map.Entry<String, TimeRecord> entry : recordsByDay.entrySet()) {
                if (entry.getValue().isSynced()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts months whose set size equals the length of that month, which is read from the first
     * record's time; an empty set is passed over by the loop.
     */
    public int countFilledMonths() {
        int count = 0;
        for (String key : recordsByMonth.keySet()) {
            Set<TimeRecord> records = recordsByMonth.get(key);
            if (records != null) {
                for (TimeRecord record : records) {
                    if (record.getTime().dayOfMonth().getMaximumValue() == records.size()) {
                        count++;
                    }
                    break;
                }
            }
        }
        return count;
    }

    /**
     * Returns a new set of the month's synced records, which is empty when the month has none.
     */
    public Set<TimeRecord> getCompletedRecords(DateTime dateTime) {
        String key = dateTime.toString("yyyy-MM");
        Set<TimeRecord> all = recordsByMonth.get(key);
        Set<TimeRecord> set = new HashSet<>();
        if (all != null) {
            for (TimeRecord record : all) {
                if (record.isSynced()) {
                    set.add(record);
                }
            }
        }
        return set;
    }

    public int countCompletedInMonth(DateTime dateTime) {
        String key = dateTime.toString("yyyy-MM");
        Set<TimeRecord> records = recordsByMonth.get(key);
        int count = 0;
        if (records != null) {
            for (TimeRecord record : records) {
                if (record.isSynced()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Like isMonthFilled, but only synced records count, so a 30-day month needs 30 synced
     * records.
     */
    public boolean isMonthComplete(DateTime dateTime) {
        Set<TimeRecord> records = recordsByMonth.get(dateTime.toString("yyyy-MM"));
        boolean isComplete = false;
        if (records != null) {
            int count = 0;
            for (TimeRecord record : records) {
                if (record.isSynced()) {
                    count++;
                }
            }
            isComplete = count == dateTime.dayOfMonth().getMaximumValue();
        }
        return isComplete;
    }

    /**
     * Both keys come from join, not from the record's own time, so the record is filed under that
     * date.
     */
    public void addRecord(DateTime join, TimeRecord record) {
        Set<TimeRecord> records = recordsByMonth.get(join.toString("yyyy-MM"));
        if (records == null) {
            // Ordered by time, and records with equal millis count as duplicates and are dropped
            // from the month set while still replacing the day entry. Millis are compared as
            // longs, so ordering holds across any span within a month.
            records = new TreeSet<>((o1, o2) -> Long.compare(o1.getMillis(), o2.getMillis()));
            recordsByMonth.put(join.toString("yyyy-MM"), records);
        }
        // Two records for one day with different millis both stay in the month set, while the day
        // map keeps only the last one added.
        records.add(record);
        recordsByDay.put(join.toString("yyyy-MM-dd"), record);
    }
}
