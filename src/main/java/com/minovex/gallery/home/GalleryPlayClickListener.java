/*
 * Handles taps on the home pager's play button. Page 0 starts or resumes practice. Any later page
 * starts a gallery game for the page's chosen question, but only if one is chosen, and it reports
 * the tap either way.
 */
package com.minovex.gallery.home;

import android.view.View;

import com.minovex.base.widget.SoundClickListener;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.question.data.LevelStats;

import java.util.List;

class GalleryPlayClickListener extends SoundClickListener {

    final HomeGalleryFragment fragment;
    final List items;

    GalleryPlayClickListener(HomeGalleryFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onViewClicked(View v) {
        int currentPosition = fragment.binding.pagerView.getCurrentItem();
        if (currentPosition == 0) {
            fragment.playPractice("button");
        } else {
            // A null chosen question means nothing is selected on this page's jigsaw view, so no
            // game starts; the click event below is still logged.
            QuestionBean selectedQuestion = fragment.adapter.getJigsawView(currentPosition).getChooseQuestion();
            if (selectedQuestion != null) {
                fragment.startGalleryGame(((LevelStats) items.get(currentPosition)).getImageUrl(), selectedQuestion);
            }
            fragment.reportGalleryClick("gallery_play_click", "button", ((LevelStats) items.get(currentPosition)));
        }
    }
}
