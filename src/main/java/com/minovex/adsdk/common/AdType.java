/*
 * Ad formats with their string names. fromStr looks a name up in a map built from values() in the
 * static block, and returns UNKNOWN for any unmatched name, null included. REWARDED's name is
 * "reward". valid() is false only for UNKNOWN.
 */
package com.minovex.adsdk.common;

import java.util.HashMap;
import java.util.Map;

public enum AdType {

    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    REWARDED("reward"),
    SPLASH("splash"),
    OFFERWALL("offerwall"),
    UNKNOWN("unknown");


    private static Map<String, AdType> typesByName = new HashMap<String, AdType>();

    static {
        for (AdType adType: AdType.values()) {
            typesByName.put(adType.name,  adType);
        }
    }

    public String name;

    AdType(String name) {
        this.name = name;
    }

    public static AdType fromStr(String adType) {
        if (typesByName.containsKey(adType)) {
            return typesByName.get(adType);
        }
        return AdType.UNKNOWN;

    }

    public String getName() {
        return name;
    }

    public boolean valid() {
        return this != UNKNOWN;
    }
}
