/*
 * Receives a named event key plus a Bundle of string details raised during config loading.
 */
package com.minovex.adsdk.config;

import android.os.Bundle;

public interface ConfigEventListener {
    void onEvent(String key, Bundle bundle);
}
