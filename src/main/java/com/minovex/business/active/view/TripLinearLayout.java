/*
 * Stacks one TripFrameLayout per progress page vertically, with the last page at the top.
 * setContent builds the stack, leaves only the page after the current one peeking in, hides the
 * rest and locks every page past the current one. unlockNext reveals the next locked page, grows
 * and scrolls by the added height so the view stays put, then animates the parent TripScrollView
 * to the progress position with touch off until ScrollAnimatorListener unlocks that page. The
 * parent must be a TripScrollView.
 */
package com.minovex.business.active.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.minovex.common.log.Logger;

import com.minovex.business.active.bean.ActiveGroupBean;
import com.minovex.business.active.bean.ActiveLevelBean;
import com.minovex.callback.BiAction;
import com.minovex.question.active.viewmodel.ActiveProgressViewModel.ActiveItem;

import java.util.List;

public class TripLinearLayout extends LinearLayout {

    private int pageIndex;
    /**
     * Set by the first unlockNext; from then on a completed page no longer counts as current in
     * getCurrentPage or getCurrentTop.
     */
    private boolean scrolled = false;
    private List<ActiveItem> pages;
    private TripFrameLayout[] layouts;

    public TripLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the y of the page's progress point: the page height scaled by getCurrentScore(),
     * plus the height and top margin of each visible higher-index page, since those lie above it.
     * Example: height 1000, score 0.5 and one visible page above, 800 high with margin -720, give
     * 500 + 80 = 580.
     */
    private int computeOffset(ActiveLevelBean levelBean, int pageIndex) {
        TripFrameLayout frameLayout = layouts[pageIndex];
        int offset = 0;
        int imgHeight = frameLayout.getHeight();
        for (int i = layouts.length - 1; i > pageIndex; i--) {
            if (layouts[i].getVisibility() == VISIBLE) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layouts[i].getLayoutParams();
                offset += layouts[i].getHeight() + params.topMargin;
            }
        }
        return (int) (imgHeight * levelBean.getCurrentScore()) + offset;
    }

    private void log(String name) {
        Logger.log("TripLinearLayout", name);
    }

    /**
     * Returns the first page that is completed (only before any unlockNext) or holds a shard with
     * count 2; otherwise the last index, or 0 for an empty list.
     */
    private int getCurrentPage() {
        int page = 0;
        for (int i = 0; i < pages.size(); i++) {
            page = i;
            ActiveItem item = pages.get(i);
            if (!scrolled && item.isCompleted()) {
                return page;
            }
            List<ActiveLevelBean> list = item.getShards();
            for (ActiveLevelBean level : list) {
                if (level.getCount() == 2) {
                    return page;
                }
            }
        }
        return page;
    }

    private int getFirstCompletePageIndex() {
        for (int i = 0; i < pages.size(); i++) {
            ActiveItem item = pages.get(i);
            if (item.isCompleted()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlocks only the lowest-index locked page, the one unlockNext has just revealed.
     */
    final void finishCurrentLayout() {
        for (TripFrameLayout layout : layouts) {
            if (layout.isLocked()) {
                layout.unlock();
                break;
            }
        }
    }

    /**
     * Pulls the page up by 90% of its image height so only a tenth shows. Example: image height
     * 800 gives topMargin -(800 - 80) = -720.
     */
    private void setViewTopMargin(TripFrameLayout tripFrameLayout) {
        LayoutParams params = (LayoutParams) tripFrameLayout.getLayoutParams();
        double offset = tripFrameLayout.getImageViewHeight();
        params.topMargin = -(tripFrameLayout.getImageViewHeight() - (int) (offset * 0.1));
        tripFrameLayout.setLayoutParams(params);
    }

    public void unlockNext() {
        int offset = 0;
        // Only the first locked page is handled: its hidden height becomes the offset and its
        // margin returns to zero, and the page after it is shown peeking, adding the tenth that
        // stays visible.
        for (int i = 0; i < layouts.length; i++) {
            TripFrameLayout layout = layouts[i];
            if (layout.isLocked()) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                offset = Math.abs(params.topMargin);
                params.topMargin = 0;
                layout.setLayoutParams(params);

                int tmpIndex = i + 1;
                if (tmpIndex < layouts.length) {
                    TripFrameLayout nextLayout = layouts[tmpIndex];
                    nextLayout.setVisibility(VISIBLE);
                    setViewTopMargin(nextLayout);
                    ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) nextLayout.getLayoutParams();
                    offset += nextLayout.getImageViewHeight() + params1.topMargin;
                }

                break;
            }
        }

        // Content above the viewport grew by offset, so growing the bottom and scrolling by the
        // same amount keeps what is on screen still. With no locked page the offset stays 0, but
        // the page index still advances.
        TripScrollView parent = (TripScrollView) getParent();
        setBottom(getBottom() + offset);
        parent.scrollTo(0, parent.getScrollY() + offset);
        pageIndex++;
        scrolled = true;
        // 必须延迟在布局完成之后再滚动
        post(() -> {
            // Touch stays blocked until ScrollAnimatorListener turns it back on, after the 500 ms
            // delay and the 1200 ms scroll.
            parent.setEnableTouch(false);
            int scrollY = getTopViewScrollY();
            ValueAnimator animator = ValueAnimator.ofInt(parent.getScrollY(), scrollY)
                    .setDuration(1200);
            animator.addUpdateListener(valueAnimator -> {
                parent.scrollTo(0, (Integer) valueAnimator.getAnimatedValue());
            });
            animator.addListener(new ScrollAnimatorListener(this, parent));
            animator.setStartDelay(500);
            animator.start();
        });
    }

    /**
     * Returns computeOffset for the first shard with count 2, or, before any unlockNext, for a
     * completed page whose last shard has count 3; returns 0 when neither occurs.
     */
    public int getCurrentTop() {
        for (int i = 0; i < pages.size(); i++) {
            ActiveItem item = pages.get(i);
            List<ActiveLevelBean> list = item.getShards();
            for (int j = 0; j < list.size(); j++) {
                ActiveLevelBean levelBean = list.get(j);
                if (!scrolled && item.isCompleted() && j == list.size() - 1 && levelBean.getCount() == 3) {
                    return computeOffset(levelBean, i);
                }
                if (levelBean.getCount() == 2) {
                    return computeOffset(levelBean, i);
                }
            }
        }
        return 0;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 让当前位置显示在父视图高度的 2/3 处，并限制在可滚动范围内
     */
    public int getTopViewScrollY() {
        ScrollView parent = (ScrollView) getParent();
        int currentTop = getCurrentTop();
        int max = getHeight() - parent.getHeight();
        // Example: currentTop 2000 and parent height 900 give 2000 - 600 = 1400, which is kept
        // when the layout is 3000 high (max 2100).
        int realOffset = (int) (currentTop - (parent.getHeight() / 1.5));
        if (realOffset > max) {
            realOffset = max;
        } else if (realOffset < 0) {
            realOffset = 0;
        }
        return realOffset;
    }

    public void lockViews() {
        pageIndex = getCurrentPage();
        log("setLockView " + pageIndex);
        if (pageIndex == layouts.length - 1) {
            return;
        }
        for (int i = pageIndex + 1; i < layouts.length; i++) {
            TripFrameLayout layout = layouts[i];
            layout.lock();
        }
    }

    /**
     * Pages are added in reverse so the last one sits at the top, and the elevation equal to the
     * index draws higher-index pages over lower-index ones.
     */
    public void setContent(List<ActiveItem> pages) {
        removeAllViews();
        this.pages = pages;
        this.layouts = new TripFrameLayout[pages.size()];
        for (int i = pages.size() - 1; i >= 0; i--) {
            ActiveItem item = pages.get(i);
            ActiveGroupBean groupBean = item.getInfo();
            List<ActiveLevelBean> levels = item.getShards();
            TripFrameLayout layout = new TripFrameLayout(getContext());
            layout.setClipChildren(false);
            ViewCompat.setElevation(layout, i);
            addView(layout);
            layouts[i] = layout;
            layout.bindLevel(groupBean, levels, () -> {
            });
        }

        // Only the page right after the current one stays visible, peeking through
        // setViewTopMargin; later pages stay GONE until unlockNext reveals them one by one.
        int firstLock = getCurrentPage() + 1;
        for (int i = firstLock; i < layouts.length; i++) {
            TripFrameLayout layout = layouts[i];
            if (i == firstLock) {
                setViewTopMargin(layout);
            } else {
                layout.setVisibility(GONE);
            }
        }
        lockViews();
    }

    /**
     * Must follow setContent, which creates the layouts array.
     */
    public void setOnClickCallback(BiAction<TripFrameLayout, ActiveLevelBean> biAction) {
        for (TripFrameLayout layout : layouts) {
            layout.setOnLevelViewClickCallback(biAction);
        }
    }

    public TripLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
