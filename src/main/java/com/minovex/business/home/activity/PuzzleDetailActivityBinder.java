/*
 * Assigns the given list view model straight into the detail activity's viewModel field.
 */
package com.minovex.business.home.activity;

import com.minovex.viewmodel.game.PuzzleListViewModel;

public final class PuzzleDetailActivityBinder {
    public static void setViewModel(PuzzleDetailActivity activity, PuzzleListViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
