/*
 * Puts a GameViewModel into MainActivity's presenter field by direct assignment, so it must run
 * before the activity uses presenter.
 */
package com.minovex.business.game.activity;

import com.minovex.business.game.result.GameViewModel;

/**
 * Member injection for MainActivity: hands it its GameViewModel.
 */
public final class MainActivityBinder {

    private MainActivityBinder() {
    }

    public static void bindModel(MainActivity activity, GameViewModel presenter) {
        activity.presenter = presenter;
    }
}
