/*
 * Tracks the activity the user last resumed, held weakly, so SDK code with no activity of its own
 * can reach one. Once observe registers it with an application, the lifecycle callbacks keep the
 * reference current; it can also be set directly. A finishing or collected activity reads as null.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the application's activities and keeps the one last resumed, weakly.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();
    private WeakReference<Activity> current;
    private Application observed;

    public static ActivityTracker getInstance() {
        return instance;
    }

    public synchronized void observe(Application application) {
        // Observing the same application again does nothing, so the callbacks are never registered
        // twice; a different application takes over the registration.
        if (application == null || observed == application) {
            return;
        }
        if (observed != null) {
            observed.unregisterActivityLifecycleCallbacks(this);
        }
        observed = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void setCurrentActivity(Activity activity) {
        current = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        Activity activity = current == null ? null : current.get();
        // A finishing activity counts as absent, so callers never get one that is closing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held; closing any other activity
        // leaves the reference alone.
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
