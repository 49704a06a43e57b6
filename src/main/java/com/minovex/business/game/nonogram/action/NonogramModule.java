/*
 * Hooks that NonogramControl calls on each game module. Only beforeFill and canRestart return
 * flags that change what the control does next; the other methods just notify.
 */
package com.minovex.business.game.nonogram.action;

import com.minovex.business.game.nonogram.NonogramControl;

/**
 * The contract NonogramControl calls on each registered module, in list order.
 */
public interface NonogramModule {

    void attach(NonogramControl control);

    /**
     * True cancels the fill; later modules are not asked.
     */
    boolean beforeFill(ActionKey key, int row, int col, int value);

    void onFillCell(ActionKey key, int row, int col, int value);

    void onNewGame();

    void onRestart();

    void onResume();

    void onSecondTime();

    void onGameEnd();

    void onPause();

    /**
     * True means the module takes over the restart and the board is not reset.
     */
    boolean canRestart();
}
