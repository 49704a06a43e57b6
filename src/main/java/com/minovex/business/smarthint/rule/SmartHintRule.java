/*
 * Contract for one hint rule: findHint is tried on a line, and the result and the algorithm type
 * describe what it found.
 */
package com.minovex.business.smarthint.rule;

import com.minovex.business.game.GameBoard;
import com.minovex.business.smarthint.bean.SmartHintResult;

/**
 * One deduction the smart hint can teach, tried on one line of the board.
 */
public interface SmartHintRule {

    /**
     * True when the rule finds cells to mark on the line; the hint is then in getResult().
     */
    boolean findHint(GameBoard gameBoard, boolean isRow, int lineIndex);

    /**
     * Read only after findHint returned true; SmartHintEngine then sets the line fields on it.
     */
    SmartHintResult getResult();

    SmartHintAlgorithmType getAlgorithmType();
}
