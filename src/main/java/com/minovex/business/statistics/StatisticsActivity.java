/*
 * Hosts a ViewPager with one StatisticsFragment per StatisticsType, plus a tab strip labelled from
 * the view model. The view model is injected before the pager is built, because each fragment
 * fetches it through getViewModel when its views are set up. refresh runs last, once the pages and
 * tabs are attached.
 */
package com.minovex.business.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.beatles.nonogram.R;
import com.google.android.material.tabs.TabLayoutMediator;
import com.minovex.App;
import com.minovex.base.ui.BaseActivity;
import com.minovex.business.statistics.bean.StatisticsBean;
import com.minovex.business.statistics.pager.StatisticsPagerAdapter;
import com.minovex.databinding.StatisticsTypeBaseBinding;
import com.minovex.di.ViewModelModule;

/**
 * Statistics screen: one tab and page per period (week, month, year, total), each a
 * {@link StatisticsFragment} fed by the shared {@link StatisticsViewModel}.
 */
public class StatisticsActivity extends BaseActivity {

    /**
     * Package-private so StatisticsActivityInjector can assign it.
     */
    StatisticsViewModel viewModel;

    private StatisticsTypeBaseBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, StatisticsActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no current task to put it in.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this)).injectStatisticsActivity(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_statistics);
        binding.toolbar.setTitleText(getString(R.string.h3_statistics_title));
        binding.toolbar.setLeftIconParentCallback(v -> finish());

        StatisticsBean.StatisticsType[] types = StatisticsBean.StatisticsType.values();
        // Titles are looked up by page position, so there must be at least one title per
        // StatisticsType.
        String[] titles = viewModel.getPeriodTitles();
        binding.statisticsTypeViewpager.setAdapter(new StatisticsPagerAdapter(this, types));
        new TabLayoutMediator(binding.statisticsTypeTab, binding.statisticsTypeViewpager,
                (tab, position) -> tab.setText(titles[position])).attach();
        viewModel.refresh();
    }

    public StatisticsViewModel getViewModel() {
        return viewModel;
    }
}
