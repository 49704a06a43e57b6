/*
 * Runs when the scroll animation started by TripLinearLayout.unlockNext ends: it unlocks the first
 * still-locked page and turns touch back on for the scroll view that was blocked during the
 * animation.
 */
package com.minovex.business.active.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScrollAnimatorListener extends AnimatorListenerAdapter {

    final TripLinearLayout linearLayout;
    final TripScrollView scrollView;

    ScrollAnimatorListener(TripLinearLayout linearLayout, TripScrollView scrollView) {
        this.linearLayout = linearLayout;
        this.scrollView = scrollView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        linearLayout.finishCurrentLayout();
        scrollView.setEnableTouch(true);
    }
}
