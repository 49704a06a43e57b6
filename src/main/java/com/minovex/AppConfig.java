/*
 * Process-wide settings singleton backed by PreferenceUtil. init records the install date and
 * install version once per installation and keeps the previous version name across upgrades; the
 * install-age and upgrade checks read those stored values. Privacy consent is a stored flag, and
 * agreeing runs the registered callbacks. User id, the new-user flag and country code live only in
 * memory.
 */
package com.minovex;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.adsdk.network.DeviceInfo;
import com.minovex.callback.Action;
import com.minovex.common.utils.PreferenceUtil;

import java.util.HashSet;
import java.util.Set;

public enum AppConfig {
    INSTANCE;
    /**
     * Guards init, so repeated calls in one process do nothing.
     */
    private boolean isInit = false;
    /**
     * Preference keys under which init records install and version data.
     */
    private String INSTALL_DATE = "app-install-date";
    private String INSTALL_VERSION_CODE = "app-install-version-code";
    private String INSTALL_VERSION_NAME = "app-install-version-name";
    private String LAST_VERSION_NAME = "app-last-version-name";
    private String USER_ID = "sudoku-user-id";
    private boolean isNewUser;
    public static final int VERSION_1_1_4_CODE=6;
    public static final int VERSION_1_2_1_CODE=9;
    private String userId = "";
    /**
     * A set, so registering the same callback twice runs it once; iteration order is unspecified.
     */
    private Set<Action> privacyAgreedCallback;
    private String countryCode;

    public void addPrivacyAgreedCallback(Action callback) {
        if (privacyAgreedCallback == null) {
            privacyAgreedCallback = new HashSet<>();
        }

        privacyAgreedCallback.add(callback);
    }

    public void agreedPrivacy(Context context) {
        // The flag is saved before the callbacks run, so they already see isAgreedPrivacy as true;
        // callbacks stay registered and run again on every call.
        PreferenceUtil.putInt("isAgreedCCPA", 1);
        if (privacyAgreedCallback == null) {
            return;
        }
        for (Action action : privacyAgreedCallback) {
            action.run();
        }
    }

    public String getCountryCode() {
        // Looked up once and cached; a null result is looked up again on the next call.
        if (countryCode == null) {
            countryCode = DeviceInfo.getCountryCode(
                    App.getInstance().getApplicationContext());
        }
        return countryCode;
    }

    public long getInstallDate() {
        return PreferenceUtil.getLong(INSTALL_DATE, 0L);
    }

    public int getInstallDay() {
        long installDate = getInstallDate();
        // Counts whole days by integer division, e.g. 36 hours after install gives 1.
        return (int) ((System.currentTimeMillis() - installDate) / (24 * 3600 * 1000));
    }

    public int getInstallVersionCode() {
        return PreferenceUtil.getInt(INSTALL_VERSION_CODE, 0);
    }

    public String getInstallVersionName() {
        return PreferenceUtil.getString(INSTALL_VERSION_NAME, "");
    }

    public String getLastVersionName() {
        return PreferenceUtil.getString(LAST_VERSION_NAME, "");
    }

    public String getUserId() {
        return userId;
    }

    public void init(Context context) {
        if (isInit) {
            return;
        }
        // Only the first run after installation writes these values, so they keep the original
        // install values across upgrades.
        if (!PreferenceUtil.containsKey(INSTALL_DATE)) {
            PreferenceUtil.putLong(INSTALL_DATE, System.currentTimeMillis());
        }
        String currentVersionName = BuildInfo.getVersionName();

        if (!PreferenceUtil.containsKey(INSTALL_VERSION_CODE)) {
            int currentVersionCode = BuildInfo.getVersionCode();
            PreferenceUtil.putInt(INSTALL_VERSION_CODE, currentVersionCode);
            PreferenceUtil.putString(INSTALL_VERSION_NAME, currentVersionName);
        }

        String lastSavedVersion = PreferenceUtil.getString("currentVersion", "");
        // Example: a stored 1.3.5 with a current 1.3.6 moves 1.3.5 into LAST_VERSION_NAME and
        // stores 1.3.6; an equal value changes nothing.
        if (TextUtils.isEmpty(lastSavedVersion)) {
            PreferenceUtil.putString("currentVersion", currentVersionName);
        } else if (!lastSavedVersion.equals(currentVersionName)) {
            PreferenceUtil.putString(LAST_VERSION_NAME, lastSavedVersion);
            PreferenceUtil.putString("currentVersion", currentVersionName);
        }

        isInit = true;
    }

    public boolean isAgreedPrivacy(Context context) {
        return PreferenceUtil.getInt("isAgreedCCPA", 0) == 1;
    }

    public boolean isInInstall24H() {
        long installDate = getInstallDate();
        // 24 * 3600 * 1000 is 86,400,000 ms and 72 hours is 259,200,000 ms; both fit in an int.
        return System.currentTimeMillis() - installDate <= 24 * 3600 * 1000;
    }

    public boolean isInInstall72H() {
        long installDate = getInstallDate();
        return System.currentTimeMillis() - installDate <= 72 * 3600 * 1000;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isUpgradeBelow6(){
        // Also true when no install version code was stored, since the default is 0.
        int lastInstallVersionCode=getInstallVersionCode();
        if(lastInstallVersionCode<VERSION_1_1_4_CODE){
            return true;
        }else{
            return false;
        }
    }

    public boolean isUpgradeBelow9(){
        int lastInstallVersionCode=getInstallVersionCode();
        if(lastInstallVersionCode<VERSION_1_2_1_CODE){
            return true;
        }else{
            return false;
        }
    }

    public void setNewUser(boolean newUser) {
        // Not persisted, so it resets when the process restarts.
        isNewUser = newUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
