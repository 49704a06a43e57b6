/*
 * Serializable snapshot of the statistics for one period type: a time label, the completion total
 * and average, bar values with their labels and upper bound, pie slices and difficulty groups. The
 * constructor sets every field except the two GameMode maps, so their getters return whatever
 * those maps hold at the time, null until they are assigned. The getters hand out the stored
 * references directly.
 */
package com.minovex.business.statistics.bean;

import androidx.annotation.NonNull;

import com.minovex.business.game.GameMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class StatisticsBean implements Serializable {
    /**
     * The pager adapter builds one statistics page for each value of this enum that it is given.
     */
    public enum StatisticsType implements Serializable {
        WEEK, MONTH, YEAR, TOTAL
    }

    private StatisticsType type;
    private String time;
    private int totalComplete;
    private float averageComplete;
    private List<Integer> barDataList;
    private List<DifficultBean> difficultBeanList;
    /**
     * The caller supplies this upper bound for the bars; it is not computed from barDataList here.
     */
    private int maxBarValue;
    private int nowTimeLocal;
    /**
     * Bar labels are kept in an array beside barDataList, and nothing here checks that the two
     * lengths match.
     */
    private String[] barTextData;
    private List<PieSlice> pieData;
    private HashMap<GameMode, Float> pieDataMap;
    private HashMap<GameMode, String> pieTextDataList;

    /**
     * The constructor stores the given list and array references without copying them, so later
     * changes the caller makes to them show through the getters.
     */
    public StatisticsBean(StatisticsType type,
                          String time,
                          int totalComplete,
                          float averageComplete,
                          List<Integer> barDataList,
                          String[] barTextData,
                          List<PieSlice> pieData,
                          List<DifficultBean> difficultBeanList,
                          int maxBarValue, int nowTimeLocal // 当前时间
    ) {
        this.type = type;
        this.time = time;
        this.totalComplete = totalComplete;
        this.averageComplete = averageComplete;
        this.barDataList = barDataList;
        this.barTextData = barTextData;
        this.pieData = pieData;
        this.difficultBeanList = difficultBeanList;
        this.maxBarValue = maxBarValue;
        this.nowTimeLocal = nowTimeLocal;
    }


    public float getAverageComplete() {
        return averageComplete;
    }

    public List<Integer> getBarDataList() {
        return barDataList;
    }

    public String[] getBarTextData() {
        return barTextData;
    }

    public List<DifficultBean> getDifficultBeanList() {
        return difficultBeanList;
    }

    public int getMaxBarValue() {
        return maxBarValue;
    }

    public int getNowTimeLocal() {
        return nowTimeLocal;
    }

    public List<PieSlice> getPieData() {
        return pieData;
    }

    @NonNull
    public HashMap<GameMode, Float> getPieDataMap() {
        return pieDataMap;
    }

    public HashMap<GameMode, String> getPieTextDataList() {
        return pieTextDataList;
    }

    public String getTime() {
        return time;
    }

    public int getTotalComplete() {
        return totalComplete;
    }

    public StatisticsBean.StatisticsType getType() {
        return type;
    }

}
