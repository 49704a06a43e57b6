/*
 * Periodically asks every registered placement to load an ad, using one static main-thread Handler
 * to run a task that reposts itself. register adds a placement and restarts the countdown. pause
 * cancels the pending run and stops the loop, and resume runs the task at once so the cycle starts
 * again.
 */
package com.minovex.adsdk;

import android.os.Handler;
import android.os.Looper;

import com.minovex.adsdk.common.logging.SdkLog;

import java.util.HashSet;
import java.util.Set;

class AdAutoLoader {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private Set<PlacementAdUnits> registeredPlacements;
    private Runnable autoLoadRunnable = new Runnable() {
        @Override
        public void run() {
            // A paused or empty loader returns without rescheduling, which ends the cycle until
            // resume or register posts the task again.
            if (paused || registeredPlacements == null) {
                return;
            }
            SdkLog.logInfo("ADSDK_AdAutoLoader", "start auto load");
            if (AdHelper.checkApplication()) {
                for (PlacementAdUnits i : registeredPlacements) {
                    i.loadAd(true);
                }
            }
            scheduleAutoLoad();
        }
    };
    private boolean paused = false;

    private void scheduleAutoLoad() {
        // Removing first keeps at most one pending run, so repeated register calls restart the
        // delay instead of stacking timers; a 30-second interval posts with a 30000 ms delay.
        mainHandler.removeCallbacks(autoLoadRunnable);

        long delay = AdHelper.getInstance().getRetryIntervalSeconds() * 1000;
        mainHandler.postDelayed(autoLoadRunnable, delay);
    }

    public void pause() {
        SdkLog.logInfo("ADSDK_AdAutoLoader", "pause");

        mainHandler.removeCallbacks(autoLoadRunnable);
        paused = true;
    }

    public void register(PlacementAdUnits placement) {
        SdkLog.logInfo("ADSDK_AdAutoLoader", "register: " + placement.getPlacementId());

        if (registeredPlacements == null) {
            registeredPlacements = new HashSet<>();
        }
        registeredPlacements.add(placement);
        scheduleAutoLoad();
    }

    public void resume() {
        SdkLog.logInfo("ADSDK_AdAutoLoader", "resume");

        if (paused) {
            paused = false;
            mainHandler.post(autoLoadRunnable);
        }
    }
}
