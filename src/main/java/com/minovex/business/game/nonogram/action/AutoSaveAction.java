/*
 * Saves the current game data through the injected GameDataRepository each time the pipeline asks
 * whether this action blocks, and on each new game.
 */
package com.minovex.business.game.nonogram.action;

import com.minovex.App;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.data.bean.GameData;

import javax.inject.Inject;

public class AutoSaveAction extends NonogramAction {
    @Inject
    GameDataRepository saver;

    /**
     * Fills saver from the application component; saveGame dereferences saver, so it must be set
     * before the first save.
     */
    public AutoSaveAction() {
        App.getInstance().getComponent().injectNonogramGame(this);
    }

    /**
     * Saving is a side effect of this query, which always answers non-blocking.
     */
    @Override
    public boolean isBlocking() {
        saveGame();
        return false;
    }

    @Override
    public void onNewGame() {
        saveGame();
    }

    private void saveGame() {
        GameData gameData = this.control.getGameData();
        // The id is reset to 0 on the live game data object itself, not on a copy, before each
        // insert.
        gameData.setId(0);
        this.saver.insertGame(gameData);
    }
}
