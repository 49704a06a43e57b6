/*
 * Chooses which way a hint's draw steps run: a clueNumber in the lower half of clueSize points
 * bottom or right, otherwise top or left, depending on isVertical.
 */
package com.minovex.smarthint.direction;

import com.minovex.business.smarthint.view.NonogramSmartHintView;

public class DrawStepDirections {
    public static NonogramSmartHintView.DrawStepDirection resolveDirection(int clueNumber, int clueSize, boolean isVertical) {
        // clueSize / 2 rounds down, so with clueSize 5 the numbers up to 2 take this branch and 3
        // onward take the other.
        if (clueNumber <= (clueSize / 2)) {
            return isVertical ? NonogramSmartHintView.DrawStepDirection.BOTTOM : NonogramSmartHintView.DrawStepDirection.RIGHT;
        } else {
            return isVertical ? NonogramSmartHintView.DrawStepDirection.TOP : NonogramSmartHintView.DrawStepDirection.LEFT;
        }
    }
}
