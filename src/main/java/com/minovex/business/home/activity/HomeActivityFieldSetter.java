/*
 * Writes HomeActivity's package-private dcManager and dcHelper fields from outside the instance;
 * each setter assigns one field and must run before the activity reads it.
 */
package com.minovex.business.home.activity;

import com.minovex.business.calendar.DcViewModel;
import com.minovex.viewmodel.game.ProgressViewModel;

/**
 * Sets HomeActivity's injected fields, one each.
 */
public final class HomeActivityFieldSetter {
    public static void setDcManager(HomeActivity activity, DcViewModel viewModel) {
        activity.dcManager = viewModel;
    }

    public static void setDcHelper(HomeActivity activity, ProgressViewModel viewModel) {
        activity.dcHelper = viewModel;
    }
}
