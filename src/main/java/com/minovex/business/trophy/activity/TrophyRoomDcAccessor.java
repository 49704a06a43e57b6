/*
 * Assigns the DcViewModel into TrophyRoomActivity's package-private field from outside the class.
 */
package com.minovex.business.trophy.activity;

import com.minovex.business.calendar.DcViewModel;

/**
 * Sets TrophyRoomActivity's injected field.
 */
public final class TrophyRoomDcAccessor {
    public static void setDcManager(TrophyRoomActivity activity, DcViewModel viewModel) {
        activity.dcManager = viewModel;
    }
}
