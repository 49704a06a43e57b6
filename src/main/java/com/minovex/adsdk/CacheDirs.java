/*
 * Resolves the SDK's working directory as an adsdk folder inside the application's files
 * directory. It creates the folder when absent and returns null when no application is available.
 * It also declares the callback that groups use to forward per-unit load attempts, status changes,
 * requests, retries and load times.
 */
package com.minovex.adsdk;

import com.minovex.adsdk.common.logging.AdError;

import java.io.File;

class CacheDirs {
    static File getCacheDir() {
        if (null == AdHelper.getApplication2()) return null;
        String path = AdHelper.getApplication2().getFilesDir().getPath();
        if (path != null) {
            if (path.endsWith("/")) {
                path += "adsdk";
            } else {
                path += "/adsdk";
            }
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public interface AdGroupCallback {

        void onAdTryRequest(String adUnitId);

        void onAdStatusChanged(String adUnitId, AdError adError);

        void onAdRequest(String adUnitId);

        void onAdRetry(String adUnitId);

        void onAdLoadTime(String adUnitId, long millis);

    }

}
