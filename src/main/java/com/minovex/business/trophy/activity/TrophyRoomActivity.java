/*
 * Hosts a ViewPager with one page per TrophyRoomType and a tab strip titled from the DcViewModel.
 * The view model is injected right after the layout is set, and the calendar is loaded before the
 * pager is built. When the launch intent names a room type, the pager opens on that room's page.
 */
package com.minovex.business.trophy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.beatles.nonogram.R;
import com.google.android.material.tabs.TabLayoutMediator;
import com.minovex.App;
import com.minovex.base.ui.BaseActivity;
import com.minovex.business.calendar.DcViewModel;
import com.minovex.business.trophy.bean.TrophyRoomItemBean;
import com.minovex.databinding.TrophyBinding;
import com.minovex.di.ViewModelModule;
import com.minovex.trophy.adapter.TrophyRoomPagerAdapter;

import org.joda.time.DateTime;

/**
 * The trophy room: one page per room, the daily challenge month trophies and the event medals.
 */
public class TrophyRoomActivity extends BaseActivity {

    /**
     * Package-private so TrophyRoomDcAccessor can assign it.
     */
    DcViewModel dcManager;
    private TrophyBinding binding;

    public static void start(Activity activity, DateTime date, TrophyRoomItemBean.TrophyRoomType type) {
        Intent intent = new Intent(activity, TrophyRoomActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trophy_room);
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this))
                .injectTrophyRoomActivity(this);
        // The DC page reads the calendar data as soon as it is created.
        dcManager.loadCalendar();

        TrophyRoomItemBean.TrophyRoomType[] roomTypes = TrophyRoomItemBean.TrophyRoomType.values();
        binding.viewPager.setAdapter(new TrophyRoomPagerAdapter(this, roomTypes));
        // Titles are indexed by page position, one per room type.
        String[] titles = dcManager.getTitles();
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(titles[position])).attach();
        TrophyRoomItemBean.TrophyRoomType type =
                (TrophyRoomItemBean.TrophyRoomType) getIntent().getSerializableExtra("type");
        if (type != null) {
            // The page index is the enum ordinal, which matches the pages because the adapter gets
            // the rooms in values() order. false jumps to the page without a scroll animation. A
            // missing type leaves the first page showing.
            binding.viewPager.setCurrentItem(type.ordinal(), false);
        }
        binding.titleBar.setLeftIconParentCallback(v -> finish());
    }

    public DcViewModel getDcManager() {
        return dcManager;
    }
}
