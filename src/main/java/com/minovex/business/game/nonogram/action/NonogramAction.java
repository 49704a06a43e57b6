/*
 * Adapts NonogramModule for the game actions. Each interface method is final and forwards its call
 * unchanged to a renamed hook, so subclasses override only the hooks. The defaults do nothing,
 * never intercept a fill and never take over a restart. attach stores the control for subclasses
 * to use.
 */
package com.minovex.business.game.nonogram.action;

import com.minovex.business.game.nonogram.NonogramControl;

/**
 * Base of the game modules: the actions override the hooks below, which the control's calls are
 * passed on to (beforeFill to intercepts, onFillCell to onAction, onRestart to onStart, onResume
 * to onLoad, onSecondTime to onFail, onGameEnd to onGameOver, canRestart to isBlocking).
 */
public abstract class NonogramAction implements NonogramModule {

    /**
     * Null until attach runs; a hook called before attach would see no control.
     */
    protected NonogramControl control;

    @Override
    public void attach(NonogramControl control) {
        this.control = control;
    }

    @Override
    public final boolean beforeFill(ActionKey key, int row, int col, int value) {
        return intercepts(key, row, col, value);
    }

    @Override
    public final void onFillCell(ActionKey key, int row, int col, int value) {
        onAction(key, row, col, value);
    }

    @Override
    public final void onRestart() {
        onStart();
    }

    @Override
    public final void onResume() {
        onLoad();
    }

    @Override
    public final void onSecondTime() {
        onFail();
    }

    @Override
    public final void onGameEnd() {
        onGameOver();
    }

    @Override
    public final boolean canRestart() {
        // A true from isBlocking becomes canRestart true, which by the interface's contract stops
        // the board from being reset.
        return isBlocking();
    }

    public boolean intercepts(ActionKey key, int row, int col, int value) {
        return false;
    }

    public void onAction(ActionKey key, int row, int col, int value) {
    }

    @Override
    public void onNewGame() {
    }

    public void onStart() {
    }

    public void onLoad() {
    }

    public void onFail() {
    }

    public void onGameOver() {
    }

    @Override
    public void onPause() {
    }

    public boolean isBlocking() {
        return false;
    }
}
