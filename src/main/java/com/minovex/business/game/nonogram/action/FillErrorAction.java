/*
 * Plays the fill-error sound and vibration after any action that leaves a cell's filled value
 * different from its answer.
 */
package com.minovex.business.game.nonogram.action;

import com.minovex.business.game.GameBoard;
import com.minovex.common.utils.SoundUtil;
import com.minovex.common.utils.VibrationUtils;
import com.minovex.data.bean.CellData;

public class FillErrorAction extends NonogramAction {

    @Override
    public void onAction(ActionKey key, int row, int col, int value) {
        GameBoard gameBoard = control.getGameBoard();
        CellData cell = gameBoard.getCell(row, col);
        // An empty cell (filled value 0) with a nonzero answer also triggers feedback here, unlike
        // MistakeAction, which ignores empty cells.
        if (cell.getFilledNum() != cell.getAnswerNum()) {
            SoundUtil.playSound(SoundUtil.SoundType.SOUND_FILL_ERROR);
            VibrationUtils.vibratePattern();
        }
    }

}
