/*
 * Feeds a ViewPager2 with one statistics page per entry of the types array. The page count is the
 * array length, and each position builds a StatisticsFragment for the type at that index. The
 * array is held by reference, so its order sets the page order.
 */
package com.minovex.business.statistics.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.minovex.business.statistics.StatisticsFragment;
import com.minovex.business.statistics.bean.StatisticsBean;

public class StatisticsPagerAdapter extends FragmentStateAdapter {
    private StatisticsBean.StatisticsType[] types;

    public StatisticsPagerAdapter(@NonNull FragmentActivity fragment, StatisticsBean.StatisticsType[] types) {
        super(fragment);
        this.types = types;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // ViewPager2 asks for a page only at positions below getItemCount, so the array index
        // stays in range.
        return StatisticsFragment.newInstance(types[position]);
    }

    @Override
    public int getItemCount() {
        return types.length;
    }
}
