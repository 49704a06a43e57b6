/*
 * A process-wide singleton that packs an ad's paid-revenue values into a Bundle and sends them as
 * one tracking event to the TrackingCallback set last. Creating the singleton starts a background
 * HandlerThread and binds a Handler to that thread's looper.
 */
package com.minovex.adsdk.admob;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.minovex.adsdk.common.EventCallback;
import com.minovex.adsdk.common.TrackingCallback;

class LtvEventReporter {

    private static LtvEventReporter instance;

    TrackingCallback listener;

    private HandlerThread handlerThread;

    private Handler handler;

    private LtvEventReporter() {
        // initThread must run first because initHandler reads the started thread's looper.
        initThread();
        initHandler();
    }

    /**
     * Lazy creation with the class lock checked twice, so only the first callers contend for the
     * lock.
     */
    public static LtvEventReporter getInstance() {
        if (instance == null) {
            synchronized (LtvEventReporter.class) {
                if (instance == null) {
                    instance = new LtvEventReporter();
                }
            }
        }
        return instance;
    }

    private void initThread() {
        if (handlerThread == null) {
            // Priority 0 is the default thread priority.
            handlerThread = new HandlerThread("eventThread_admob_event_test", 0);
            handlerThread.start();
        }
    }

    private void initHandler() {
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper());
        }
    }

    public void setListener(TrackingCallback listener) {
        this.listener = listener;
    }

    /**
     * Builds the bundle and calls onTrack on the caller's thread. With no listener set, the event
     * is dropped. paidValue and precision are stored exactly as given, with no conversion.
     */
    public void reportLtv(String adUnitId, long paidValue, String currency, int precision, String networkName) {

        Bundle bundle = new Bundle();
        bundle.putLong("paid_value", paidValue);
        bundle.putString("currency", currency);
        bundle.putInt("precision", precision);
        bundle.putString("network", networkName);

        if (listener != null) {
            listener.onTrack(adUnitId, "adsdk_admob_LTVBack", bundle);
        }
    }

    public void onEvent(EventCallback event) {

    }
}
