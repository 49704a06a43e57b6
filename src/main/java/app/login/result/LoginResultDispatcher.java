/*
 * Stores one success callback and one error callback and forwards login outcomes to them;
 * providers call the notify and dispatch methods from SDK callbacks. Setting a callback again
 * replaces the earlier one.
 */
package app.login.result;

import app.login.callback.ErrorCallback;
import app.login.callback.SuccessCallback;
import app.login.model.UserInfo;

/************************************************************
 *                   Login Result Dispatcher
 ************************************************************/
public class LoginResultDispatcher extends LoginResultBuilder {
    private SuccessCallback successCallback;
    private ErrorCallback errorCallback;


    @Override
    public LoginResultBuilder setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    @Override
    public LoginResultBuilder setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public void notifyError(Exception e, String extra) {
        // With no error callback set the outcome is dropped silently, which is why providers delay
        // early notifications.
        if (errorCallback == null) return;

        errorCallback.onError(e, extra);
    }

    public void notifyErrorMessage(String message) {
        notifyError(new Exception(message), message);
    }

    public void notifySuccess() {
        // A bare UserInfo whose status is success reports outcomes that carry no user data, such
        // as logout.
        UserInfo userInfo = new UserInfo();
        userInfo.setStatus("success");
        dispatchSuccess(userInfo);
    }

    public void dispatchSuccess(UserInfo userInfo) {
        if (successCallback == null) return;

        successCallback.onSuccess(userInfo);
    }
}
