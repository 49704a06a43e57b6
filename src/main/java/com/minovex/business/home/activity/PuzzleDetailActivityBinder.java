package com.minovex.business.home.activity;

import com.minovex.question.data.detail.PuzzleDetailViewModel;

/**
 * Writes the view model straight into the activity's field, so it must run before the activity
 * reads viewModel.
 */
public final class PuzzleDetailActivityBinder {
    public static void injectViewModel(PuzzleDetailActivity activity, PuzzleDetailViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
