/*
 * Decides whether a nonogram board is solved, whether a single line is solved, and whether a hint
 * may be offered. bindData must run before the checks, which read the GameBoard it builds.
 * bindControl must run before canHint, which reads the MistakeAction it looks up.
 */
package com.minovex.business.game.nonogram.rules;

import com.minovex.business.game.GameBoard;
import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.business.game.nonogram.action.MistakeAction;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;

public class DefaultGameRules implements GameRules {
    protected GameBoard gameBoard;
    protected MistakeAction hintHelper;
    /**
     * Line buffers reused across checks instead of allocating an array per call.
     */
    CellData[] cells;
    CellData[] cellsBuffer;

    /**
     * Width and height are not stored; every size comes from the bound GameBoard.
     */
    DefaultGameRules(int width, int height) {
    }

    @Override
    public boolean isComplete() {
        // 是否完成，直接遍历所有cell
        // 所有可编辑的地方状态都符合
        for (CellData cellData : gameBoard.getCells()) {
            if (cellData.isCanEdit()) {
                // Only editable cells whose answer is 2 must match; an editable cell with answer 1
                // never blocks completion, whatever it is filled with.
                if (cellData.getAnswerNum() == 2) {
                    if (cellData.getFilledNum() != cellData.getAnswerNum()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean checkRow(int row) {
        // 检查行是否完成
        // 所有答案为可填充的地方已填充
        if (cellsBuffer == null || cellsBuffer.length != gameBoard.getRowCount()) {
            // Reallocated only when the size changes, so repeated checks on one board share one
            // array.
            cellsBuffer = new CellData[gameBoard.getRowCount()];
        }
        gameBoard.fillColumn(row, cellsBuffer);
        for (CellData cellData : cellsBuffer) {
            if (cellData.isCanEdit()) {
                if (cellData.getAnswerNum() == 2) {
                    if (cellData.getAnswerNum() != cellData.getFilledNum()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void bindControl(NonogramControl nonogramControl) {
        // The module is looked up once; later calls keep the first one found.
        if (hintHelper == null) {
            hintHelper = nonogramControl.findModule(MistakeAction.class);
        }
    }

    @Override
    public void bindData(GameData gameData) {
        gameBoard = new GameBoard(gameData);
    }

    @Override
    public boolean canHint(int x, int y) {
        // A hint needs mistake counting on, a non-guide game, a mistake already made, and
        // getMistake2 at or above MistakeAction.maxMistake.
        if(!hintHelper.isMistakeCounting()){
            return false;
        }

        //引导关不提示
        if (gameBoard.getGameData().isGuideGame()) {
            return false;
        }

        if (hintHelper.isMistakeMade()) {
            return hintHelper.getMistake2() >= MistakeAction.maxMistake;
        } else {
            return false;
        }
    }

    @Override
    public boolean checkColumn(int col) {
        // 检查列是否完成
        // 所有答案为可填充的地方已填充
        if (cells == null || cells.length != gameBoard.getColCount()) {
            cells = new CellData[gameBoard.getColCount()];
        }
        gameBoard.fillRow(col, cells);
        for (CellData cellData : cells) {
            if (cellData.isCanEdit()) {
                if (cellData.getAnswerNum() == 2) {
                    if (cellData.getAnswerNum() != cellData.getFilledNum()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
