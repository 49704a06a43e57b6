/*
 * Downloads a zip archive over HTTP with OkHttp and saves it to a file named after a version code.
 * createCall builds a GET request whose If-None-Match header comes from Prefs, looked up by the
 * URL itself. downloadZip runs that call synchronously and writes the body to the path FileUtil
 * resolves. It returns the file, or null when the response is not a success, no path is resolved,
 * or any exception is thrown.
 */
package com.minovex.active.util;

import android.content.Context;

import com.minovex.catalog.Prefs;
import com.minovex.common.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

import com.minovex.common.log.Logger;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ActiveDownloader {

    private static final String TAG = "ActiveManager";

    /**
     * Blocks the calling thread until the whole download finishes, so it must not run on the UI
     * thread. A 304 reply to the If-None-Match header is not a 2xx status, so it also ends in
     * null.
     */
    public static File downloadZip(String url, int versionCode, Context context) {
        // Try-with-resources closes the response and its body on every path, including the early
        // null return.
        try (Response response = createCall(url).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                String activeDirPath = FileUtil.getFilePath(context, versionCode + ".zip", false);
                if(activeDirPath == null){
                    return null;
                }

                File activeDir = FileUtil.createFile(activeDirPath);
                FileOutputStream fileOutputStream = new FileOutputStream(activeDir);
                // The whole body is read into memory first and then written in one call, so peak
                // memory grows with the archive size.
                fileOutputStream.write(response.body().bytes());
                fileOutputStream.flush();
                fileOutputStream.close();
                Logger.log(TAG, "OkHttpManager downloadZipExecute download success : " + versionCode);
                return activeDir;
            } else {
                Logger.log(TAG, "OkHttpManager downloadZipExecute download error : " + versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "OkHttpManager downloadZipExecute download fail : " + e.getMessage());
        }
        return null;
    }

    public static Call createCall(String url) {
        // The value stored in Prefs under the URL becomes the If-None-Match header.
        String versionString = Prefs.getInstance().getString(url, "");
        // A new client is built for every call, so no connection pool or cache is shared between
        // downloads.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        requestBuilder.addHeader("If-None-Match", versionString);
        return client.newCall(requestBuilder.build());
    }

}
