package com.minovex.base.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.minovex.common.notification.NotificationAlarmReceiver;
import com.minovex.common.utils.EventTracker;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that is currently in front, and logs an app start from a notification tap;
 * BaseApplication registers it for the whole app.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /**
     * The resumed activity, or null while none is in front.
     */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
        if (savedInstanceState == null && activity.getIntent() != null
                && activity.getIntent().getBooleanExtra(NotificationAlarmReceiver.EXTRA_FROM_NOTIFICATION, false)) {
            activity.getIntent().removeExtra(NotificationAlarmReceiver.EXTRA_FROM_NOTIFICATION);
            EventTracker.logNotificationClickEvents();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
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
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
