/*
 * Pairs a game mode with a count, copied from the DAO's ModeCount query result by fromEntity;
 * neither value can change after construction.
 */
package com.minovex.data.bean;

import com.minovex.business.game.GameMode;
import com.minovex.data.db.dao.PuzzleGameDao;

public class ModeCount {
    private GameMode mode;
    private int count;

    public ModeCount(GameMode mode, int count) {
        this.mode = mode;
        this.count = count;
    }

    public static ModeCount fromEntity(PuzzleGameDao.ModeCount modeCount) {
        return new ModeCount(modeCount.getGameMode(), modeCount.getCounts());
    }

    public int getCount() {
        return count;
    }

    public GameMode getMode() {
        return mode;
    }
}
