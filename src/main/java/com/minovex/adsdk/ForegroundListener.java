/*
 * Tracks whether the app is in the foreground by counting started activities minus stopped ones,
 * and tells AdHelper when the app enters or leaves the foreground. One shared instance holds the
 * count and the set of Applications already hooked. Calling observeForeground again for the same
 * Application therefore adds no second callback. Only onActivityStarted and onActivityStopped
 * change state; the other lifecycle callbacks just log or do nothing.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.minovex.adsdk.common.logging.SdkLog;

import java.util.HashSet;
import java.util.Set;

/**
 * 前台监听
 */
public class ForegroundListener {

    /**
     * Created lazily under a class lock in getInstance.
     */
    private static ForegroundListener instance;
    /**
     * Hash codes of the Applications whose lifecycle callbacks are already registered.
     */
    private Set<Integer> observedAppHashes = new HashSet<>();
    /**
     * Number of activities started and not yet stopped. A value of 0 or less means the app is in
     * the background.
     */
    private int activityCount;

    public static ForegroundListener getInstance() {
        if (instance == null) {

            synchronized (ForegroundListener.class) {
                if (instance == null) {
                    instance = new ForegroundListener();
                }
            }
        }
        return instance;
    }

    /**
     * 观察前后台切换
     *
     * @param application Application
     */
    public void observeForeground(final Application application) {
        // A null Application is ignored. An Application whose hash code is already recorded is
        // also skipped, since a second callback would change the count twice per event.
        if (application == null || observedAppHashes.contains(application.hashCode())) {
            return;
        }

        observedAppHashes.add(application.hashCode());
        SdkLog.logInfo("ADSDK_ForeGroundListen", "observeForeGround " + "registerActivityLifecycleCallbacks");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SdkLog.logInfo("ADSDK_ForeGroundListen", "onActivityCreated()  mActivityCount = " + activityCount);

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A negative count can arise when a stop arrives for a start that was never
                // counted. It is reset here so the next start still reads 0 and reports the move
                // to the foreground.
                if (activityCount < 0) {
                    activityCount = 0;
                }

                // Only the change from 0 to 1 reports the foreground. With activities A and B
                // started in turn, A's start calls onResume, while B's start only raises the count
                // to 2.
                if (activityCount == 0) {
                    SdkLog.logInfo("ADSDK_ForeGroundListen", "enter foreground ");
                    AdHelper.getInstance().onResume();
                    AdHelper.getInstance().setForeground(true);
                }
                activityCount++;

                SdkLog.logInfo("ADSDK_ForeGroundListen", "onActivityStarted()  mActivityCount = " + activityCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SdkLog.logInfo("ADSDK_ForeGroundListen", "onActivityResumed()  mActivityCount = " + activityCount);

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                SdkLog.logInfo("ADSDK_ForeGroundListen", "onActivityStopped()  mActivityCount = " + activityCount);

                // Background is reported when the last started activity stops. Continuing the
                // example, stopping A leaves 1, and stopping B reaches 0 and calls onBackground.
                if (activityCount <= 0) {
                    SdkLog.logInfo("ADSDK_ForeGroundListen", "enter background ");
                    AdHelper.getInstance().onBackground();
                    AdHelper.getInstance().setForeground(false);

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
