/*
 * Holds the statistics screen's data for four periods (week, month, year, total) in separate
 * LiveData, filled from StatisticsLoader streams. refresh subscribes to every stream, and each
 * emission is stored with postValue, so the loader may emit on any thread while observers receive
 * values on the main thread. Each subscription passes cleaner from BaseViewModel to its
 * SubscribeObserver. getLiveData hands observers the LiveData for a period, and getStatistics
 * returns synchronously whatever the loader builds for that period.
 */
package com.minovex.business.statistics;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.beatles.nonogram.R;
import com.minovex.base.ui.BaseViewModel;
import com.minovex.business.statistics.bean.StatisticsBean;
import com.minovex.common.observer.SubscribeObserver;
import com.minovex.business.repository.StatisticsLoader;

import java.util.List;

public class StatisticsViewModel extends BaseViewModel {


    /**
     * Week and month each receive values from two streams (the true and false variants), so these
     * hold whichever emission came last.
     */
    private MutableLiveData<List<StatisticsBean>> weekLiveData = new MutableLiveData<>();
    private MutableLiveData<List<StatisticsBean>> monthLiveData = new MutableLiveData<>();
    private MutableLiveData<List<StatisticsBean>> yearLiveData = new MutableLiveData<>();
    private MutableLiveData<List<StatisticsBean>> totalLiveData = new MutableLiveData<>();

    private Application application;

    private final StatisticsLoader statisticsRepository;

    public StatisticsViewModel(@NonNull Application application, StatisticsLoader statisticsRepository) {
        super(application);
        this.statisticsRepository = statisticsRepository;
        this.application = application;
    }

    /**
     * Subscribes to the week and month streams with false, posting into the same LiveData that
     * loadAllStatistics fills with true.
     */
    private void loadNormalStatistics() {
        statisticsRepository.getWeekStatistics(false)
                .subscribe(new SubscribeObserver<List<StatisticsBean>>(cleaner) {
                    @Override
                    public void onNext(List<StatisticsBean> statisticsBeans) {
                        weekLiveData.postValue(statisticsBeans);
                    }
                });

        statisticsRepository.getMonthStatistics(false)
                .subscribe(new SubscribeObserver<List<StatisticsBean>>(cleaner) {
                    @Override
                    public void onNext(List<StatisticsBean> statisticsBeans) {
                        monthLiveData.postValue(statisticsBeans);
                    }
                });
    }

    /**
     * Subscribes to week and month with true, plus the year and total streams. The four
     * subscriptions run independently, so their results may arrive in any order.
     */
    private void loadAllStatistics() {

        statisticsRepository.getWeekStatistics(true)
                .subscribe(new SubscribeObserver<List<StatisticsBean>>(cleaner) {
                    @Override
                    public void onNext(List<StatisticsBean> statisticsBeans) {
                        weekLiveData.postValue(statisticsBeans);
                    }
                });

        statisticsRepository.getMonthStatistics(true)
                .subscribe(new SubscribeObserver<List<StatisticsBean>>(cleaner) {
                    @Override
                    public void onNext(List<StatisticsBean> statisticsBeans) {
                        monthLiveData.postValue(statisticsBeans);
                    }
                });

        statisticsRepository.getYearStatistics()
                .subscribe(new SubscribeObserver<List<StatisticsBean>>(cleaner) {
                    @Override
                    public void onNext(List<StatisticsBean> statisticsBeans) {
                        yearLiveData.postValue(statisticsBeans);
                    }
                });

        statisticsRepository.getTotalStatistics()
                .subscribe(new SubscribeObserver<List<StatisticsBean>>(cleaner) {
                    @Override
                    public void onNext(List<StatisticsBean> statisticsBeans) {
                        totalLiveData.postValue(statisticsBeans);
                    }
                });

    }


    public List<StatisticsBean> getStatistics(StatisticsBean.StatisticsType statisticsType) {
        return statisticsRepository.buildEmptyStatistics(statisticsType);
    }

    /**
     * Any type other than WEEK, MONTH or YEAR, including null, gets the total LiveData.
     */
    public MutableLiveData<List<StatisticsBean>> getLiveData(StatisticsBean.StatisticsType statisticsType) {
        if (statisticsType == StatisticsBean.StatisticsType.WEEK) {
            return weekLiveData;
        } else if (statisticsType == StatisticsBean.StatisticsType.MONTH) {
            return monthLiveData;
        } else if (statisticsType == StatisticsBean.StatisticsType.YEAR) {
            return yearLiveData;
        } else {
            return totalLiveData;
        }
    }

    /**
     * Titles come in the same order as the branches of getLiveData: weekly, monthly, yearly,
     * total.
     */
    public String[] getPeriodTitles() {
        return new String[]{
                application.getApplicationContext().getResources().getString(R.string.weekly),
                application.getApplicationContext().getResources().getString(R.string.monthly),
                application.getApplicationContext().getResources().getString(R.string.yearly),
                application.getApplicationContext().getResources().getString(R.string.total)};

    }


    /**
     * Calls loadAllStatistics before loadNormalStatistics. Since both post to the week and month
     * LiveData, the value left there depends on which emission comes last, not on the call order
     * alone.
     */
    public void refresh() {
        loadAllStatistics();
        loadNormalStatistics();
    }


}
