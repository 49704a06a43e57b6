/*
 * Declares chainable setters for the success and error callbacks, each returning the builder.
 */
package app.login.result;

import app.login.callback.ErrorCallback;
import app.login.callback.SuccessCallback;

public abstract class LoginResultBuilder {


    public abstract LoginResultBuilder setErrorCallback(ErrorCallback errorCallback);
    public abstract LoginResultBuilder setSuccessCallback(SuccessCallback successCallback);
}
