/*
 * Keeps the signed-in user's profile in preferences and mirrors it into a LiveData for observers.
 * The singleton loads the four stored strings when it is created. saveUser writes them and posts
 * the new user; clearUser overwrites them with empty strings and posts an empty profile. Login
 * state is read directly from the stored user id, not from the LiveData.
 */
package com.minovex.user;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.minovex.catalog.Prefs;
import com.minovex.model.user.UserInfo;

public class UserManager {

    /**
     * The holder class is loaded on the first getInstance call, so the constructor runs once, and
     * class loading guards concurrent first calls.
     */
    private static class InstanceHolder {
        private static UserManager instance = new UserManager();
    }

    public static UserManager getInstance() {
        return InstanceHolder.instance;
    }

    private MutableLiveData<UserInfo> userLiveData = new MutableLiveData<>();

    public LiveData<UserInfo> getUserLiveData() {
        return userLiveData;
    }

    /**
     * A user id stored as empty and one that was never stored both count as logged out.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(Prefs.getInstance().getString("userIdToSync", ""));
    }

    public void saveUser(UserInfo user) {
        String userPictureUrl = user.getPictureUrl();
        String userName = user.getName();
        String userIdString = user.getUserId();
        String userType = user.getType();
        Prefs.getInstance().putString("userIdToSync", userIdString);
        Prefs.getInstance().putString("userPictureUrl", userPictureUrl);
        Prefs.getInstance().putString("userName", userName);
        Prefs.getInstance().putString("userType", userType);
        // postValue delivers on the main thread later, so an immediate getValue may still return
        // the previous user.
        userLiveData.postValue(user);
    }

    /**
     * Posts a profile of empty strings rather than null, so observers still receive an object
     * whose fields are all empty.
     */
    public void clearUser() {
        Prefs.getInstance().putString("userIdToSync", "");
        Prefs.getInstance().putString("userPictureUrl", "");
        Prefs.getInstance().putString("userName", "");
        Prefs.getInstance().putString("userType", "");
        UserInfo infoEx = new UserInfo("", "", "", "", false);
        userLiveData.postValue(infoEx);

    }

    /**
     * Values missing from preferences come back as empty strings, which gives the same empty
     * profile that clearUser posts.
     */
    private UserManager() {
        String userIdString = Prefs.getInstance().getString("userIdToSync", "");
        String userPictureUrl = Prefs.getInstance().getString("userPictureUrl", "");
        String userName = Prefs.getInstance().getString("userName", "");
        String userType = Prefs.getInstance().getString("userType", "");
        UserInfo info = new UserInfo(userPictureUrl, userName, userIdString, userType, false);
        userLiveData.postValue(info);
    }
}
