/*
 * Shows a row of heart icons in which broken hearts count mistakes from the right end. setMistakes
 * either redraws every heart at once or, for a mistake made by the user, first shakes the newly
 * broken heart and redraws after the shake ends. Both paths end in refreshHearts, so what is
 * displayed depends only on the latest mistake count.
 */
package com.minovex.business.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.beatles.nonogram.R;
import com.minovex.business.game.nonogram.action.MistakeAction;
import com.minovex.common.utils.DisplayUtil;

import java.util.ArrayList;

public class MistakeLayout extends LinearLayout {

    private ArrayList<ImageView> heartViews;
    private Drawable heartDrawable;
    private Drawable brokenHeartDrawable;

    public MistakeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MistakeLayout(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int maxMistake = MistakeAction.maxMistake;
        initViews(context);
    }

    /**
     * Returns the leftmost heart that should be broken, which is the one just broken when the
     * count grows by one: with three hearts and two mistakes it returns index 1. A count of zero
     * or less gives null, and a count above the number of hearts gives index 0.
     */
    private ImageView findHeartView(int mistakes) {
        for (int i = 0; i < heartViews.size(); i++) {
            ImageView heartView = heartViews.get(i);
            if (i >= heartViews.size() - mistakes) {
                return heartView;
            }
        }
        return null;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mistake, this);
        heartViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child of the inflated layout is cast, so the layout must contain only
            // ImageViews; their child order sets the left-to-right heart order.
            ImageView imageView = (ImageView) child;
            heartViews.add(imageView);
        }
        heartDrawable = new GradientDrawable();
        heartDrawable =
                ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_mistake_heart, null);
        brokenHeartDrawable =
                ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_mistake_heart2, null);
    }

    private void refreshHearts(int mistakes) {
        for (int i = 0; i < heartViews.size(); i++) {
            ImageView heartView = heartViews.get(i);
            // Hearts from index size minus mistakes upward are broken: with three hearts and one
            // mistake, only index 2 is broken.
            if (i >= heartViews.size() - mistakes) {
                heartView.setImageDrawable(brokenHeartDrawable);
            } else {
                heartView.setImageDrawable(heartDrawable);
            }
        }
    }

    public void setMistakes(int mistakes, boolean byUser) {
        if (byUser) {
            ImageView heartView = findHeartView(mistakes);
            // A count of zero or less leaves no heart to shake, so the row is simply redrawn.
            if (heartView == null) {
                refreshHearts(mistakes);
                return;
            }
            int pixel = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_4);
            // Shakes the heart left and then right by 4dp, returning to rest, over 350 ms.
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(
                            heartView,
                            View.TRANSLATION_X,
                            0,
                            -pixel,
                            0,
                            pixel,
                            0);
            animator.addListener(
                    new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The heart keeps its old image during the shake and switches only
                            // when the animation ends.
                            refreshHearts(mistakes);
                        }
                    });
            animator.setDuration(350);
            animator.start();
            return;
        }
        refreshHearts(mistakes);
    }
}
