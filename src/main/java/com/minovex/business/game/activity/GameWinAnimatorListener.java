/*
 * Ties the end of the win animation to the move from the game screen to the result screen, using
 * the GameWin the listener was built with.
 */
package com.minovex.business.game.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minovex.data.bean.GameWin;

/**
 * When the win animation ends, opens the result screen for the win and closes the game screen.
 */
public class GameWinAnimatorListener extends AnimatorListenerAdapter {

    private final MainActivity activity;
    private final GameWin gameWin;

    public GameWinAnimatorListener(MainActivity activity, GameWin gameWin) {
        this.activity = activity;
        this.gameWin = gameWin;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the game screen is already closing or destroyed; then the
        // result screen is not started and finish is not called again.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        GameResultActivity.start(activity, gameWin);
        activity.finish();
    }
}
