/*
 * Locks a share of a puzzle's editable answer cells by clearing their editable flag. The share is
 * set by a per-mode weak level stored in Prefs. weaken reads the level, locks cells through
 * weakenCells and records the level on the GameData, and decreaseWeakLevel lowers the stored level
 * by one step after an unfinished game. EASY never takes part: its level reads as 0 and is never
 * decreased.
 */
package com.minovex.business.game;

import com.minovex.common.log.Logger;

import com.minovex.catalog.Prefs;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeakenManager {
    private static class Holder {
        private static final WeakenManager INSTANCE = new WeakenManager();
    }

    public static WeakenManager getInstance() {
        return WeakenManager.Holder.INSTANCE;
    }


    private void weakenCells(ArrayList<CellData> cells, int weakLevel) {
        int count = 0;
        float weakenRatio = getWeakenRatio(weakLevel);
        // For 10 candidate cells at level 2 the ratio is 0.5, so 5 cells are locked.
        int max = (int) (cells.size() * weakenRatio);
        Random random = new Random();
        while (count < max) {
            // Picks are random and can repeat. A cell that is already locked is skipped without
            // counting, so the loop runs until max distinct cells are locked.
            CellData data = cells.get(random.nextInt(cells.size()));
            if (!data.isCanEdit()) {
                continue;
            }

            data.setCanEdit(false);
            count++;
        }
    }

    public float getWeakenRatio(int weakLevel) {
        if (weakLevel == 0) {
            return 0;
        }
        // Level 1 gives 0.3, level 2 gives 0.5 and level 3 gives 0.7.
        return (float) (0.1 + 0.2 * weakLevel);
    }

    public int getWeakLevel(GameMode mode) {
        if (mode == GameMode.EASY) {
            return 0;
        }
        // %s uses the enum's toString, which is its constant name, so HARD maps to
        // "weak_status_level_HARD" and not to its display label.
        String key = String.format("weak_status_level_%s", mode);
        return Prefs.getInstance().getInt(key, 3); // 3 2 1 0
    }

    public boolean isWeakened(GameMode mode) {
        if (mode == GameMode.EASY) {
            return false;
        }
        return getWeakLevel(mode) != 0;
    }

    public void saveWeakLevel(GameMode mode, int level) {
        String key = String.format("weak_status_level_%s", mode);
        Prefs.getInstance().putInt(key, level);
    }

    public void decreaseWeakLevel(GameMode mode, boolean finished) {
        if (mode == GameMode.EASY) {
            return;
        }
        String key = String.format("weak_status_level_%s", mode);
        int oldLevel = Prefs.getInstance().getInt(key, 3); // 3 2 1 0
        // A finished game keeps its level, and the level never goes below 0. For example, an
        // unfinished game at level 3 stores 2.
        int newLevel = finished || oldLevel <= 0 ? oldLevel : oldLevel - 1;
        Prefs.getInstance().putInt(key, newLevel);
    }

    public void weaken(GameData gameData, boolean isUnFinishedGame) {
        // An unfinished game gets a fresh cell list rebuilt from its question, and that list
        // replaces the saved cells below. A new game is weakened in place.
        List<CellData> cellDataList = isUnFinishedGame ? GameDataRepository.toGameData(gameData.getGameType(), gameData.getQuestionBean()).getCellDataList() : gameData.getCellDataList();
        ArrayList<CellData> answers = new ArrayList<>();
        int weakLevel = getWeakLevel(gameData.getGameMode());
        for (CellData oneCellData : cellDataList) {
            // Only editable cells whose answer is 1 are candidates.
            if (oneCellData.isCanEdit() && oneCellData.getAnswerNum() == 1) {
                answers.add(oneCellData);
            }
        }

        Logger.log("WeakenStatusManager", "weakLevel : " + weakLevel);
        weakenCells(answers, weakLevel);
        // Writing back the level just read also stores the default 3 the first time a mode is
        // weakened.
        saveWeakLevel(gameData.getGameMode(), weakLevel);

        gameData.setCellDataList(cellDataList);
        gameData.setWeakLevel(weakLevel);
    }
}
