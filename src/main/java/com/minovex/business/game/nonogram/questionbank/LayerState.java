/*
 * Verdict decideLayerState returns after a game: keep, raise or lower the layer.
 */
package com.minovex.business.game.nonogram.questionbank;

public enum LayerState {
    NO_CHANGE, ADD, SUBTRACT;
}
