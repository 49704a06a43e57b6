/*
 * A FrameLayout that repeatedly adds a child view, animates it, and recycles it when its animation
 * ends. Each addNextView takes a view from the recycle queue or asks the subclass to create one,
 * then posts periodicAdder again after getViewAddFrequency milliseconds, so each add schedules the
 * next. When an ending animation removes the last child, removeView triggers dismiss, which
 * notifies the listener, detaches this group and clears the queue. The two AnimState flags stop
 * the add loop and keep dismiss to a single run.
 */
package com.minovex.sprflower;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class RecycleAnimViewGroup extends FrameLayout implements ViewListeners {

    ViewGroup parentGroup;
    OnDismissListener dismissListener;
    AnimState state = new AnimState();
    /**
     * Views whose animations have ended wait here for reuse; the queue is emptied on dismiss.
     */
    private LinkedBlockingQueue<View> recycledViews = new LinkedBlockingQueue<>();

    /**
     * Stops as soon as state reports ready; ready starts false and is set true on detach or
     * dismiss.
     */
    private Runnable periodicAdder = () -> {
        if (state.isReady()) {
            return;
        }
        addNextView();
    };


    /**
     * init is called from this constructor, before subclass field initializers run, so an override
     * must not rely on subclass fields.
     */
    public RecycleAnimViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {

    }

    /**
     * Prepare a view for animation an add into container
     */
    private void addNextView() {

        View baked;
        if (recycledViews.isEmpty()) {
            baked = createView(this);
        } else {
            baked = recycledViews.poll();
        }

        // Clears any rotation a previous animation left on a recycled view.
        baked.setRotation(0);
        prepareView(baked);
        // A view can belong to only one parent, so any old parent must release it before addView.
        if (baked.getParent() != null) {
            ((ViewGroup) baked.getParent()).removeView(baked);
        }
        addView(baked);


        AnimatorSet animatorSet = createAnimator(baked);
        // When this animation ends, the listener detaches the view and queues it for reuse.
        animatorSet.addListener(new RecycleEndListener(recycledViews, baked));
        animatorSet.start();
        scheduleNext();
    }

    protected abstract void prepareView(View view);

    protected abstract AnimatorSet createAnimator(View sVBakeView);

    /**
     * Dismiss this view
     */
    private void dismiss() {
        // active starts false and reset sets it true, so a second dismiss returns here.
        if (state.isActive()) {
            return;
        }
        // Sets both flags, which also stops periodicAdder on its next run.
        state.reset();
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Queued views are dropped, so they are not reused after dismiss.
        recycledViews.clear();

    }

    /**
     * Schedule nex view adding
     */
    private void scheduleNext() {

        postDelayed(periodicAdder, getViewAddFrequency());
    }

    /**
     * Give this view focus
     */
    private void getFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting only ready stops the add loop but leaves active false, so a later dismiss still
        // runs.
        state.markReady();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
    }

    protected abstract long getViewAddFrequency();


    @Override
    public void removeView(View view) {
        super.removeView(view);
        // Removing the last child, including through RecycleEndListener, dismisses the whole
        // group.
        if (getChildCount() == 0) {
            dismiss();
        }
    }

    public int getGroup() {
        return 0;
    }

    public View getView() {
        return this;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnShownListener(OnShownListener listener) {


    }

    public void setParent(ViewGroup parent) {
        this.parentGroup = parent;
    }


    private static class AnimState {

        boolean active = false;
        boolean ready = false;

        public AnimState() {

        }

        public void reset() {
            this.active = true;
            this.ready = true;
        }

        public boolean isActive() {
            return active;
        }

        public boolean isReady() {
            return ready;
        }

        public void markReady() {
            this.ready = true;
        }
    }

    protected abstract View createView(ViewGroup parent);

    protected static class RecycleEndListener extends AnimatorListenerAdapter {
        private View view;
        LinkedBlockingQueue<View> queue;


        public RecycleEndListener(LinkedBlockingQueue<View> queue, View view) {
            this.view = view;
            this.queue = queue;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The view is queued after its removal; if that removal emptied the group, dismiss has
            // already cleared the queue before this add.
            queue.add(view);
        }

    }
}
