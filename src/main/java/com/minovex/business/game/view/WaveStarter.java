/*
 * Starts a wave of cell animations from a row and column.
 */
package com.minovex.business.game.view;

import com.minovex.data.bean.Grid;

public interface WaveStarter {
    void startWave(Grid<CellRenderer> list, int row, int column, boolean horizontal, boolean vertical);
}
