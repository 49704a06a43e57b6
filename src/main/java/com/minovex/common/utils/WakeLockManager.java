/*
 * Keeps the device awake with one wake lock while the app is in the foreground and the
 * keep-screen-on setting is true. init runs once: it injects settings, creates the lock, reads the
 * setting's LiveData, acquires the lock if already in the foreground, then acquires or releases on
 * each visibility change. A change to the setting alone neither acquires nor releases the lock.
 */
package com.minovex.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import androidx.lifecycle.LiveData;

import com.beatles.nonogram.R;
import com.minovex.ActivityTracker;
import com.minovex.App;
import com.minovex.business.repository.SettingsLiveData;

import javax.inject.Inject;

public class WakeLockManager {

    private static class InstanceHolder {
        private static WakeLockManager instance = new WakeLockManager();
    }

    private PowerManager.WakeLock wakeLock;
    private LiveData<Boolean> keepScreenOnLiveData;
    @Inject
    SettingsLiveData settings;

    public static WakeLockManager getInstance(){
        return InstanceHolder.instance;
    }

    private boolean isKeepScreenOnEnabled() {
        // A missing LiveData or an unset value counts as disabled.
        if (keepScreenOnLiveData == null) {
            return false;
        }
        if (keepScreenOnLiveData.getValue() == null) {
            return false;
        }

        return keepScreenOnLiveData.getValue();
    }

    public void init(App app) {
        // A non-null lock marks initialisation as done, so repeated calls are ignored.
        if (wakeLock != null) {
            return;
        }

        // Injection must come before the settings read below, which dereferences settings.
        app.getComponent().injectAppUtils(this);

        PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "wake:sudoku");

        keepScreenOnLiveData = settings.getBooleanLiveDataByRes(R.string.key_screen_time_out, true);

        if (ActivityTracker.getInstance().isForeground() && isKeepScreenOnEnabled()) {
            acquireWakeLock();
        }
        ActivityTracker.getInstance().addVisibilityListener(visible -> {
            if (visible) {
                if (isKeepScreenOnEnabled()) {
                    acquireWakeLock();
                }
            } else {
                releaseWakeLock();
            }
        });

    }

    @SuppressLint("WakelockTimeout")
    public void acquireWakeLock() {
        // The isHeld check stops repeated visibility events from stacking acquisitions on a
        // reference-counted lock; the lock is held until released, with no timeout.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        // Releasing a lock that is not held would throw, so the release happens only while the
        // lock is held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
