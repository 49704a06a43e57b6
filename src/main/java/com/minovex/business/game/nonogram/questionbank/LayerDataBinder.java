/*
 * Lets callers set DynamicLayerManager's package-private dataSource, which init passes to the
 * checker it builds.
 */
package com.minovex.business.game.nonogram.questionbank;

import com.minovex.business.repository.GameDataRepository;

public final class LayerDataBinder {

    public static void setDataSource(DynamicLayerManager manager, GameDataRepository dataRepository) {
        manager.dataSource = dataRepository;
    }
}
