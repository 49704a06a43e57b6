/*
 * Holds a static set of platforms and a membership test that matches on the platform's name field,
 * not on object identity or equals.
 */
package com.minovex.adsdk;

import com.minovex.adsdk.common.Platform;

import java.util.Set;

/**
 * 广告平台过滤器
 */
class PlatformFilter {

    static Set<Platform> platforms;

    /**
     * 平台是否在平台过滤器中
     * @param platform 广告平台
     * @return true 在过滤器中，false 不在过滤器中
     */
    public static boolean containsPlatform(Platform platform){
        // A null set means there is no filter, so every platform reports false.
        if(platforms != null) {
            for (Platform p : platforms) {
                if (p.name.equals(platform.name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
