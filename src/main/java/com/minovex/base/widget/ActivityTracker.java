/*
 * Logs one notification-click event when an activity is freshly created from a notification tap;
 * every other lifecycle callback does nothing.
 */
package com.minovex.base.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.minovex.common.notification.NotificationAlarmReceiver;
import com.minovex.common.utils.EventTracker;

/**
 * Logs an app start from a notification tap; BaseApplication registers it for the whole app.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A null savedInstanceState limits this to a fresh creation, so an activity rebuilt from
        // saved state never logs again; a missing extra reads as false.
        if (savedInstanceState == null && activity.getIntent() != null
                && activity.getIntent().getBooleanExtra(NotificationAlarmReceiver.EXTRA_FROM_NOTIFICATION, false)) {
            // The flag is cleared first, so later reads of this activity's intent no longer report
            // a notification start.
            activity.getIntent().removeExtra(NotificationAlarmReceiver.EXTRA_FROM_NOTIFICATION);
            EventTracker.logNotificationClickEvents();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}
