// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.AdRequest): error codes and test devices.
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> testDevices;

    private AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    /**
     * Whether this device (its hashed ANDROID_ID) was added to the request or to the global
     * request configuration as a test device.
     */
    public boolean isTestDevice(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            return false;
        }
        String hashed;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            hashed = String.format(Locale.US, "%032X", new BigInteger(1, md5.digest(id.getBytes())));
        } catch (Exception e) {
            return false;
        }
        return testDevices.contains(hashed) || MobileAds.getRequestConfiguration().getTestDeviceIds().contains(hashed);
    }

    public static class Builder {
        private final Set<String> testDevices = new HashSet<>();

        @Deprecated
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashSet<>(testDevices));
        }
    }
}
