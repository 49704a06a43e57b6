/*
 * Callback interface that delivers a single string result.
 */
package com.minovex.business.active.manager;

public interface ResultCallback {
    void onResult(String result);
}
