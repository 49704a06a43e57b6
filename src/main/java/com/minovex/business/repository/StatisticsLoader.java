/*
 * Builds chart statistics of played puzzles for week, month, year and all-time views from
 * PuzzleGameDao range queries. Each public Observable does its work on the io scheduler when
 * subscribed, emits one list and completes. The week, month and year builders step a period offset
 * down from 0 and stop once a period ends before the earliest completed game. For each period they
 * build one StatisticsBean: game counts per bucket between consecutive boundary timestamps, a pie
 * chart over the whole range, per-mode difficulty entries and the index of the bucket holding now.
 * Boundary timestamps are in seconds and are multiplied by 1000 before being wrapped in DateTime.
 */
package com.minovex.business.repository;

import android.content.Context;

import androidx.annotation.StringRes;

import com.beatles.nonogram.R;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.statistics.bean.StatisticsBean;
import com.minovex.business.statistics.bean.PieSlice;
import com.minovex.business.statistics.bean.DifficultBean;
import com.minovex.business.statistics.StatisticsUtils;
import com.minovex.common.utils.DateUtil;
import com.minovex.data.db.dao.PuzzleGameDao;
import com.minovex.data.db.entity.PuzzleGameEntity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class StatisticsLoader {
    private PuzzleGameDao database;

    private Context context;

    public StatisticsLoader(Context context, PuzzleGameDao dao) {
        this.database = dao;
        this.context = context;
    }

    /**
     * 区分不同模式的统计数据。
     */
    private void collectModeStatistics(long from, long to, List<DifficultBean> difficults) {
        // The five modes are handed to fillStatistics in this fixed order with the same list. The
        // daily challenge follows them, so entries in difficults keep this order.
        GameMode[] modes = new GameMode[]{GameMode.EASY, GameMode.MEDIUM, GameMode.HARD, GameMode.EXPERT, GameMode.SIXTEEN};
        for (GameMode mode : modes) {
            addModeStatistic(from, to, mode.getValue(), difficults, mode.getNameLocal());
        }

        // Daily-challenge games are queried by range only, not by mode, and are labelled with
        // R.string.daily.
        List<PuzzleGameEntity> dcModeDialyAll = database.getTimedGamesInRange(from, to);
        List<PuzzleGameEntity> dcModeDialyComplete = database.getRecentTimedGames(from, to);
        StatisticsUtils.fillStatistics(context, dcModeDialyComplete, dcModeDialyAll,
                difficults, GameType.DC, R.string.daily);

    }
    private void addModeStatistic(long from, long to, int mode, List<DifficultBean> difficults,
                                  @StringRes int resId) {
        // Both queries use the same range and mode. The first list goes to fillStatistics as its
        // third argument and the second as its second argument.
        List<PuzzleGameEntity> modeAll =  database.getCompletedGamesInRangeForMode(from, to, mode);
        List<PuzzleGameEntity> modeComplete  = database.getClassicGamesInRangeForMode(from, to, mode);
        StatisticsUtils.fillStatistics(context, modeComplete, modeAll,difficults,GameType.NORMAL, resId);
    }

    /**
     * Produces a one-element list holding a placeholder bean: seven zero counts, zero total and
     * average, and selected index 0. The bean is typed WEEK; type only chooses the axis tags.
     * fillStatistics is called with null game lists and resource 0, four times for NORMAL and once
     * for DC.
     */
    public List<StatisticsBean> buildEmptyStatistics(StatisticsBean.StatisticsType type) {
        List<StatisticsBean> list = new ArrayList<>();
        ArrayList<DifficultBean> difficultBeans = new ArrayList<>();
        List< PieSlice> pieSlices = StatisticsUtils.getPieChartData(null);
        List<Integer> data = new ArrayList<>();
        // Seven zero counts whatever the type, which makes Collections.max below return 0.
        for (int i=0;i<7;i++) {
            data.add(0);
        }
        String[] tags;
        if (type == StatisticsBean.StatisticsType.WEEK) {
            tags = new String[]{"S", "M", "T", "W", "T", "F", "S"};
        } else if (type == StatisticsBean.StatisticsType.MONTH) {
            tags = new String[]{"1", "5", "10", "15", "20", "25", "30"};
        } else if (type == StatisticsBean.StatisticsType.YEAR) {
            tags = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        } else {
            // Any other type, such as TOTAL, gets a single empty label.
            tags = new String[]{""};
        }
        StatisticsUtils.fillStatistics(context,null,null,
                difficultBeans,GameType.NORMAL, 0);
        StatisticsUtils.fillStatistics(context,null,null,
                difficultBeans,GameType.NORMAL, 0);
        StatisticsUtils.fillStatistics(context,null,null,
                difficultBeans,GameType.NORMAL, 0);
        StatisticsUtils.fillStatistics(context,null,null,
                difficultBeans,GameType.NORMAL, 0);
        StatisticsUtils.fillStatistics(context,null,null,
                difficultBeans,GameType.DC, 0);
        StatisticsBean statistics = new StatisticsBean(StatisticsBean.StatisticsType.WEEK, "",
                0, 0.0F,  data,
                tags, pieSlices, difficultBeans, Collections.max(data), 0);
        list.add(statistics);
        return list;
    }

    /**
     * When simple is true, the loop stops after offset -1, so at most the current and the previous
     * month are returned. Otherwise months continue back until one ends before the earliest
     * completed game.
     */
    public Observable<List<StatisticsBean>> getMonthStatistics(boolean simple) {
        return Observable.<List<StatisticsBean>>create(emitter -> {
            List<StatisticsBean> listMonth = new ArrayList<>();
            List<PuzzleGameEntity> completedGames = database.getCompletedGames();
            // With no completed games the earliest time is now, in seconds. The loop then keeps
            // only periods whose last boundary is not before now.
            long earliestTime = completedGames.size() != 0
                    ? StatisticsUtils.getEarliestTime(completedGames) :
                    System.currentTimeMillis() / 1000;

            // The header has no exit condition; the loop ends only through the breaks below. i is
            // passed to the timestamp helper as the period offset: 0, then -1, -2 and so on.
            for (int i = 0;; i--) {
                List<Long> allList= StatisticsUtils.getDayEndTimestamps(i);

                // The first and last boundaries span the whole period. They bound the pie query
                // and the per-mode statistics.
                long from = allList.get(0);
                long to = allList.get(allList.size() - 1);

                // Stops as soon as this period's last boundary is earlier than the earliest
                // completed game.
                if (earliestTime > to) {
                    break;
                }

                int selectedIndex = 0;
                int total = 0;
                ArrayList<DifficultBean> difficultBeans = new ArrayList<>();
                List< PieSlice> pieSlices = StatisticsUtils.getPieChartData(database.getCompletedGamesBetween(from, to));
                List<Integer> data = new ArrayList<>();
                String[] tags = StatisticsUtils.getAxisLabels(allList);
                // The label is read from index 1, the end of the first bucket, so the helper must
                // return at least two boundaries.
                String currentDateText = StatisticsUtils.getMonthLabel(allList.get(1));
                // n boundaries give n-1 buckets, and bucket index counts games between boundaries
                // index and index+1. For example, boundaries b0..b3 give three counts.
                for (int index = 0; index < allList.size() - 1; index++) {
                    List<PuzzleGameEntity> dailyGames = database.getCompletedGamesBetween(allList.get(index), allList.get(index + 1));
                    total += dailyGames.size();
                    data.add(dailyGames.size());
                    // Picks the bucket whose end boundary falls on today, converting seconds to
                    // milliseconds. If no bucket matches, selectedIndex stays 0.
                    if (DateUtil.isSameDay(new DateTime(System.currentTimeMillis()), new DateTime(allList.get(index + 1) * 1000))) {
                        selectedIndex = index;
                    }
                }
                collectModeStatistics(from, to, difficultBeans);

                // Average per day of the month, dividing by getMaxDayOfMonth of the first
                // boundary. For example, 45 games over 30 days gives 1.5.
                float avg = (float) total / StatisticsUtils.getMaxDayOfMonth(allList.get(0));

                StatisticsBean statistics = new StatisticsBean(StatisticsBean.StatisticsType.MONTH, currentDateText,
                        total, avg,  data,
                        tags, pieSlices, difficultBeans, Collections.max(data), selectedIndex);
                listMonth.add(statistics);
                if (simple && i == -1) {
                    break;
                }
            }
            emitter.onNext(listMonth);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Builds a single TOTAL bean whose buckets run between year boundaries produced from the
     * earliest completed game's time up to the present.
     */
    public Observable<List<StatisticsBean>> getTotalStatistics() {
        return Observable.<List<StatisticsBean>>create(emitter -> {
            List<StatisticsBean> listTotal = new ArrayList<>();
            List<PuzzleGameEntity> completedGames = database.getCompletedGames();
            long earliestTime = completedGames.size() != 0
                    ? StatisticsUtils.getEarliestTime(completedGames) :
                    System.currentTimeMillis() / 1000;
            // The earliest time is converted from seconds to milliseconds for the helper. The list
            // is reversed before use, so from is taken from what the helper returned last and to
            // from what it returned first.
            List<Long> allList = StatisticsUtils.getYearEndTimestamps(earliestTime * 1000);
            Collections.reverse(allList);
            long from = allList.get(0);
            long to = allList.get(allList.size() - 1);
            int selectedIndex = 0;
            int total = 0;

            ArrayList<DifficultBean> difficultBeans = new ArrayList<>();
            List< PieSlice> pieSlices = StatisticsUtils.getPieChartData(database.getCompletedGamesBetween(from, to));
            List<Integer> data = new ArrayList<>();
            // One label per bucket, each named after the bucket's end boundary, so a list of n
            // boundaries gives n-1 labels matching the n-1 counts.
            String[] tags = new String[allList.size() - 1];
            for (int x = 0; x < tags.length; x++) {
                tags[x] = StatisticsUtils.getYearLabel(allList.get(x + 1));
            }
            String currentDateText = context.getResources().getString(R.string.total);
            for (int index = 0; index < allList.size() - 1; index++) {
                List<PuzzleGameEntity>  dailyGames = database.getCompletedGamesBetween(allList.get(index), allList.get(index + 1));
                total += dailyGames.size();
                data.add(dailyGames.size());

                // Selects the bucket whose end boundary lies in the current year. If none does,
                // selectedIndex stays 0.
                if (DateUtil.isSameYear(new DateTime(System.currentTimeMillis()), new DateTime(allList.get(index + 1) * 1000))) {
                    selectedIndex = index;
                }
            }
            collectModeStatistics(from, to, difficultBeans);

            // Average per bucket. For example, 30 games across 3 year buckets gives 10.0.
            float avgTotal = (float) total/ (allList.size() - 1);
            StatisticsBean statisticsTotal = new StatisticsBean(StatisticsBean.StatisticsType.TOTAL, currentDateText,
                    total, avgTotal,  data, tags, pieSlices, difficultBeans, Collections.max(data), selectedIndex);

            listTotal.add(statisticsTotal);
            emitter.onNext(listTotal);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same walk as getMonthStatistics, but by week. With simple true it returns at most this week
     * and last week.
     */
    public Observable<List<StatisticsBean>> getWeekStatistics(boolean simple) {
        return Observable.<List<StatisticsBean>>create(emitter -> {
            List<StatisticsBean> listWeek = new ArrayList<>();
            List<PuzzleGameEntity> completedGames = database.getCompletedGames();
            long earliestTime = completedGames.size() != 0
                    ? StatisticsUtils.getEarliestTime(completedGames) :
                    System.currentTimeMillis() / 1000;

            for (int i = 0;; i--) {
                List<Long> allList = StatisticsUtils.getWeekDayTimestamps(i);
                long from = allList.get(0);
                long to = allList.get(allList.size() - 1);
                if (earliestTime > to) {
                    break;
                }

                int selectedIndex = 0;
                int total = 0;
                ArrayList<DifficultBean> difficultBeans = new ArrayList<>();
                List< PieSlice> pieSlices = StatisticsUtils.getPieChartData(database.getCompletedGamesBetween(from, to));
                List<Integer> data = new ArrayList<>();
                // Fixed weekday initials beginning with S, used as-is for every week and not
                // localized.
                String[] tags = new String[]{"S", "M", "T", "W", "T", "F", "S"};
                // The label runs from the end of the first bucket to the last boundary.
                String currentDateText = StatisticsUtils.getDateRangeLabel(allList.get(1), allList.get(allList.size() - 1));
                for (int index = 0; index < allList.size() - 1; index++) {
                    List<PuzzleGameEntity>  dailyGames = database.getCompletedGamesBetween(allList.get(index), allList.get(index + 1));
                    total += dailyGames.size();
                    data.add(dailyGames.size());

                    // Highlights the bucket whose end boundary falls on today.
                    if (DateUtil.isSameDay(new DateTime(System.currentTimeMillis()), new DateTime(allList.get(index + 1) * 1000))) {
                        selectedIndex = index;
                    }
                }
                collectModeStatistics(from, to, difficultBeans);
                // Average over a fixed seven days. For example, 14 games gives 2.0.
                float avg = total / 7.0F;

                StatisticsBean statisticsWeek = new StatisticsBean(StatisticsBean.StatisticsType.WEEK, currentDateText,
                        total, avg, data, tags, pieSlices, difficultBeans, Collections.max(data), selectedIndex);
                listWeek.add(statisticsWeek);
                if (simple && i == -1) {
                    break;
                }
            }

            emitter.onNext(listWeek);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Takes no simple flag, so it builds one bean per year from the current one back until a year
     * ends before the earliest completed game.
     */
    public Observable<List<StatisticsBean>> getYearStatistics() {
        return Observable.<List<StatisticsBean>>create(emitter -> {
            List<StatisticsBean> listYear = new ArrayList<>();
            List<PuzzleGameEntity> completedGames = database.getCompletedGames();
            long earliestTime = completedGames.size() != 0
                    ? StatisticsUtils.getEarliestTime(completedGames) :
                    System.currentTimeMillis() / 1000;

            for (int i = 0;; i--) {
                List<Long> allList = StatisticsUtils.getMonthEndTimestamps(i);

                long from = allList.get(0);
                long to = allList.get(allList.size() - 1);
                if (earliestTime > to) {
                    break;
                }

                int selectedIndex = 0;
                int total = 0;
                ArrayList<DifficultBean> difficultBeans = new ArrayList<>();
                List< PieSlice> pieSlices = StatisticsUtils.getPieChartData(database.getCompletedGamesBetween(from, to));
                List<Integer> data = new ArrayList<>();
                // Fixed month numbers 1 to 12 as axis tags.
                String[] tags = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
                // The title is the year of the first bucket's end boundary.
                String currentDateText = StatisticsUtils.getYearLabel(allList.get(1));
                for (int index = 0; index < allList.size() - 1; index++) {
                    List<PuzzleGameEntity> dailyGames = database.getCompletedGamesBetween(allList.get(index), allList.get(index + 1));
                    total += dailyGames.size();
                    data.add(dailyGames.size());

                    // Highlights the bucket whose end boundary is in the current month.
                    if (DateUtil.isSameMonth(new DateTime(System.currentTimeMillis()), new DateTime(allList.get(index + 1) * 1000))) {
                        selectedIndex = index;
                    }
                }
                collectModeStatistics(from, to, difficultBeans);
                // Average over a fixed twelve months. For example, 24 games gives 2.0.
                float avg = total / 12.0F;

                StatisticsBean statisticsYear = new StatisticsBean(StatisticsBean.StatisticsType.YEAR, currentDateText,
                        total, avg,  data, tags, pieSlices, difficultBeans, Collections.max(data), selectedIndex);
                listYear.add(statisticsYear);
            }
            emitter.onNext(listYear);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
