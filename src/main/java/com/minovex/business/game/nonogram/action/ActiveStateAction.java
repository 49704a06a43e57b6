/*
 * Reports whether an active state holds. It never intercepts or blocks actions; on start and on
 * each new game it pushes isActive() to every registered Boolean consumer.
 */
package com.minovex.business.game.nonogram.action;

import com.minovex.callback.Consumer;

import java.util.HashSet;
import java.util.Set;

public class ActiveStateAction extends NonogramAction {
    /**
     * Because this is a set, a consumer added twice is notified once per event, and the
     * notification order is not fixed.
     */
    private Set<Consumer<Boolean>> listeners = new HashSet<>();

    private int activeCount;

    @Override
    public boolean intercepts(ActionKey key, int row, int col, int value) {
        return false;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    private void notifyListeners() {
        for (Consumer<Boolean> listener : listeners) {
            listener.accept(isActive());
        }
    }

    @Override
    public void onStart() {
        notifyListeners();
    }

    @Override
    public void onNewGame() {
        notifyListeners();
    }

    @Override
    public void onAction(ActionKey key, int row, int col, int value) {

    }

    @Override
    public void onLoad() {

    }

    /**
     * True whenever activeCount is nonzero.
     */
    public boolean isActive() {
        return activeCount != 0;
    }
}
