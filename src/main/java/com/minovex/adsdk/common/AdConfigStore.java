/*
 * Reads and writes the SDK's own SharedPreferences file minovex_adconfig: config name, config
 * version and install time. It also reads two other libraries' preference files, for the
 * attribution media source and the first-open time. isFirstLaunch treats a missing config version
 * as a first launch, so initInstallTime has to run before setConfigVersion on that launch, or the
 * install time falls back to first_open_time. Reads and writes through apply are asynchronous;
 * putStringSync is the one write that uses commit.
 */
package com.minovex.adsdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import org.json.JSONObject;

public class AdConfigStore {

    /**
     * Returns media_source from the JSON stored under attributionId. It returns null when the key
     * is missing, the value or the field is empty, or the JSON does not parse.
     */
    public static String getAttributionMediaSource(Context context) {
        SharedPreferences prefs = getNamedPrefs(context, "appsflyer-data");
        if (prefs == null) {
            return null;
        }

        if (!prefs.contains("attributionId")) {
            return null;
        }

        String attributionIdStr = prefs.getString("attributionId", "");

        if (TextUtils.isEmpty(attributionIdStr)) {
            return  null;
        }

        try {
            JSONObject attributionMedia = new JSONObject(attributionIdStr);

            String mediaSource = attributionMedia.optString("media_source");
            if (TextUtils.isEmpty(mediaSource)) {
                return null;
            }

            return mediaSource;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;

    }

    public static String getConfigName(Context context){
        return getPrefs(context).getString("minovex_adconfig_name", "");
    }
    public static String getConfigVersion(Context context){
        // "0" is returned when no version has ever been stored.
        return getPrefs(context).getString("minovex_adconfig_version", "0");
    }

    private static SharedPreferences.Editor getEditor(Context context){
        return getPrefs(context).edit();
    }

    /**
     * Returns -1 when the measurement prefs have no first_open_time.
     */
    private static long getFirstOpenTime(Context context) {
        SharedPreferences prefs = getNamedPrefs(context, "com.google.android.gms.measurement.prefs");

        if (prefs == null) {
            return -1l;
        }
        if (!prefs.contains("first_open_time")) {
            return -1l;
        }
        return prefs.getLong("first_open_time", -1);

    }

    /**
     * Returns -1 when no install time is stored or the clock now reads earlier than it.
     */
    public static int getInstallDays(Context context) {
        SharedPreferences prefs = getPrefs(context);

        if (!prefs.contains("minovex_install_time_ms")) {
            return -1;
        }

        long installTime = prefs.getLong("minovex_install_time_ms", 0);

        long days = System.currentTimeMillis() - installTime;

        if (days < 0) {
            return -1;
        }

        // Counts whole days and adds one: 30 hours after install gives 108,000,000 / 86,400,000 =
        // 1, plus 1 = 2, and a fresh install gives 1.
        return  (int) (days / (60 * 60 * 24 * 1000) + 1) ;
    }

    private static SharedPreferences getPrefs(Context context){
        return getNamedPrefs(context, "minovex_adconfig");
    }

    private static SharedPreferences getNamedPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString2(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    /**
     * Writes the install time once; a stored value is never replaced.
     */
    public static void initInstallTime(Context context) {
        SharedPreferences prefs = getPrefs(context);

        if (prefs.contains("minovex_install_time_ms")) {
            return;
        }




        // On a first launch the current time is used. Otherwise a positive first_open_time is
        // used, and if there is none the key stays unset, so getInstallDays keeps returning -1.
        if (isFirstLaunch(context)) {
            long now = System.currentTimeMillis();
            getPrefs(context).edit().putLong("minovex_install_time_ms", now).apply();
        } else {
            long firstOpenTime = getFirstOpenTime(context);
            if (firstOpenTime > 0) {
                getPrefs(context).edit().putLong("minovex_install_time_ms", firstOpenTime).apply();
            }
        }

    }

    /**
     * True only when there is an active network and it reports itself available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if(cm==null){
            return false;
        }

        NetworkInfo netInfo =  cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isAvailable();
    }

    public static boolean isFirstLaunch(Context context) {
        return !getPrefs(context).contains("minovex_adconfig_version");
    }

    public static void setConfigName(Context context, String name){
        getPrefs(context).edit().putString("minovex_adconfig_name", name).apply();
    }

    public static void setConfigVersion(Context context, String version){
        getPrefs(context).edit().putString("minovex_adconfig_version", version).apply();
    }

    /**
     * commit writes synchronously before returning, unlike apply in the other setters.
     */
    public static void putStringSync(Context context, String key, String val){
        getEditor(context).putString(key, val).commit();
    }
}
