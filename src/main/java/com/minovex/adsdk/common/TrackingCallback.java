/*
 * Receives tracking events by name and type with extra details, set through
 * AdAdapter.setTrackingCallback.
 */
package com.minovex.adsdk.common;

import android.os.Bundle;

public interface TrackingCallback {
    public void onTrack(String eventName, String eventType, Bundle extras);

}
