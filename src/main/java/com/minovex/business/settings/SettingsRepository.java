/*
 * ViewModel that reads and writes boolean settings through SettingsLiveData, with extra steps for
 * the notification flag. Enabling notifications schedules them and enables topics. Disabling turns
 * topics off and, if an FCM topic is stored, calls TopicPrefs.updateTopic with null and that
 * topic. The flag is saved after these steps.
 */
package com.minovex.business.settings;

import android.app.Application;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.base.ui.BaseViewModel;
import com.minovex.business.repository.SettingsLiveData;
import com.minovex.common.notification.DefaultNotificationScheduler;
import com.minovex.common.utils.TopicPrefs;

public class SettingsRepository extends BaseViewModel {
    private final SettingsLiveData preferences;
    private final Application application;

    public SettingsRepository(@NonNull Application application, SettingsLiveData preferences) {
        super(application);
        this.application = application;
        this.preferences = preferences;
    }

    public boolean isNotificationEnabled(boolean defaultValue) {
        Boolean enabled = this.preferences.getBooleanLiveData(application, application.getString(R.string.key_notification), defaultValue).getValue();
        // The LiveData may not hold a value yet, in which case the caller's default is returned.
        return enabled == null ? defaultValue : enabled;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = this.preferences.getBooleanLiveDataByKey(key, defaultValue).getValue();
        return value == null ? defaultValue : value;
    }

    public void setNotificationEnabled(boolean enabled) {
        if (enabled) {
            DefaultNotificationScheduler.getInstance().schedule(application);
            TopicPrefs.setEnabled(true);
        } else {
            TopicPrefs.setEnabled(false);
            String topic = TopicPrefs.getFcmTopic();
            if (topic != null) {
                TopicPrefs.updateTopic(null, topic);
            }
        }
        this.preferences.setBooleanWithContext(application, application.getString(R.string.key_notification), enabled);
    }

    /**
     * The key is a string resource id, resolved to its text before writing.
     */
    public void saveBoolean(int key, boolean value) {
        this.preferences.setBoolean(application.getString(key), value);
    }

}
