/*
 * Animation listener that blends the fill color of each cell in a shared list on every frame, then
 * asks the view to redraw. At fraction 0 each cell shows its mixedColor, and at fraction 1 it
 * shows its baseColor.
 */
package com.minovex.business.game.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import java.util.List;

class CellColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    final ArgbEvaluator evaluator;
    final SimpleNonogramView view;

    final List cells;

    CellColorUpdater(SimpleNonogramView view, List cells, ArgbEvaluator evaluator) {
        this.view = view;
        this.cells = cells;
        this.evaluator = evaluator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ((Float) animator.getAnimatedValue()).floatValue();

        for (SimpleNonogramView.NonogramCell cell : (List<SimpleNonogramView.NonogramCell>) cells) {
            // ArgbEvaluator interpolates each ARGB channel separately, so the colors in between
            // stay valid colors rather than raw integer steps.
            int color = (int) evaluator.evaluate(animator.getAnimatedFraction(), cell.mixedColor, cell.baseColor);
            cell.paint.setColor(color);
        }

        view.postInvalidate();
    }
}
