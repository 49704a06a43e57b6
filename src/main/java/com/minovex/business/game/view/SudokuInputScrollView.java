/*
 * A horizontal scroller with two resting positions, the start and the end, reported to a listener
 * as 0 and 1. Every touch goes through a GestureDetector: a horizontal fling longer than 7dp and
 * faster than the system minimum fling velocity jumps to the side the finger moved toward, and
 * otherwise releasing or cancelling the touch snaps to the nearer side. Scroll requests are
 * posted, so they run after the current event has finished dispatching. While either animator
 * field is set, touches are consumed without reaching the scroller.
 */
package com.minovex.business.game.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import com.beatles.nonogram.R;
import com.minovex.callback.Consumer;
import com.minovex.common.utils.DisplayUtil;

public class SudokuInputScrollView extends HorizontalScrollView {
    private GestureDetector gestureDetector;
    private Consumer<Integer> positionListener;
    private ObjectAnimator leftAnimator;
    private ObjectAnimator rightAnimator;

    private GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                // Zero means the threshold has not been resolved yet; both thresholds are read
                // from resources on the first fling.
                int swipeDistance = 0;

                int minFlingVelocity = 0;

                @Override
                public boolean onDown(MotionEvent e) {
                    return super.onDown(e);
                }

                // Thresholds are resolved before the null check, so they are ready even when e1 is
                // missing and the fling is ignored. Velocity is compared by magnitude. For
                // example, a finger moving from x=100 to x=150 at enough speed moves right, so the
                // view scrolls to the start and the listener gets 0.
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (minFlingVelocity == 0) {
                        minFlingVelocity =
                                ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
                        swipeDistance = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_7);
                    }
                    if (e1 == null) {
                        return false;
                    }
                    float startX = e1.getX();
                    float endX = e2.getX();
                    if (endX - startX > swipeDistance && Math.abs(velocityX) > minFlingVelocity) {
                        scrollToStart();
                        return true;
                    }
                    if (startX - endX > swipeDistance && Math.abs(velocityX) > minFlingVelocity) {
                        scrollToEnd();
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                        float distanceY) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            };

    public SudokuInputScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Compares the scroll offset with half the view's measured width; with a width of 400, an
     * offset of 150 goes to the start and 250 goes to the end.
     */
    private void snapToNearest() {
        int scrollX = getScrollX();
        int halfWidth = getMeasuredWidth() / 2;
        if (scrollX < halfWidth) {
            scrollToStart();
        } else {
            scrollToEnd();
        }
    }

    /**
     * Posted so that fullScroll runs after the touch handling in progress; the listener is told of
     * the new position right after the scroll is requested.
     */
    private void scrollToStart() {
        post(() -> {
            fullScroll(HorizontalScrollView.FOCUS_LEFT);
            if (positionListener != null) {
                positionListener.accept(0);
            }
        });
    }

    private void scrollToEnd() {
        post(() -> {
            fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            if (positionListener != null) {
                positionListener.accept(1);
            }
        });
    }

    /**
     * When the detector reports the event handled, as onFling does after requesting a scroll, the
     * snap is skipped so it does not override the fling. In every path except the animator guard,
     * the base class still receives the event, so normal finger scrolling keeps working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (leftAnimator != null || rightAnimator != null) {
            return true;
        }
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }
        if (gestureDetector.onTouchEvent(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToNearest();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The listener gets 0 for the start and 1 for the end; null turns reporting off.
     */
    public void setOnScrollPositionSelect(Consumer<Integer> positionListener) {
        this.positionListener = positionListener;
    }
}
