/*
 * Supplies a ViewPager with one prebuilt page per jigsaw group. The constructor inflates every
 * page at once. Pages up to unlockedCount show the group's image with width-scaled margins and a
 * JigsawView set to the current question; later pages show a lock. instantiateItem and destroyItem
 * only attach and detach those stored views, and callers reach the puzzles through getJigsawCount
 * and getJigsawView.
 */
package com.minovex.active.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.minovex.business.active.bean.ActiveJigsawGroupBean;
import com.minovex.business.active.bean.ActiveQuestionBean;
import com.minovex.business.active.bean.ActiveTeamInfoBean;
import com.minovex.business.active.view.JigsawView;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class JigsawPagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> pageViews;
    private List<ActiveJigsawGroupBean> beans;
    /**
     * Holds unlocked pages only. Those are always pages 0 to unlockedCount, so index i here is
     * also page i.
     */
    private List<JigsawView> jigsawViews;
    private ActiveTeamInfoBean activeInfo;

    /**
     * Pages with an index up to and including this value are unlocked, so 0 unlocks just the first
     * page.
     */
    private int unlockedCount;

    public JigsawPagerAdapter(Context context, List<ActiveJigsawGroupBean> beans, ActiveTeamInfoBean info,
                              int currentQuestionId, int unlockedCount) {
        this.context = context;
        this.activeInfo = info;
        this.beans = beans;
        this.unlockedCount = unlockedCount;
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        }
        if (jigsawViews == null) {
            jigsawViews = new ArrayList<>();
        }
        for (int i = 0; i < beans.size(); i++) {
            addPage(beans.get(i), currentQuestionId, i);
        }
    }

    /**
     * Gives the position of currentQuestionId within the page's question group from activeInfo, or
     * 0 when the id is 0. With ids 11, 12, 13, an id of 12 gives 1, and an id not in the group
     * gives the group size, 3.
     */
    private int findQuestionIndex(int currentQuestionId, int currentPageIndex) {
        if (currentQuestionId == 0) {
            return 0;
        }
        int questionIndex = 0;
        for (ActiveQuestionBean question : activeInfo.getQuestionGroups().get(currentPageIndex)) {
            if (question.getId() == currentQuestionId) {
                break;
            }
            questionIndex++;
        }
        return questionIndex;
    }


    private void addPage(ActiveJigsawGroupBean bean, int currentQuestionId, int index) {
        View v = View.inflate(context, R.layout.layout_new_jigsaw_view, null);
        ImageView backgroundBottom = v.findViewById(R.id.background_bottom);
        int filterColor = ThemeManager.getInstance().getColor(R.attr.commonFliterColor);
        backgroundBottom.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        if (activeInfo != null) {
            Glide.with(context).load(R.mipmap.active_background_shadow).into(backgroundBottom);
        }

        // Locked pages get no JigsawView and no image, so getJigsawCount counts unlocked pages
        // only.
        if (index > unlockedCount) {
            ImageView lock = v.findViewById(R.id.lockImg);
            Glide.with(context).load(R.mipmap.active_jigsaw_lock).into(lock);
            lock.setVisibility(View.VISIBLE);
        } else {
            ImageView background = v.findViewById(R.id.background);
            background.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
            // Ten dp in pixels, used as the corner radius of the rounded image.
            int padding = DisplayUtil.dimenToPixels(context, R.dimen.dp_10);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) background.getLayoutParams();
            // margins scale with the measured width of the frame
            background.post(() -> {
                // post runs after layout, when the width is known. For a 400 px wide frame the
                // margins are 23 left and right, 18 top and 27 bottom, since the int casts
                // truncate.
                float viewWidth = background.getWidth();
                int paddingLeft = (int) (0.0575F * viewWidth);
                int paddingTop = (int) (0.0472F * viewWidth);
                int paddingRight = paddingLeft;
                int paddingBottom = (int) (viewWidth * 0.0678F);
                lp.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
                background.setLayoutParams(lp);
            });
            Glide.with(context).load(bean.getTitle())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(padding))).into(background);
            JigsawView jigsawView = v.findViewById(R.id.activeShard);
            jigsawViews.add(jigsawView);
            int questionIndex = findQuestionIndex(currentQuestionId, index);
            jigsawView.setData(bean, questionIndex);
        }
        pageViews.add(v);
    }

    public int getJigsawCount() {
        return jigsawViews.size();
    }

    public JigsawView getJigsawView(int index) {
        return jigsawViews.get(index);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view stays in pageViews, so instantiateItem can add the same view again later.
        container.removeView(pageViews.get(position));
    }

    /**
     * Changes getCount only; the pageViews built from the earlier list stay as they were, so
     * getCount never goes past the pages already built.
     */
    public void setBeans(List<ActiveJigsawGroupBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return Math.min(beans.size(), pageViews.size());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison matches
        // it.
        return view == object;
    }
}
