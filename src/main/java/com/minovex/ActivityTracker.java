/*
 * Tracks the app's live activities and whether any of them is visible, through one set of
 * Application lifecycle callbacks installed by registerLifecycle. Created activities are added to
 * a shared list and removed when destroyed. A started counter rises on each start and falls on
 * each stop, and when it crosses zero it drives the visibility listeners, the stored play-time
 * total and the daily user-tag send. The activity list exists only after registerLifecycle has
 * run, so the finish methods need that call first.
 */
package com.minovex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.minovex.callback.Consumer;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    /**
     * Created in registerLifecycle; holds each activity from its created callback until its
     * destroyed callback, in creation order.
     */
    private List<Activity> activities;
    /**
     * Count of activities started but not yet stopped; a value above zero means the app is in the
     * foreground.
     */
    private int startedCount;
    private Consumer<AppCompatActivity> activityListener;
    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static ActivityTracker instance = new ActivityTracker();
    private List<Consumer<Boolean>> visibleListeners;

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Compares exact class names, so subclasses of clazz are left running.
     */
    public void finishActivitiesOf(Class<? extends Activity> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(clazz.getName())) {
                activity.finish();
            }
        }
    }

    public void registerLifecycle(App app) {
        int pid = android.os.Process.myPid();
        activities = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Sends nothing until privacy is agreed; otherwise the message joins process id,
            // simple class name and event, e.g. 1234_MainActivity_resumed.
            private void logEvent(Activity activity, String event) {
                if (!AppConfig.INSTANCE.isAgreedPrivacy(activity)) {
                    return;
                }
                Bundle bundle = new Bundle();
                String activityName = activity.getClass().getSimpleName();
                bundle.putString("msg", String.format("%s_%s_%s", pid, activityName, event));
                EventTracker.logEventWithBundle("activity_change", bundle);
            }

            // Time of the last start that took the count from 0 to 1; the session length is
            // measured from here when the count falls back to zero.
            long lastStartTime;
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                logEvent(activity, "created");
                // The listener sees the activity before it is added to the list.
                if (activity instanceof AppCompatActivity && activityListener != null) {
                    activityListener.accept((AppCompatActivity) activity);
                }
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Clamps a negative count back to zero, so the next start still counts as entering
                // the foreground.
                if (startedCount < 0) {
                    startedCount = 0;
                }
                if (startedCount == 0) {
                    lastStartTime = System.currentTimeMillis();
                    if (visibleListeners != null) {
                        for (Consumer<Boolean> listener : visibleListeners) {
                            listener.accept(true);
                        }
                    }
                }
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                logEvent(activity, "resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                logEvent(activity, "paused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount <= 0) {
                    // Listeners hear false before the privacy check, so visibility is reported
                    // even without consent.
                    if (visibleListeners != null) {
                        for (Consumer<Boolean> listener : visibleListeners) {
                            listener.accept(false);
                        }
                    }
                    if (!AppConfig.INSTANCE.isAgreedPrivacy(activity)) {
                        return;
                    }
                    //统计发送时间
                    if (AppConfig.INSTANCE.isInInstall24H()) {
                        // Only within 24 hours of install, the session length is added to the
                        // stored total, e.g. a stored 600000 ms plus a 300000 ms session saves and
                        // reports 900000 ms.
                        long time = System.currentTimeMillis() - lastStartTime;
                        long existTime = PreferenceUtil.getLong("useGameTime", 0L);
                        PreferenceUtil.putLong("useGameTime", existTime + time);
                        EventTracker.logPlayTimeEvents(activity.getApplicationContext(), time + existTime);
                    }
                    // Runs on every move to the background once privacy is agreed, whatever the
                    // install age.
                    app.getSessionManager().sendUserTagsDaily(app);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                logEvent(activity, "destroyed");
                activities.remove(activity);
            }
        });
    }

    public boolean isForeground(){
        return startedCount > 0;
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice; each
     * removeVisibilityListener call drops one copy.
     */
    public void addVisibilityListener(Consumer<Boolean> listener) {
        if (visibleListeners == null) {
            visibleListeners = new ArrayList<>();
        }
        visibleListeners.add(listener);
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            // Skips activities already finishing or destroyed, so finish is not requested twice.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void setActivityListener(Consumer<AppCompatActivity> activityListener) {
        this.activityListener = activityListener;
    }

    public void removeVisibilityListener(Consumer<Boolean> visibleListener) {
        if (visibleListeners == null) {
            return;
        }
        visibleListeners.remove(visibleListener);
    }

}
