/*
 * Copies a GameResultViewModel into GameResultActivity's viewModel field; it must run before the
 * activity reads that field.
 */
package com.minovex.business.game.activity;

import com.minovex.business.game.result.GameResultViewModel;

/**
 * Member injection for GameResultActivity: hands it its GameResultViewModel.
 */
public final class GameResultBinder {

    private GameResultBinder() {
    }

    public static void bindModel(GameResultActivity activity, GameResultViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
