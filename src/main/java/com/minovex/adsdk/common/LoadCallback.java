/*
 * Reports adapter initialization through AdAdapter.initialize: success, or failure with an
 * AdError.
 */
package com.minovex.adsdk.common;

import com.minovex.adsdk.common.logging.AdError;

public interface LoadCallback {
    public void onSuccess();
    public void onError(AdError adError);
}
