/*
 * Clears a cell's wave tint to 0 when its colour animation ends and redraws the view, so the cell
 * returns to its plain drawing.
 */
package com.minovex.business.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CellResetListener extends AnimatorListenerAdapter {
    final CellRenderer cell;

    CellResetListener(CellWaveAnimator cellWaveAnimator, CellRenderer cell) {
        this.cell = cell;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        cell.setBackgroundColor(0);
        cell.getView().invalidate();
    }
}
