/*
 * Static helpers that read the app's package name and version and the device's language and
 * country, used as request defaults. Package info is fetched once and cached in a static field for
 * the rest of the process, so later contexts do not refresh it.
 */
package com.minovex.adsdk.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceInfo {

    private static PackageInfo packageInfo;

    public static String getPackageName(Context c) {
        return c.getPackageName();
    }

    /**
     * From API 28, the long version code is used, which includes the major version. For example,
     * versionCode 57 with no major version gives "57".
     */
    public static String getVersionCode(Context c) {
        loadPackageInfo(c);
        if (Build.VERSION.SDK_INT >= 28) {
            return packageInfo.getLongVersionCode() + "";
        } else {
            return packageInfo.versionCode + "";
        }
    }

    public static String getVersionName(Context c) {
        loadPackageInfo(c);
        return packageInfo.versionName;
    }

    /**
     * Returns only the language part of the default locale, for example "en" for English (United
     * States).
     */
    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Prefers the SIM's country, a lowercase code such as "us", and otherwise falls back to the
     * default locale's country, normally uppercase such as "US", so callers may see either case.
     * Exceptions and Errors from the telephony lookup are printed and also end in the locale
     * fallback.
     */
    public static String getCountryCode(Context c) {
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String sim = tm.getSimCountryIso();
                if (!TextUtils.isEmpty(sim)) {
                    return sim;
                }
            }
        } catch (Exception e) {
		    e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return Locale.getDefault().getCountry();
    }

    /**
     * Only a successful lookup is kept; a failed one leaves the field null, so the next call tries
     * again.
     */
    private static void loadPackageInfo(Context c) {
        if (packageInfo == null) {
            try {
                packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
        }
    }

}
