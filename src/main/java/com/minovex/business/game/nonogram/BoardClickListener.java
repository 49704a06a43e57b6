/*
 * Click listener for the board view that keeps a reference to the NonogramControl given at
 * construction.
 */
package com.minovex.business.game.nonogram;

import com.minovex.business.game.view.NonogramBoard;

public final class BoardClickListener implements NonogramBoard.ClickListener {
    public final NonogramControl control;
    public BoardClickListener(NonogramControl control) {
        this.control = control;
    }
}
