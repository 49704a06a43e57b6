/*
 * Lets injection code outside the activity set its package-private tripRepository field.
 */
package com.minovex.business.active.activity;

import com.minovex.question.active.viewmodel.ActiveProgressViewModel;

/**
 * Sets TripActivity's injected field.
 */
public final class TripAccessor {
    public static void setTripRepository(TripActivity activity, ActiveProgressViewModel viewModel) {
        activity.tripRepository = viewModel;
    }
}
