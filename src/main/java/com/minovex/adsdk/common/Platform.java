/*
 * Maps network names from the config to enum constants through a lookup table that is filled once,
 * when the class loads.
 */
package com.minovex.adsdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad networks the SDK knows; each constant carries the name used in the config's "adUnitPlatform".
 */
public enum Platform {

    ADMOB("admob"),
    MOPUB("mopub"),
    FACEBOOK("facebook"),
    UNITY("unity"),
    VUNGLE("vungle"),
    TIKTOK("tiktok"),
    IRONSOURCE("ironsource"),
    APPLOVIN("applovin"),
    INMOBI("inmobi"),
    FYBER("fyber"),
    CRITEO("criteo"),
    CHARTBOOST("chartboost"),
    MINTEGRAL("mintegral"),
    AMAZON("amazon"),
    YANDEX("yandex"),
    SMAATO("smaato"),
    BUAD("buad"),
    GDTAD("gdtad"),
    KUAISHOU("kuaishou"),
    SIGMOB("sigmob"),
    PUBMATIC("pubmatic"),
    UNKNOWN("unknown");

    /**
     * Keyed by each constant's lower-case name, which is why fromStr lowers its input first; a
     * name written in capitals finds the same constant.
     */
    private static Map<String, Platform> platformsByName = new HashMap<String, Platform>();

    static {
        for (Platform platform : Platform.values()) {
            platformsByName.put(platform.name, platform);
        }
    }

    public String name;

    Platform(String name) {
        this.name = name;
    }

    /**
     * Unknown or null names yield UNKNOWN; the lookup ignores case.
     */
    public static Platform fromStr(String platform) {
        Platform p = platform == null ? null : platformsByName.get(platform.toLowerCase());
        return p == null ? Platform.UNKNOWN : p;
    }

    public String getName() {
        return name;
    }

    /**
     * False only for UNKNOWN, which fromStr returns for any name it does not know.
     */
    public boolean valid() {
        return this != UNKNOWN;
    }
}
