/*
 * Handles taps on the progress icon. It reads the entry at the fragment's current position from
 * the list captured at construction, logs gallery_progress_click, and opens PuzzleDetailActivity
 * with that entry's image URL and progress text.
 */
package com.minovex.gallery.home;

import android.view.View;

import com.minovex.base.widget.SoundClickListener;
import com.minovex.business.home.activity.PuzzleDetailActivity;
import com.minovex.question.data.LevelStats;

import java.util.List;

class ProgressClickListener extends SoundClickListener {

    final HomeGalleryFragment fragment;
    final List items;

    ProgressClickListener(HomeGalleryFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onViewClicked(View v) {
        // The index is read when tapped, not when built, so it follows swipes made after the last
        // history update.
        LevelStats levelStats = (LevelStats) items.get(fragment.currentPosition);
        fragment.reportGalleryClick("gallery_progress_click", null, levelStats);
        PuzzleDetailActivity.start(fragment.context, levelStats.getImageUrl(), levelStats.getProgressText());
    }
}
