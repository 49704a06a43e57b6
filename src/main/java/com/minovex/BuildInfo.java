/*
 * Fixed build values read by the rest of the app. Most getters return constants; only the two
 * secret getters vary, returning the stub server base URL while StubServer is enabled and the
 * StringConstants values otherwise.
 */
package com.minovex;

import com.minovex.stub.StubServer;

public class BuildInfo {
    public static String getPrimarySecret() {
        if (StubServer.isEnabled()) {
            return StubServer.baseUrl();
        }
        return StringConstants.PRIMARY_SECRET;
    }

    public static String getSecondarySecret() {
        if (StubServer.isEnabled()) {
            return StubServer.baseUrl();
        }
        return StringConstants.SECONDARY_SECRET;
    }

    /**
     * 当前app渠道
     */
    public static String getChannel() {
        return "google";
    }

    /**
     * 是否是测试包
     */
    public static boolean isTestBuild() {
        return false;
    }

    /**
     * app包名
     */
    public static String getPackageName() {
        return "com.beatles.nonogram";
    }

    /**
     * 版本号
     */
    public static int getVersionCode() {
        // Stored once as the install version code, which the upgrade checks compare against 6 and
        // 9.
        return 17;
    }

    /**
     * 版本名
     */
    public static String getVersionName() {
        // AppConfig.init compares this with the stored version to detect upgrades and record the
        // previous name.
        return "1.3.6";
    }

    /**
     * 是否在app内展示日志
     */
    public static boolean isLogEnabled() {
        return false;
    }

    /**
     * 是否启用广告
     */
    public static boolean isAdEnabled() {
        return false;
    }

    /**
     * 是否允许这个app请求网络
     */
    public static boolean isNetworkEnabled() {
        return true;
    }

    public static String getAnalyticsKey() {
        return "YOUR_ANALYTICS_APP_KEY";
    }

    public static boolean isDevBuild() {
        return false;
    }
}
