/*
 * A RecyclerView that the user can drag upward as a whole: during moves it shifts its own layout
 * and fades out as the drag grows. On release it either slides up and becomes invisible, when
 * dragged at least half its height, or animates back to its first position at full alpha. The
 * tracking runs in onInterceptTouchEvent, which reads raw screen y because the view itself moves,
 * and onLayout records the first top as the limit the view cannot be dragged below. A release
 * within the touch slop of the down point counts as a tap.
 */
package com.minovex.business.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.callback.Action;

public class ScrollDisappearRecyclerView extends RecyclerView {
  
    private Action tapListener;
    /**
     * Total distance moved from the first top, negative when dragged up; it is reset to 0 only
     * after a return animation ends.
     */
    private int dragOffset;
    /**
     * Raw y of the previous processed event, used to work out each move's offset.
     */
    private int lastRawY;
    /**
     * Stays at Integer.MAX_VALUE until the first layout sets it to that layout's top.
     */
    private int topLimit = Integer.MAX_VALUE;
    private float alphaRatio;
    private int downRawY;

    public ScrollDisappearRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int currentRawY = (int) e.getRawY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastRawY = currentRawY;
            downRawY = (int) e.getRawY();
            return false;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int offsetY = currentRawY - lastRawY;
            // Only moves that keep the top at or above the first top are applied, so the view
            // moves up from its first position or back down to it.
            if (getTop() + offsetY <= topLimit) {
                dragOffset += offsetY;
                // Alpha drops with distance from the first top. With a height of 400 and a drag of
                // -100, alpha is 300 / 400 = 0.75.
                alphaRatio = (float) (getHeight() - Math.abs(dragOffset)) / getHeight();
                setAlpha(alphaRatio);
                // Moving the layout shifts the whole view; this call also triggers onLayout, which
                // leaves topLimit unchanged.
                layout(getLeft(), getTop() + offsetY, getRight(), getBottom() + offsetY);
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            float distanceY = e.getRawY() - downRawY;
            // A release within the touch slop of the down point counts as a tap, reported when a
            // tapListener is set.
            if (Math.abs(distanceY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                if (tapListener != null) tapListener.run();
                return super.onInterceptTouchEvent(e);
            }
            // The dismiss threshold is half the height in integer pixels; with a height of 400, a
            // drag of -250 passes 200 and slides the view out.
            if (Math.abs(dragOffset) >= getHeight() / 2) {
                // Both animations run only when alpha lies strictly between 0 and 1, and take 300
                // ms.
                if (alphaRatio < 1 && alphaRatio > 0) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator alphaAnim =
                            ObjectAnimator.ofFloat(this, "alpha", alphaRatio, 0);
                    ObjectAnimator translationYAnim = ObjectAnimator
                            .ofFloat(this, "translationY", getTranslationY(),
                                    getTranslationY() - getHeight());
                    animatorSet.playTogether(alphaAnim, translationYAnim);
                    animatorSet.setDuration(300).start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The view becomes invisible only after it has faded and moved up by
                            // one full height.
                            setVisibility(View.INVISIBLE);
                        }
                    });
                }
            } else {
                // A shorter drag animates the view back down by dragOffset while alpha returns to
                // 1.
                if (alphaRatio > 0 && alphaRatio < 1) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator alphaAnim =
                            ObjectAnimator.ofFloat(this, "alpha", alphaRatio, 1f);
                    ObjectAnimator translationYAnim = ObjectAnimator
                            .ofFloat(this, "translationY", getTranslationY(),
                                    getTranslationY() - dragOffset);
                    animatorSet.playTogether(alphaAnim, translationYAnim);
                    animatorSet.setDuration(300);
                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The layout goes back to the first top in place of the translation.
                            setTranslationY(getTranslationY() + dragOffset);
                            offsetTopAndBottom(-dragOffset);
                            dragOffset = 0;
                        }
                    });
                }
            }

        } else if (e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A second pointer is never intercepted.
            return false;
        }
        // The early returns above for DOWN, tap and second pointer skip this update.
        lastRawY = currentRawY;
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Later layouts, including those caused by dragging, must not move the limit, so it keeps
        // the first top.
        if (topLimit == Integer.MAX_VALUE) {
            //only first time set topLimit
            topLimit = t;
        }
    }
}
