/*
 * Assigns the view model straight into the activity's package-private field, from outside the
 * class.
 */
package com.minovex.business.statistics;

/**
 * Sets StatisticsActivity's injected field.
 */
public final class StatisticsActivityInjector {
    public static void injectViewModel(StatisticsActivity activity, StatisticsViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
