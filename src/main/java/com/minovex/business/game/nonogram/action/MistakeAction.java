/*
 * Counts wrong fills into the game data's mistake count and reports that count to Integer
 * listeners. Each action checks the touched cell. An empty or correct cell clears mistakeMade. A
 * wrong one raises the count, remembers the cell, and logs a "play_error" analytics event before
 * notifying listeners. Listeners also receive the current count on start, new game, load and
 * failure.
 */
package com.minovex.business.game.nonogram.action;

import android.os.Bundle;

import com.minovex.business.game.GameBoard;
import com.minovex.business.game.GameType;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.callback.Consumer;

import java.util.HashSet;
import java.util.Set;

public class MistakeAction extends NonogramAction {

    /**
     * Maximum number of mistakes allowed.
     */
    public static int maxMistake = 3;
    /**
     * Row and column of the latest wrong fill. They are kept until the next wrong fill and are not
     * cleared by a correct one.
     */
    private int row;
    private int col;
    private final Set<Consumer<Integer>> listeners = new HashSet<>();
    /**
     * Describes the latest action only: true when that action made a mistake.
     */
    boolean mistakeMade = false;
    /**
     * Used when there is no game data, or when the forced-counting rule in isMistakeCounting does
     * not apply.
     */
    private boolean enabled = true;

    private void notifyListeners() {
        int mistakeValue = control.getGameData().getMistake();
        for (Consumer<Integer> listener : listeners) {
            listener.accept(mistakeValue);
        }
    }

    /**
     * 更新GameData中的失误数据并触发事件。
     */
    @Override
    public void onAction(ActionKey key, int row, int col, int value) {
        GameBoard board = control.getGameBoard();
        GameData gameData = board.getGameData();
        CellData cell = board.getCell(row, col);
        // For example, answer 2 filled with 1 counts as a mistake, while answer 2 filled with 0 or
        // 2 does not.
        if (cell.getFilledNum() == 0 || cell.getFilledNum() == cell.getAnswerNum()) {
            mistakeMade = false;
            return;
        }

        mistakeMade = true;
        gameData.setMistake(gameData.getMistake() + 1);
        GameType gameType = gameData.getGameType();
        this.row = row;
        this.col = col;
        Bundle bundle = new Bundle();
        bundle.putString("difficult", gameData.getGameMode().getName());
        bundle.putString("type", gameType.getAnalyzeName());
        if (gameData.getGameType() == GameType.ACTIVE) {
            bundle.putString("activity_id", String.valueOf(gameData.getActiveId()));
        }

        // Filled values 1 and 2 are logged as "mark" and "cube"; any other value leaves state out
        // of the event.
        if (cell.getFilledNum() == 1) {
            bundle.putString("state", "mark");
        } else if (cell.getFilledNum() == 2) {
            bundle.putString("state", "cube");
        }
        bundle.putString("qid", String.valueOf(gameData.getQuestionId()));
        EventTracker.logEventWithBundle("play_error", bundle);

        notifyListeners();
    }

    @Override
    public void onFail() {
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return;
        }
        // With the default maximum of 3, this sets the count to 2. RecordAction.onFail applies the
        // same value to its newest snapshot.
        if (gameData.getDescribe().isEnabled()) {
            gameData.setMistake(maxMistake - 1);
        }
        notifyListeners();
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
    public void onLoad() {
        notifyListeners();
    }

    /**
     * 增加失误数据监听者
     */
    public void addListener(Consumer<Integer> consumer) {
        listeners.add(consumer);
    }

    public int getCol() {
        return col;
    }

    /**
     * 获取当前已经做错过的的次数
     */
    public int getMistake2() {
        // Returns 0 when no game data is attached.
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return 0;
        }
        return gameData.getMistake();
    }

    public int getRow() {
        return row;
    }

    public boolean isMistakeMade() {
        return mistakeMade;
    }

    @Override
    public boolean intercepts(ActionKey key, int row, int col, int value) {
        return false;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    /**
     * Counting is forced on when the game's describe is enabled and the game is active; otherwise
     * the flag from setEnabled (default true) decides.
     */
    public boolean isMistakeCounting() {
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return enabled;
        }
        if (gameData.getDescribe().isEnabled() && gameData.isActive()) {
            return true;
        }
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
