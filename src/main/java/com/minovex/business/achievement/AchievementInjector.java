/*
 * Lets injection code outside the activity set its package-private viewModel field.
 */
package com.minovex.business.achievement;

/**
 * Sets AchievementActivity's injected field.
 */
public final class AchievementInjector {
    public static void setViewModel(AchievementActivity activity, AchievementViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
