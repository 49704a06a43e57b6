/*
 * Tracks the shared hint count held by HintManager. Either a hint action or a direct useHint call
 * takes one hint and increments the game's used-hint count. At start and on each new game, the
 * count is topped up to 1 if it has run out. A hint action aimed at a cell already filled with its
 * answer is reported as intercepted.
 */
package com.minovex.business.game.nonogram.action;

import com.minovex.business.game.GameBoard;
import com.minovex.business.game.nonogram.HintManager;
import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;

public class HintAction extends NonogramAction {

    private GameData getGameData() {
        return control.getGameData();
    }

    private void updateHintCount(int val) {
        HintManager.getInstance().setHintCount(val);
    }

    @Override
    public void attach(NonogramControl control) {
        this.control = control;
    }

    @Override
    public void onAction(ActionKey key, int row, int col, int value) {
        // Only the HintAction key changes the counts; all other actions pass through untouched.
        if (key.equals(ActionKey.of(HintAction.class))) {
            updateHintCount(getHintCount() - 1);
            getGameData().incrHintUsedCount();
        }
    }

    @Override
    public boolean intercepts(ActionKey key, int row, int col, int value) {
        if (!key.equals(ActionKey.of(HintAction.class))) {
            return false;
        }
        GameBoard gameBoard = control.getGameBoard();
        CellData cell = gameBoard.getCell(row, col);
        return cell.getAnswerNum() == cell.getFilledNum();

    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onStart() {
        // A count at or below 0 becomes 1; a positive count is left as it is.
        if (getHintCount() <= 0) {
            updateHintCount(1);
        }
    }

    @Override
    public void onNewGame() {
        if (getHintCount() <= 0) {
            updateHintCount(1);
        }
    }

    public int getHintCount() {
        return HintManager.getInstance().getHintCount().getValue();
    }

    /**
     * Has the same effect as onAction with the hint key, for callers outside the action flow.
     */
    public void useHint() {
        updateHintCount(getHintCount() - 1);
        getGameData().incrHintUsedCount();
    }

}
