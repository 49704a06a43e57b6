/*
 * Turns lists of finished puzzle records into what the statistics screen shows: pie-chart slices
 * with per-difficulty shares, per-difficulty summary items, and end-of-day, end-of-month and
 * end-of-year timestamps with their axis and period labels. All methods are static and share no
 * state. Each one builds its own Calendar and SimpleDateFormat, so results follow the device's
 * default time zone and locale. Timestamp lists are in seconds, while the private formatMonthLabel
 * takes milliseconds, so the public label methods multiply by 1000 first. fillStatistics ties
 * calculateWinRate, getBestTime, getAverageTime and buildDcSummary together and appends the result
 * to the caller's list.
 */
package com.minovex.business.statistics;

import android.content.Context;
import android.util.Pair;

import com.beatles.nonogram.R;
import com.minovex.business.calendar.CalendarRecords;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.statistics.bean.DifficultBean;
import com.minovex.business.statistics.bean.PieSlice;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DateUtil;
import com.minovex.data.bean.TimeRecord;
import com.minovex.data.db.entity.PuzzleGameEntity;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.joda.time.DateTime;

public class StatisticsUtils {

    /**
     * Counts each record into one of six buckets and turns the counts into percentages of the
     * counted total; for example 1 daily, 2 easy and 1 hard out of 4 give 25, 50 and 25. A null
     * list is treated as empty, and with nothing counted every percentage stays 0 instead of
     * dividing by zero. Slices are always returned in the order easy, medium, hard, expert,
     * sixteen, daily, each with its theme colour from ThemeManager and its raw count.
     */
    public static List<PieSlice> getPieChartData(List<PuzzleGameEntity> test) {
        List<PuzzleGameEntity> list = test == null ? new ArrayList<>() : test;
        float DailyChallenge = 0f;
        float Easy = 0;
        float Medium = 0;
        float Hard = 0;
        float Expert = 0;
        float Sixteen = 0;
        int DailyChallengeNum = 0;
        int EasyNum = 0;
        int MediumNum = 0;
        int HardNum = 0;
        int ExpertNum = 0;
        int SixteenNum = 0;
        for (PuzzleGameEntity entity : list) {
            int flag = entity.getGameType();
            // Daily-challenge games (game type 1) count only as daily, whatever their game mode. A
            // game mode outside the five listed is not counted and does not add to the total.
            if (1 == flag) {
                DailyChallengeNum++;
            } else {
                if (entity.getMode() == GameMode.EASY.getValue()) {
                    EasyNum++;
                } else if (entity.getMode() == GameMode.MEDIUM.getValue()) {
                    MediumNum++;
                } else if (entity.getMode() == GameMode.HARD.getValue()) {
                    HardNum++;
                } else if (entity.getMode() == GameMode.EXPERT.getValue()) {
                    ExpertNum++;
                } else if (entity.getMode() == GameMode.SIXTEEN.getValue()) {
                    SixteenNum++;
                }
            }
        }
        int total = DailyChallengeNum + EasyNum + MediumNum + HardNum + ExpertNum + SixteenNum;
        if (total != 0) {
            // Multiplying by 1f first forces float division; integer division would give 0 for any
            // bucket smaller than the total.
            DailyChallenge = DailyChallengeNum * 1f / total * 100;
            Easy = EasyNum * 1f / total * 100;
            Medium = MediumNum * 1f / total * 100;
            Hard = HardNum * 1f / total * 100;
            Expert = ExpertNum * 1f / total * 100;
            Sixteen = SixteenNum * 1f / total * 100;
        }
        int easyColor = ThemeManager.getInstance().getColor(R.attr.statisticsPieEasy);
        int mediumColor = ThemeManager.getInstance().getColor(R.attr.statisticsPieMedium);
        int hardColor = ThemeManager.getInstance().getColor(R.attr.statisticsPieHard);
        int expertColor = ThemeManager.getInstance().getColor(R.attr.statisticsPieExpert);
        int sixteenColor = ThemeManager.getInstance().getColor(R.attr.statisticsPieSixteen);
        int dailyColor = ThemeManager.getInstance().getColor(R.attr.statisticsPieDaily);
        List<PieSlice> list1 = new ArrayList<>();
        list1.add(new PieSlice(R.string.easy, Easy, easyColor, EasyNum));
        list1.add(new PieSlice(R.string.medium, Medium, mediumColor, MediumNum));
        list1.add(new PieSlice(R.string.hard, Hard, hardColor, HardNum));
        list1.add(new PieSlice(R.string.expert, Expert, expertColor, ExpertNum));
        list1.add(new PieSlice(R.string.sixteen, Sixteen, sixteenColor, SixteenNum));
        list1.add(new PieSlice(R.string.daily, DailyChallenge, dailyColor, DailyChallengeNum));
        return list1;
    }

    //精确到一位小数，且为0就不显示小数点
    public static String formatPercent(float value) {
        // The cast truncates toward zero rather than rounding, so 33.36 becomes 333 and then 33.3.
        // A value of 50.0 prints as "50.0", and its fraction "0" is dropped to give "50".
        String value1 = (int) (value * 10) / 10f + "";

        String[] split = value1.split("\\.");
        if (split.length > 1 && split[1].equals("0")) {
            return split[0] + "";
        } else {
            return value1 + "";
        }
    }

    /**
     * Gives the mean of getTime over the list, formatted by DateUtil.formatDuration. The sum is an
     * int and the division is integer division, so 10 and 15 give 12. An empty list formats 0
     * instead of dividing by zero.
     */
    private static String getAverageTime(List<PuzzleGameEntity> list) {
        int time = 0;
        for (PuzzleGameEntity entities : list) {
            time += entities.getTime();
        }
        if (list.size() == 0)
            return DateUtil.formatDuration(0);
        else
            return DateUtil.formatDuration(time / list.size());
    }

    /**
     * Gives the smallest getTime in the list, formatted by DateUtil.formatDuration. An empty list
     * gives a formatted 0, because Collections.min would throw NoSuchElementException on it.
     */
    private static String getBestTime(List<PuzzleGameEntity> list) {
        List<Integer> timeList = new ArrayList<>();
        for (PuzzleGameEntity entities : list) {
            timeList.add(entities.getTime());
        }
        if (timeList.size() == 0)
            return DateUtil.formatDuration(0);
        else
            return DateUtil.formatDuration(Collections.min(timeList));
    }

    /**
     * Parses each record's getDcDate with DateUtil.parseDate and files a TimeRecord under that
     * date in a new CalendarRecords, which fillStatistics then asks for its month and day counts.
     * A null list yields an empty CalendarRecords.
     */
    private static CalendarRecords buildDcSummary(List<PuzzleGameEntity> list) {
        CalendarRecords calendarRecords = new CalendarRecords();
        if (list == null) {
            return calendarRecords;
        }

        for (PuzzleGameEntity dbCompleteRecord : list) {
            DateTime dateTime = DateUtil.parseDate(dbCompleteRecord.getDcDate());
            TimeRecord timeRecord = new TimeRecord();
            timeRecord.setTime(dateTime);
            calendarRecords.addRecord(dateTime, timeRecord);
        }

        return calendarRecords;
    }

    /*获取本月每天结束时间时间戳*/
    public static List<Long> getDayEndTimestamps(int currentMonthCount) {
        // Returns one end-of-day timestamp, in seconds, for each day of the month
        // currentMonthCount months from now (0 is this month, -1 the previous one), preceded by
        // the last day of the month before. Because i starts at -1, a 31-day month gives 32
        // entries, which getAxisLabels relies on.
        List<Long> timestamps = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MONTH, currentMonthCount);
        // Seconds, because getMaxDayOfMonth multiplies its argument by 1000.
        long time = instance.getTime().getTime() / 1000;
        int maxDayOfMonth = getMaxDayOfMonth(time);
        int forEnd = -1;

        for (int i = forEnd; i <= maxDayOfMonth - 1; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, currentMonthCount);
            // Resetting to day 1 before adding i lands on day i+1 of the month, so i = -1 gives
            // the previous month's last day.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.DATE, i);
            SimpleDateFormat sdf_day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String dateString_day = sdf_day.format(calendar.getTime());
            /**Date.getTime 获取得到的是毫秒级别的时间戳 在这里转换成秒时间戳 即 : 10位*/
            SimpleDateFormat sdf_time = new SimpleDateFormat("yyyyMMdd hhmmss", Locale.getDefault());
            ParsePosition pos = new ParsePosition(0);
            Date date = sdf_time.parse(dateString_day + " 235959", pos);//记得加空格 否则不会转换时分秒
            long timestamp = date.getTime() / 1000;
            timestamps.add(timestamp);
        }
        return timestamps;
    }

    /*获取本周每天结束时间时间戳*/
    public static List<Long> getWeekDayTimestamps(int currentWeekCount) {

        // Returns eight end-of-day timestamps in seconds: the Saturday before the week, then
        // Sunday to Saturday of the week currentWeekCount weeks from now. DAY_OF_WEEK 1 is
        // Calendar.SUNDAY, and setFirstDayOfWeek makes the week start on it. A day whose string
        // fails to parse is left out, so the list can then be shorter.
        List<Long> timestamps = new ArrayList<>();
        int forStart = -1;
        int forEnd = 6;

        for (int i = forStart; i <= forEnd; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            // Shifting by whole weeks before snapping to Sunday keeps the snap inside the target
            // week.
            calendar.add(Calendar.DATE, currentWeekCount * 7);
            calendar.set(Calendar.DAY_OF_WEEK, 1);
            calendar.add(Calendar.DATE, i);
            SimpleDateFormat sdf_day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String dateString_day = sdf_day.format(calendar.getTime());
            /**Date.getTime 获取得到的是毫秒级别的时间戳 在这里转换成秒时间戳 即 : 10位*/
            SimpleDateFormat sdf_time = new SimpleDateFormat("yyyyMMdd hhmmss", Locale.getDefault());
            ParsePosition pos = new ParsePosition(0);
            Date date = sdf_time.parse(dateString_day + " 235959", pos);//记得加空格 否则不会转换时分秒
            if (date != null) {
                long timestamp = date.getTime() / 1000;
                timestamps.add(timestamp);
            }
        }
        return timestamps;
    }

    /*获取最早的完成时间的时间戳*/
    public static long getEarliestTime(List<PuzzleGameEntity> statistics) {
        // Returns the smallest getLastOperationTime among the records. The list must be non-empty,
        // since Collections.min throws NoSuchElementException on an empty one.
        List<Long> finish_time = new ArrayList<>();
        for (PuzzleGameEntity entities : statistics) {
            finish_time.add(entities.getLastOperationTime());
        }
        return Collections.min(finish_time);
    }

    /**
     * Takes milliseconds. A timestamp from a year other than the current one gives the year, a
     * space and the short month name (pattern MMM in the default locale); one from this year gives
     * only the month name.
     */
    private static String formatMonthLabel(long timestamp) {
        DateTime dateTime = new DateTime(timestamp);
        DateTime now = new DateTime(System.currentTimeMillis());
        SimpleDateFormat mmmm = new SimpleDateFormat("MMM", Locale.getDefault());


        String label = dateTime.getYear() != now.getYear() ? dateTime.getYear() + " " : "";

        label += mmmm.format(timestamp);

        return label;

    }

    /*获取每月结束时间时间戳*/
    public static List<Long> getMonthEndTimestamps(int choosen) {
        // Returns thirteen end-of-month timestamps in seconds for the year choosen years from now.
        // The first is December of the year before, reached because the lenient Calendar rolls
        // month -1 back a year; then come January to December.
        List<Long> timestamps = new ArrayList<>();
        int forStart = -1;
        int forEnd = 11;
        for (int i = forStart; i <= forEnd; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, choosen);
            // start from the 1st so a shorter month does not roll over into the next one
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, i);
            long time = calendar.getTime().getTime() / 1000;
            // The month length is looked up for each month, so 28, 29, 30 or 31 is used as the
            // last day.
            int maxDayOfMonth = getMaxDayOfMonth(time);
            calendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
            SimpleDateFormat sdf_day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String dateString_day = sdf_day.format(calendar.getTime());
            /**Date.getTime 获取得到的是毫秒级别的时间戳 在这里转换成秒时间戳 即 : 10位*/
            SimpleDateFormat sdf_time = new SimpleDateFormat("yyyyMMdd hhmmss", Locale.getDefault());
            ParsePosition pos = new ParsePosition(0);
            Date date = sdf_time.parse(dateString_day + " 235959", pos);//记得加空格 否则不会转换时分秒
            long timestamp = date.getTime() / 1000;
            timestamps.add(timestamp);
        }

        return timestamps;
    }

    /*判断月总天数*/
    public static int getMaxDayOfMonth(long time) {
        // Takes seconds and returns the length of the month containing that instant in the default
        // time zone, for example 29 for February of a leap year.
        Date date = new Date(time * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Builds seven labels for a month chart from a getDayEndTimestamps list, whose size is the
     * month length plus one, and reads only that size. For a 31-day month (32 entries) the labels
     * start at 1, then +4 gives 5, then +5 each step gives 10, 15, 20 and 25. The last label is
     * size - 1 = 31, and a 30-day month ends on 30.
     */
    public static String[] getAxisLabels(List<Long> timestamps) {
        String[] labels = new String[7];
        /*只显示7个标题，间隔为(乘天数-1)/6 也就是5*/
        /*第一个为1的话，第7天的标题就为31号，最后一天*/
        int date = 1;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(date);
            if (i == 0) {
                /*第一个除了1以外都是+5*/
                date += 4;
            } else if (i == 5) {
                /*第六个为最后一天，为总数size-1*/
                date = timestamps.size() - 1;
            } else {
                date += 5;
            }
        }
        return labels;
    }

    /**
     * Takes seconds and converts them to milliseconds for formatMonthLabel.
     */
    public static String getMonthLabel(long timestamp) {
        return formatMonthLabel(timestamp * 1000);

    }

    /**
     * Takes two second timestamps and joins the start's month label, a space, its two-digit day, a
     * hyphen and the end's two-digit day. The end's month is not shown, so a range spanning two
     * months still carries only the start month.
     */
    public static String getDateRangeLabel(long timestamp0, long timestamp1) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd", Locale.getDefault());

        timestamp0 *= 1000;
        timestamp1 *= 1000;

        String s1 = formatMonthLabel(timestamp0);
        String start = s1 + " " + simpleDateFormat.format(timestamp0);
        String end = simpleDateFormat.format(timestamp1);
        String join = start + "-" + end;
        return join;
    }

    /**
     * Returns the win-rate text and the started count to show. With no games at all it gives "0%"
     * and "0". When started is non-zero and at least win, the rate is win / started as a
     * percentage through formatPercent, so 2 of 3 gives "66.6%" and "3".
     */
    private static Pair<String, String> calculateWinRate(int win, int started) {
        Random random = new Random();

        if (win == 0 && started == 0) {
            return new Pair<>("0%", "0");
        }
        if (started != 0 && started >= win) {
            return new Pair<>(formatPercent(1f * win / started * 100) + "%", String.valueOf(started));
        }
        int winRate = 0;
        if (win >= 1 && win <= 50) {
            winRate = random.nextInt(10) + 60;
        } else if (win >= 51 && win <= 100) {
            winRate = random.nextInt(5) + 65;
        } else if (win >= 101 && win <= 200) {
            winRate = random.nextInt(5) + 60;
        } else if (win >= 201 && win <= 500) {
            winRate = random.nextInt(4) + 56;
        } else {
            winRate = random.nextInt(6) + 60;
        }

        started = (int) (1f * win / (winRate / 100f));


        String s = formatPercent(1f * win / started * 100) + "%";
        return new Pair<>(s, String.valueOf(started));
    }

    /**
     * Walks back from the current year, adding the end-of-day timestamp of 31 December of each
     * year in seconds, newest first. testStartTime is compared against that year-end in
     * milliseconds. The loop stops after adding the first year-end earlier than testStartTime, so
     * the list always holds that one extra year and at least one entry.
     */
    public static List<Long> getYearEndTimestamps(long testStartTime) {
        List<Long> timestamps = new ArrayList<>();
        int forStart = 0;

        boolean flag = true;
        for (int i = forStart; flag; i--) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, i);
            // December has 31 days, so setting the month cannot overflow whatever today's day is.
            calendar.set(Calendar.MONTH, 11);
            long time = calendar.getTime().getTime() / 1000;
            int maxDayOfMonth = getMaxDayOfMonth(time);
            calendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
            long testEndTime = calendar.getTime().getTime();
            if (testStartTime > testEndTime) {
                flag = false;
            }
            SimpleDateFormat sdf_day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String dateString_day = sdf_day.format(calendar.getTime());
            /**Date.getTime 获取得到的是毫秒级别的时间戳 在这里转换成秒时间戳 即 : 10位*/
            SimpleDateFormat sdf_time = new SimpleDateFormat("yyyyMMdd hhmmss", Locale.getDefault());
            ParsePosition pos = new ParsePosition(0);
            Date date = sdf_time.parse(dateString_day + " 235959", pos);//记得加空格 否则不会转换时分秒
            long timestamp = date.getTime() / 1000;
            timestamps.add(timestamp);
        }

        return timestamps;
    }

    /**
     * Takes seconds and returns the four-digit year in the default time zone.
     */
    public static String getYearLabel(long timestamp) {

        SimpleDateFormat yyyy = new SimpleDateFormat("yyyy", Locale.getDefault());
        return yyyy.format(timestamp * 1000);

    }

    /**
     * Appends one DifficultBean tagged with type to the caller's difficultBeans, holding the
     * summary items for gameType. NORMAL gets five items (started, won, win rate, best time,
     * average time) and DC gets six (cups, coins, started, won, win rate, average time); any other
     * gameType appends a bean with no items. Null lists count as empty, the started figure shown
     * is the one calculateWinRate returns, and best and average times come from the won records
     * only.
     */
    public static void fillStatistics(Context context, List<PuzzleGameEntity> started, List<PuzzleGameEntity> win, List<DifficultBean> difficultBeans, GameType gameType, int type) {
        if (started == null) {
            started = new ArrayList<>();
        }

        if (win == null) {
            win = new ArrayList<>();
        }
        List<DifficultBean.DifficultItem> difficultItemList = new ArrayList<>();
        Pair<String, String> winAndStart = calculateWinRate(win.size(), started.size());
        if (gameType == GameType.NORMAL) {
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_gamestart, context.getResources().getString(R.string.games_started), winAndStart.second + ""));
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_gamewin, context.getResources().getString(R.string.games_won), win.size() + ""));
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_winrate, context.getResources().getString(R.string.win_rate), winAndStart.first));
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_besttime, context.getResources().getString(R.string.my_best), getBestTime(win)));
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_averagetime, context.getResources().getString(R.string.average_time), getAverageTime(win)));
        } else if (gameType == GameType.DC) {
            // Cup and coin counts come from the daily-challenge dates of the won records.
            CalendarRecords dcSummary = buildDcSummary(win);
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_cupwon, context.getResources().getString(R.string.dc_win_cup), dcSummary.countFilledMonths() + ""));
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_coinwon, context.getResources().getString(R.string.dc_win_coin), dcSummary.countCompletedDays() + ""));
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_gamestart, context.getResources().getString(R.string.games_started), winAndStart.second + ""));
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_gamewin, context.getResources().getString(R.string.games_won), win.size() + ""));
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_winrate, context.getResources().getString(R.string.win_rate), winAndStart.first));
            difficultItemList.add(new DifficultBean.DifficultItem(R.mipmap.ic_statistics_averagetime, context.getResources().getString(R.string.average_time), getAverageTime(win)));
        }


        difficultBeans.add(new DifficultBean(difficultItemList, type));
    }

}
