/*
 * Provides one lazily created shared checker whose two methods validate configuration values by
 * throwing IllegalArgumentException with the params name in the message. The int check rejects
 * only zero, so negative values pass; the string check rejects null or empty.
 */
package com.minovex.adsdk;

import android.text.TextUtils;

public class AdConfigChecker {
    private static AdConfigChecker instance;

    public static AdConfigChecker getInstance() {
        if (instance == null) {
            synchronized (AdConfigChecker.class) {
                if (instance == null) {
                    instance = new AdConfigChecker();
                }
            }
        }
        return instance;
    }

    public void checkInt2(String params, int value) {
        if (value == 0) {
            throw new IllegalArgumentException("CheckAdConfig  checkInt()  " + params + "  == empty");
        }
    }

    public void checkString2(String params, String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("CheckAdConfig  checkString()  " + params + "  == empty");
        }
    }

}
