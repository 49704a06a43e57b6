/*
 * Turns game actions into achievement progress. After the base handling of each action, it asks
 * the AchievementManager for hint-use and correct-fill progress; checkAchievements lets callers
 * ask for line and region progress on demand. Every non-null TaskProgress is first appended to the
 * game data's achievement id list and then passed to the listener. While the provider is null, no
 * check is made.
 */
package com.minovex.business.game.nonogram.action;

import com.minovex.business.game.GameBoard;
import com.minovex.business.repository.AchievementManager;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.TaskProgress;
import com.minovex.callback.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AchievementRecorder extends NonogramAction {
    /**
     * Package-private and set through setProvider. While it is null, onAction does nothing beyond
     * the base action and checkAchievements returns at once.
     */
    AchievementManager provider;
    private Consumer<TaskProgress> listener;

    private void notifyListener(TaskProgress completed) {
        if (listener != null) {
            listener.accept(completed);
        }
    }

    /**
     * Appends the id to the game data's list, first creating and storing an empty list when none
     * exists. Ids are not deduplicated, so the same id can appear twice. Without game data nothing
     * is recorded.
     */
    private void recordAchievement(int id) {
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return;
        }
        List<Integer> ids = gameData.getAchievementId();
        if (ids == null) {
            ids = new ArrayList<>();
            gameData.setAchievementId(ids);
        }
        ids.add(id);
    }

    @Override
    public void onAction(ActionKey key, int row, int col, int value) {
        super.onAction(key, row, col, value);
        if (provider == null) {
            return;
        }
        // The hint check runs before the cell test, so a single hint action that lands on a
        // correct cell can yield two progress results.
        if (key.equals(ActionKey.of(HintAction.class))) {
            TaskProgress updateHint = provider.checkUseHint();
            if (updateHint != null) {
                recordAchievement(updateHint.getId());
                notifyListener(updateHint);
            }
        }
        GameBoard gameBoard = control.getGameBoard();
        CellData cell = gameBoard.getCell(row, col);
        if (cell == null) {
            return;
        }
        // Only a cell whose filled value equals its answer counts toward the fill-number
        // achievement.
        if (cell.getFilledNum() == cell.getAnswerNum()) {
            TaskProgress progress = provider.checkFillNumberAchievement();
            if (progress == null) {
                return;
            }
            recordAchievement(progress.getId());
            notifyListener(progress);
        }
    }

    /**
     * A null result from one check does not skip the later checks. The row flag queries the
     * column achievement and the column flag queries the row one.
     */
    public void checkAchievements(boolean checkRow, boolean checkCol, boolean checkRegion) {
        if (provider == null) {
            return;
        }
        if (checkRow) {
            TaskProgress progress = provider.checkFillColAchievement();
            if (progress != null) {
                recordAchievement(progress.getId());
                notifyListener(progress);
            }
        }

        if (checkCol) {
            TaskProgress progress = provider.checkFillRowAchievement();
            if (progress != null) {
                recordAchievement(progress.getId());
                notifyListener(progress);
            }
        }

        if (checkRegion) {
            TaskProgress progress = provider.checkFillBoxAchievement();
            // Returning early here skips nothing, because the region check is the last one.
            if (progress == null) {
                return;
            }
            recordAchievement(progress.getId());
            notifyListener(progress);
        }

    }

    public void setProvider(AchievementManager provider) {
        this.provider = provider;
    }
}
