/*
 * Date helpers that mix java.util Calendar and Date with Joda-Time. They format and parse
 * month/day/year text, find the next time a given hour starts, and split a millisecond span into
 * day, hour and minute text. They also compare calendar fields and turn second counts into clock
 * text. padTwoDigits is the zero-padding step shared by the day, minute and duration output.
 */
package com.minovex.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtil {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");


    public static String formatDate(Date date)
    {
        return dateFormat.format(date);
    }

    public static DateTime parseDate(String dateStr)
    {
        return parseDateWithPattern(dateStr, "MM/dd/yyyy");
    }

    public static DateTime parseDateWithPattern(String dateTimeStr, String pattern)
    {
        // Null or empty input returns null instead of throwing.
        if (TextUtils.isEmpty(dateTimeStr)) {
            return null;
        }
        DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
        // A full date-time parse is tried first. If it fails, the stack trace is printed and the
        // text is parsed again as a LocalDate, giving midnight in the default zone. If that second
        // parse also fails, its exception reaches the caller.
        try {
            return DateTime.parse(dateTimeStr, formatter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LocalDate.parse(dateTimeStr, formatter).toDateTimeAtStartOfDay();
    }

    /**
     * Returns an absolute epoch-millisecond time, not a span: the next moment the clock reads
     * hour:00:00. That is today, or tomorrow once the hour has begun. At 14:30, hour 9 and hour 14
     * both land on tomorrow, while hour 15 gives today at 15:00.
     */
    public static long millisUntilHour(int hour) {
        Calendar cal = Calendar.getInstance();

        int currHour = cal.get(Calendar.HOUR_OF_DAY);

        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        if (currHour >= hour) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        return cal.getTimeInMillis();
    }

    public static String formatDays(long time)
    {
        // Counts whole days only, truncated: 90,000,000 ms is 1.04 days and gives "01".
        return padTwoDigits((int)(time / 24 / 60 / 60 / 1000));
    }

    public static String daysString(long time) {
        return String.valueOf((int)(time / 24 / 60 / 60 / 1000));
    }

    public static String hoursString(long time) {
        int days = (int) (time / 24 / 60 / 60 / 1000);
        // Whole days are removed first, so only the hours of the final partial day remain. For
        // 90,000,000 ms this leaves 3,600,000 and yields "1".
        int left = (int) (time - (long) days * 24 * 60 * 60 * 1000);
        return String.valueOf(left / 60 / 60 / 1000);
    }

    public static String minutesString(long time, boolean needPadding) {
        int days = (int) (time / 24 / 60 / 60 / 1000);
        int left = (int) (time - (long) days * 24 * 60 * 60 * 1000);
        int hours = left / 60 / 60 / 1000;
        // Days and then hours are removed in turn. 5,400,000 ms is 0 days, 1 hour and 30 minutes,
        // so the result is "30".
        int newLeft = (int) (left - (long) hours * 60 * 60 * 1000);
        int min = newLeft / 60 / 1000;
        if (needPadding) {
            return padTwoDigits(min);
        } else {
            return String.valueOf(min);
        }
    }

    public static boolean isSameDay(DateTime dateTime1, DateTime dateTime2)
    {
        // Fields are read in each DateTime's own zone. A null on either side yields false.
        return dateTime1 != null && dateTime2 != null && dateTime1.getYear() == dateTime2.getYear()
                && dateTime1.getMonthOfYear() == dateTime2.getMonthOfYear() && dateTime1.getDayOfMonth() == dateTime2.getDayOfMonth();
    }

    public static boolean isSameMonth(DateTime dateTime1, DateTime dateTime2)
    {
        return dateTime1 != null && dateTime2 != null && dateTime1.getYear() == dateTime2.getYear()
                && dateTime1.getMonthOfYear() == dateTime2.getMonthOfYear();
    }

    public static boolean isSameYear(DateTime dateTime1, DateTime dateTime2)
    {
        return dateTime1 != null && dateTime2 != null && dateTime1.getYear() == dateTime2.getYear();
    }

    public static boolean isToday(long millis)
    {
        // Both calendars use the device's default zone, so "today" follows the device clock
        // settings.
        final Calendar c1 = Calendar.getInstance();
        c1.setTime(new Date(millis));

        final Calendar c2 = Calendar.getInstance();
        return c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR) &&
                c2.get(Calendar.MONTH) == c1.get(Calendar.MONTH) &&
                c2.get(Calendar.DAY_OF_MONTH) == c1.get(Calendar.DAY_OF_MONTH);
    }


    private static String padTwoDigits(int number) {
        // Values 0 to 9 get a leading zero (7 becomes "07"); larger values pass through unchanged,
        // so 125 stays "125".
        return number > 9 ? "" + number : "0" + number;
    }

    public static String formatDuration(int durationInSec) {
        // The hour form starts at 3600 seconds: 3725 gives 62 minutes, which is 1 hour, 2 minutes
        // and 5 seconds, so "01:02:05". Below 3600 seconds, 125 gives "02:05".
        if (durationInSec >= 60 * 60) {
            int minutes = durationInSec / 60;
            int hour = minutes / 60;
            minutes = minutes % 60;
            int sec = durationInSec % 60;

            return padTwoDigits(hour) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(sec);
        } else {
            int minutes = (durationInSec / 60) % 60;
            int sec = durationInSec % 60;
            return padTwoDigits(minutes) + ":" + padTwoDigits(sec);
        }
    }

    public static DateTime now() {
        return DateTime.now();
    }
}
