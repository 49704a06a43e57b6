/*
 * Keeps one shared LiveData per preference key, so every observer of a setting sees reads and
 * writes made through this object. Boolean settings are stored as int 1 or 0, and long settings
 * are stored as strings. Reads load the value from storage into the cached LiveData before
 * returning it. Writes save to storage first and then push the value. The two methods taking a
 * Context parameter read and write through PreferenceUtil instead of the injected Prefs.
 */
package com.minovex.business.repository;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.minovex.catalog.Prefs;
import com.minovex.common.utils.PreferenceUtil;

import java.util.HashMap;

public class SettingsLiveData {
    private final Context context;
    private final Prefs preferences;

    public SettingsLiveData(Context context, Prefs prefs) {
        this.context = context;
        preferences = prefs;
    }

    /**
     * Caches keyed by preference key. A key gets its LiveData on first request and keeps it, so
     * repeated calls for one key return the same object. These are plain HashMaps, and
     * LiveData.setValue must run on the main thread, so every caller is expected to be on that
     * thread.
     */
    private HashMap<String, MutableLiveData<Boolean>> boolLiveDatas = new HashMap<>();
    private HashMap<String, MutableLiveData<Long>> longLiveDatas = new HashMap<>();

    private MutableLiveData<Boolean> getBoolLiveData(String key) {
        MutableLiveData<Boolean> data = boolLiveDatas.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            boolLiveDatas.put(key, data);
        }
        return data;
    }

    /**
     * defaultValue only seeds a newly created entry; an existing entry keeps whatever value it
     * already holds.
     */
    private MutableLiveData<Long> getLongLiveData(String key, long defaultValue) {
        MutableLiveData<Long> data = longLiveDatas.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            data.setValue(defaultValue);
            longLiveDatas.put(key, data);
        }
        return data;
    }

    public LiveData<Boolean> getBooleanLiveData(Context context, String key, boolean defaultValue) {
        // The default maps true to 1 and false to 0. Any stored value other than 1, for example 2,
        // reads as false.
        int val = PreferenceUtil.getInt(key, defaultValue ? 1 : 0);
        boolean boolVal = val == 1;
        MutableLiveData<Boolean> data  = getBoolLiveData(key);
        data.setValue(boolVal);
        return data;
    }

    public LiveData<Boolean> getBooleanLiveDataByRes(@StringRes int resId, boolean defaultValue) {
        String key = context.getString(resId);
        return getBooleanLiveDataByKey(key, defaultValue);
    }

    public LiveData<Boolean> getBooleanLiveDataByKey(String key, boolean defaultValue) {
        int val = preferences.getInt(key, defaultValue ? 1 : 0);
        boolean boolVal = val == 1;
        MutableLiveData<Boolean> data = getBoolLiveData(key);
        data.setValue(boolVal);
        return data;
    }

    public void setLongByRes(@StringRes int resId, long val) {
        String key = context.getString(resId);
        setLong(key, val);
    }

    public void setLong(String key, long val) {
        // Stored as a decimal string, so 42 becomes "42". val also seeds a new LiveData, and
        // setValue then sets it again, which observers of an existing entry rely on.
        preferences.putString(key, "" + val);
        MutableLiveData<Long> data = getLongLiveData(key, val);
        data.setValue(val);
    }

    public void setBooleanWithContext(Context context, String key, boolean val) {
        PreferenceUtil.putInt(key, val ? 1 : 0);
        MutableLiveData<Boolean> data = getBoolLiveData(key);
        data.setValue(val);
    }

    public void setBoolean(String key, boolean val) {
        preferences.putInt(key, val ? 1 : 0);
        MutableLiveData<Boolean> data = getBoolLiveData(key);
        data.setValue(val);
    }
}
