/*
 * Builds a fresh header map for a LUID request.
 */
package com.drarania.luid;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The common headers of a LUID request; an unknown device id or IMSI is left out.
 */
public final class MinovexCommonHttpHeaderFactory {
    private MinovexCommonHttpHeaderFactory() {
    }

    /**
     * Example: create(null, "", 5) yields only {"clientId": "5"}, because empty and null ids are
     * both left out. clientId is always present.
     */
    public static Map<String, String> create(String deviceId, String imsi, int clientId) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(deviceId)) {
            headers.put("deviceId", deviceId);
        }
        if (!TextUtils.isEmpty(imsi)) {
            headers.put("imsi", imsi);
        }
        headers.put("clientId", String.valueOf(clientId));
        return headers;
    }
}
