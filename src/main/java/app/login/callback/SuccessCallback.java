/*
 * Receives a UserInfo when a login or logout reports success.
 */
package app.login.callback;

import app.login.model.UserInfo;

/**
 * 登入成功的Callback
 * */
public interface SuccessCallback {
    public void onSuccess(UserInfo userInfo);
}
