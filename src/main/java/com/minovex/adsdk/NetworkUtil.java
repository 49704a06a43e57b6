/*
 * Reports whether the device has a connected network, defaulting to yes. It answers false only
 * when the ACCESS_NETWORK_STATE permission is granted and the active network is missing or not
 * connected.
 */
package com.minovex.adsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.minovex.adsdk.common.logging.SdkLog;

/**
 * 网络util
 */

public class NetworkUtil {
    /**
     * 网络可用 .
     *
     * @return true 可用.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 仅在已授予 ACCESS_NETWORK_STATE 权限时查询网络状态
            int perm = context.getPackageManager().checkPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    context.getPackageName());
            // Without the permission, the network is not queried and the method answers true.
            boolean b = perm == PackageManager.PERMISSION_GRANTED;
            if (b) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            // A failure, such as a null context, falls through to the final return of true.
            SdkLog.logVerbose("NetworkUtil", "get network state error");
        }
        // 无法判断时视为可用
        return true;
    }
}
