/*
 * Writes each given view model straight into a splash activity field: the game one into
 * gameManager and the DcViewModel into dcManager. Either setter may be called on its own.
 */
package com.minovex.business.home.activity;

import com.minovex.business.calendar.DcViewModel;
import com.minovex.business.game.result.GameViewModel;

public final class SplashActivityBinder {
    public static void setGameViewModel(SplashActivity activity, GameViewModel gameViewModel) {
        activity.gameManager = gameViewModel;
    }

    public static void setDcViewModel(SplashActivity activity, DcViewModel dcViewModel) {
        activity.dcManager = dcViewModel;
    }
}
