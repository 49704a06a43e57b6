/*
 * Gives a ViewPager2 one TrophyRoomFragment per entry of roomTypes, so the page count equals the
 * array length and a page position indexes the array directly.
 */
package com.minovex.trophy.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.minovex.business.trophy.bean.TrophyRoomItemBean;
import com.minovex.r.e.trophy.TrophyRoomFragment;

public class TrophyRoomPagerAdapter extends FragmentStateAdapter {
    private TrophyRoomItemBean.TrophyRoomType[] roomTypes;

    public TrophyRoomPagerAdapter(@NonNull FragmentActivity fragmentActivity, TrophyRoomItemBean.TrophyRoomType[] roomTypes) {
        super(fragmentActivity);
        // The caller's array is kept as is, so the page count follows its length.
        this.roomTypes = roomTypes;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return TrophyRoomFragment.newInstance(roomTypes[position]);
    }

    @Override
    public int getItemCount() {
        return roomTypes.length;
    }
}
