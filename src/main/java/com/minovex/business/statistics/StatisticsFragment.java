/*
 * Shows one period type's statistics: a bar chart, a pie chart with a text legend, the totals, and
 * a table of per-mode rows. The list of periods comes from the activity's shared view model; it is
 * read once at setup and then replaced on every LiveData update. periodIndex picks the period on
 * screen and modeIndex the mode table on screen. All drawing goes through showPeriod, which sets
 * the arrows and text and then calls showBars, showPie and showModeRows in that order.
 */
package com.minovex.business.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beatles.nonogram.R;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.minovex.base.ui.BaseFragment;
import com.minovex.business.statistics.bean.DifficultBean;
import com.minovex.business.statistics.bean.PieSlice;
import com.minovex.business.statistics.bean.StatisticsBean;
import com.minovex.business.statistics.view.StatisticsItem;
import com.minovex.common.theme.ThemeManager;
import com.minovex.databinding.FragmentStatisticsBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * One statistics page for a period type. Index 0 of the loaded list is the current period; the
 * left arrow steps to older periods and the right arrow back to newer ones. The mode row below
 * the charts cycles through the per-mode tables (five modes, then daily).
 */
public class StatisticsFragment extends BaseFragment<FragmentStatisticsBinding> {

    /**
     * Argument key for the serialized StatisticsType passed in by newInstance.
     */
    private static final String KEY_TYPE = "statistics_type";

    private StatisticsBean.StatisticsType type;
    /**
     * Starts empty, so currentBean returns null until data arrives.
     */
    private List<StatisticsBean> periods = new ArrayList<>();
    /**
     * 0 is the newest period; larger values are older ones.
     */
    private int periodIndex;
    /**
     * Kept across period changes; showModeRows wraps it back to 0 when the new period has fewer
     * modes.
     */
    private int modeIndex;

    public static StatisticsFragment newInstance(StatisticsBean.StatisticsType type) {
        StatisticsFragment fragment = new StatisticsFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initViews() {
        // Without arguments the page falls back to WEEK.
        type = getArguments() == null ? StatisticsBean.StatisticsType.WEEK
                : (StatisticsBean.StatisticsType) getArguments().getSerializable(KEY_TYPE);
        StatisticsViewModel viewModel = ((StatisticsActivity) requireActivity()).getViewModel();
        // Shows whatever the view model already holds, then observes for later lists. The observer
        // is tied to the view lifecycle, so it stops when the view is destroyed.
        showPeriods(viewModel.getStatistics(type));
        viewModel.getLiveData(type).observe(getViewLifecycleOwner(), this::showPeriods);
    }

    @Override
    protected void initListeners() {
        // Left moves to an older period and stops at the last list entry; with 3 periods, index 2
        // is the limit.
        binding.leftImg.setOnClickListener(v -> {
            if (periodIndex < periods.size() - 1) {
                periodIndex++;
                showPeriod();
            }
        });
        binding.rightImg.setOnClickListener(v -> {
            if (periodIndex > 0) {
                periodIndex--;
                showPeriod();
            }
        });
        // Cycles through the modes with wrap-around: with 6 modes, index 5 goes back to 0.
        binding.allDiffTitle.setOnClickListener(v -> {
            StatisticsBean bean = currentBean();
            if (bean != null && bean.getDifficultBeanList().size() > 0) {
                modeIndex = (modeIndex + 1) % bean.getDifficultBeanList().size();
                showModeRows(bean);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void showPeriods(List<StatisticsBean> list) {
        // A null or empty list keeps the periods already on screen.
        if (list == null || list.isEmpty()) {
            return;
        }
        periods = list;
        // A shorter new list can leave the old index past its end, so it falls back to the current
        // period.
        if (periodIndex >= periods.size()) {
            periodIndex = 0;
        }
        showPeriod();
    }

    private StatisticsBean currentBean() {
        return periods.isEmpty() ? null : periods.get(periodIndex);
    }

    private void showPeriod() {
        StatisticsBean bean = currentBean();
        // Nothing is drawn when there is no bean or no binding.
        if (bean == null || binding == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps each arrow's space in the layout when it is hidden.
        binding.leftImg.setVisibility(periodIndex < periods.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        binding.rightImg.setVisibility(periodIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.dateText.setText(bean.getTime());
        binding.columnTotalNumber.setText(String.valueOf(bean.getTotalComplete()));
        binding.columnAverageNumber.setText(StatisticsUtils.formatPercent(bean.getAverageComplete()));
        binding.barMaxText.setText(String.valueOf(bean.getMaxBarValue()));
        // The firstComplete view appears only when the period has no completions.
        binding.firstComplete.setVisibility(bean.getTotalComplete() == 0 ? View.VISIBLE : View.GONE);
        showBars(bean);
        showPie(bean);
        showModeRows(bean);
    }

    private void showBars(StatisticsBean bean) {
        int choose = ThemeManager.getInstance().getColor(R.attr.statisticsBarChoose);
        int noChoose = ThemeManager.getInstance().getColor(R.attr.statisticsBarNoChoose);
        List<BarEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Integer> values = bean.getBarDataList();
        for (int i = 0; i < values.size(); i++) {
            entries.add(new BarEntry(i, values.get(i)));
            // Only the current period highlights a bar, the one at getNowTimeLocal. Example: with
            // periodIndex 0 and getNowTimeLocal 3, bar 3 gets the choose colour and the rest get
            // noChoose, while an older period draws every bar in noChoose.
            colors.add(periodIndex == 0 && i == bean.getNowTimeLocal() ? choose : noChoose);
        }
        BarDataSet set = new BarDataSet(entries, bean.getTime());
        set.setColors(colors);
        binding.columnBarChart.setData(new BarData(set));
    }

    private void showPie(StatisticsBean bean) {
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Legend rows are rebuilt from scratch, so a refresh does not append a second copy.
        binding.statisticsPieLL.removeAllViews();
        for (PieSlice slice : bean.getPieData()) {
            // getAmount is used as a string resource id for the slice label, which both the chart
            // entry and its legend row show.
            String label = getString(slice.getAmount());
            entries.add(new PieEntry(slice.getPercentage(), label));
            colors.add(slice.getColor());
            TextView legend = new TextView(requireContext());
            legend.setText(getString(R.string.h3_statistics_pie_legend, label, slice.getCount(),
                    StatisticsUtils.formatPercent(slice.getPercentage())));
            legend.setTextColor(slice.getColor());
            binding.statisticsPieLL.addView(legend);
        }
        PieDataSet set = new PieDataSet(entries, bean.getTime());
        set.setColors(colors);
        binding.pieChart.setData(new PieData(set));
        int background = ThemeManager.getInstance().getColor(R.attr.statisticsCardBackground);
        // Both circle views get the card background colour, the bottom one with true and the
        // centre one with false.
        binding.bottomView.setCircleColor(background, true);
        binding.centerView.setCircleColor(background, false);
    }

    private void showModeRows(StatisticsBean bean) {
        List<DifficultBean> modes = bean.getDifficultBeanList();
        // Six fixed row views: items past the sixth are not shown, and rows without an item are
        // hidden.
        StatisticsItem[] rows = {binding.difficultView1, binding.difficultView2, binding.difficultView3,
                binding.difficultView4, binding.difficultView5, binding.difficultView6};
        if (modes.isEmpty()) {
            return;
        }
        // modeIndex can outlast a switch to a period with fewer modes, so it wraps back to 0 here.
        if (modeIndex >= modes.size()) {
            modeIndex = 0;
        }
        DifficultBean mode = modes.get(modeIndex);
        // A zero total leaves diffText as it was.
        if (mode.getTotal() != 0) {
            binding.diffText.setText(mode.getTotal());
        }
        List<DifficultBean.DifficultItem> items = mode.getSlices();
        for (int i = 0; i < rows.length; i++) {
            if (i < items.size()) {
                DifficultBean.DifficultItem item = items.get(i);
                rows[i].setVisibility(View.VISIBLE);
                rows[i].setImageSrc(item.getIndex());
                rows[i].setTextOne(item.getTitle());
                rows[i].setRightText(item.getSubtitle());
            } else {
                rows[i].setVisibility(View.GONE);
            }
        }
    }
}
