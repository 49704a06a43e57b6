/*
 * When an animation ends, detaches MainActivity's guideRoot from its parent and clears the field,
 * so the overlay is removed at most once.
 */
package com.minovex.business.game.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Takes the faded-out guide overlay off the game screen when its animation ends.
 */
public class RemoveViewAnimatorListener extends AnimatorListenerAdapter {

    private final MainActivity activity;

    public RemoveViewAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null guideRoot means the overlay is already gone, so a repeated end call does nothing.
        if (activity.guideRoot == null) return;
        ViewParent parent = activity.guideRoot.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(activity.guideRoot);
        }
        // Cleared even when the parent was not a ViewGroup, so later calls return early.
        activity.guideRoot = null;
    }
}
