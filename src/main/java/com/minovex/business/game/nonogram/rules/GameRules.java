/*
 * Contract for a board's rule set: bind data and control, then query completion, single rows or
 * columns, and hint permission at a cell.
 */
package com.minovex.business.game.nonogram.rules;

import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.data.bean.GameData;

public interface GameRules {
    // 检测是否完成
    boolean isComplete();

    // 检查行模块，检测
    boolean checkRow(int x);

    void bindControl(NonogramControl control);

    void bindData(GameData GameData);

    boolean canHint(int x, int y);

    boolean checkColumn(int x);
}
