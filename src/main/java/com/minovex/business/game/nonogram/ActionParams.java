/*
 * Mutable parameters for one dispatched action; a row or col of -1 means no position.
 */
package com.minovex.business.game.nonogram;

import com.minovex.data.bean.GameData;

public class ActionParams {
    public GameData data;
    public int row = -1;
    public int col = -1;
    public int answerNum;
    public String from;
    public boolean silent;
}
