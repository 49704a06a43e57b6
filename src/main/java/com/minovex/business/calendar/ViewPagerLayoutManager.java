/*
 * Makes a LinearLayoutManager page like a pager: a PagerSnapHelper snaps scrolling to one item at
 * a time, and page events go to an optional PageCallback. A child attach/detach listener is
 * registered while attached to a RecyclerView. The last scroll delta decides the direction
 * reported on detach, and an idle scroll state reports the snapped position.
 */
package com.minovex.business.calendar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;
    private PageCallback listener;
    /**
     * The last dx or dy passed to a scroll; its sign is read as the direction when a child
     * detaches.
     */
    private int scrollDelta;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setPageListener(PageCallback listener) {
        this.listener = listener;
    }

    public void notifyPageSelected(int index, boolean end) {
        if (listener != null) {
            listener.onPageSelected(index, end);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView throws if another fling listener is already set, so the helper is
        // attached only when none is.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        // Kept so the same listener can be removed on detach.
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView.removeOnChildAttachStateChangeListener(attachListener);
    }

    private RecyclerView recyclerView;

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (listener != null) {
                // Fires only when the attached child is the sole one, as on the first page's
                // layout.
                if (getChildCount() == 1) {
                    listener.onPageAttached();
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (listener != null) {
                // A zero or positive delta is reported as a move to the next page.
                if (scrollDelta >= 0) {
                    listener.onPageDetached(true, getPosition(view));
                } else {
                    listener.onPageDetached(false, getPosition(view));
                }
            }
        }
    };

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // The snap view is the one the helper would align; its position is reported along
                // with whether it is the last item.
                View snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    int position = getPosition(snapView);
                    if (listener != null) {
                        listener.onPageSelected(position, position == getItemCount() - 1);
                    }
                }
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public interface PageCallback {
        void onPageSelected(int index, boolean end);

        void onPageDetached(boolean isNext, int index);

        void onPageAttached();
    }

}
