/*
 * Signs in through the Facebook SDK and hands the access token to Firebase. login either attaches
 * this class as the callback of a configured login button or starts a manual login with the
 * LoginManager. The SDK then reports to onSuccess, onCancel or onError through the config's
 * CallbackManager, which receives results only when the host activity forwards them to
 * onActivityResult. onSuccess builds a Firebase credential from the token and starts a Graph
 * profile request. release detaches the callback from whichever side it was registered on.
 */
package app.login.provider.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthProvider;

import app.login.config.FacebookLoginConfig;
import app.login.config.LoginConfig;
import app.login.model.UserInfo;
import app.login.result.LoginResultDispatcher;
import app.login.util.DebugLog;

import org.json.JSONObject;

public class FacebookLoginProvider extends FirebaseLoginProvider implements FacebookCallback<LoginResult> {
    private FacebookLoginConfig config;

    // fetch info from facebook api
    private UserInfo fetchUserInfo(AccessToken accessToken) {
        // The returned object starts empty; the Graph response fills id, name and picture URL
        // later, in its own callback, after this method has returned and possibly after the object
        // has been passed on.
        UserInfo userInfo = new UserInfo();
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name, picture");
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
            // A missing JSON body leaves the UserInfo unchanged.
            if (object == null) return;

            try {
                String name = object.optString("name");
                String id = object.optString("id");
                // The nested picture.data.url is read level by level; any missing level leaves the
                // photo URL empty.
                String photoUrl = "";
                JSONObject jPictures = object.optJSONObject("picture");

                if (jPictures != null) {
                    JSONObject jData = jPictures.optJSONObject("data");
                    if (jData != null) {
                        photoUrl = jData.optString("url");
                    }
                }

                userInfo.setId(id);
                userInfo.setName(name);
                userInfo.setPhotoUrl(photoUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        request.setParameters(parameters);
        request.executeAsync();

        return userInfo;
    }

    private boolean hasValidToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // An expired token counts as no token, so a stale session is not treated as logged in.
        return token != null && !token.isExpired();
    }

    /**
     * -------------------------------------------------------
     * Facebook Login with its SDK
     * -------------------------------------------------------
     */
    @Override
    public void onSuccess(LoginResult facebookLoginResult) {
        // The Graph lookup and the Firebase sign-in both start here from the same access token and
        // run at the same time.
        signInWithCredential(FacebookAuthProvider.getCredential(facebookLoginResult.getAccessToken().getToken()), fetchUserInfo(facebookLoginResult.getAccessToken()));
    }

    @Override
    public void onCancel() {
        DebugLog.log("Facebook login cancel");
        dispatcher.notifyErrorMessage("Facebook login cancel");
    }

    @Override
    public void onError(FacebookException error) {
        DebugLog.log("Facebook login error");
        dispatcher.notifyError(error, "Facebook login error");
        // on an authorization error with a token still present, log out
        if (error instanceof FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
                config.getLoginManager().logOut();
            }
        }
    }

    /**
     * -------------------------------------------------------
     * Override customize LoginFlow methods
     * -------------------------------------------------------
     */


    @Override
    public LoginResultDispatcher login(LoginConfig loginConfig) {
        if (!(loginConfig instanceof FacebookLoginConfig)) {
            DebugLog.log("param must be FacebookLoginConfig");
            throw new IllegalArgumentException("param must be FacebookLoginConfig");
        }

        config = (FacebookLoginConfig) loginConfig;

        // init login button within callback
        if (config.hasLoginButton()) {
            // already logged in: report it asynchronously
            if (hasValidToken()) {
                // Reporting is delayed by 150 ms so the caller can set callbacks on the returned
                // dispatcher first; the button is left unregistered in this case.
                new Handler().postDelayed(() -> {
                    dispatcher.notifyErrorMessage("has logged");
                }, 150);
                return dispatcher;
            }

            config.getLoginButton().setReadPermissions(config.getPermissions());
            config.getLoginButton().registerCallback(config.getCallbackManager(), this);
        } else {
            // login manually
            if (hasValidToken()) {
                // A manual login first drops any valid existing session so the user logs in again.
                config.getLoginManager().logOut();
            }

            config.getLoginManager().logInWithReadPermissions(config.getActivity(), config.getPermissions());
            // Results reach this callback only later, through onActivityResult and the
            // CallbackManager.
            config.getLoginManager().registerCallback(config.getCallbackManager(), this);
        }

        return dispatcher;
    }

    @Override
    public LoginResultDispatcher logout(LoginConfig loginConfig) {
        if (!(loginConfig instanceof FacebookLoginConfig)) {
            DebugLog.log("param must be FacebookLoginConfig");
            throw new IllegalArgumentException("param must be FacebookLoginConfig");
        }

        config = (FacebookLoginConfig) loginConfig;
        config.getLoginManager().logOut();
        // Logout success is posted 150 ms later for the same reason as in login: callbacks are
        // attached to the returned dispatcher after this method returns.
        new Handler().postDelayed(() -> {
            dispatcher.notifySuccess();
        }, 150);

        return dispatcher;
    }

    @Override
    public void release() {
        // Uses the config from the last login or logout call; the button check decides which side
        // the callback is removed from.
        if (config.hasLoginButton()) {
            config.getLoginButton().unregisterCallback(config.getCallbackManager());
        } else {
            config.getLoginManager().unregisterCallback(config.getCallbackManager());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs a prior login or logout so that config is set.
        config.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
