/*
 * Receives a named event with a Bundle of details, as set through AdAdapter.setRewardListener.
 */
package com.minovex.adsdk.common;

import android.os.Bundle;

public interface EventCallback {
    public void onEvent(String eventName, Bundle bundle);
}
