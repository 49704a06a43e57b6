/*
 * Signs in with Google and hands the result to Firebase. login checks Play services, then starts
 * the sign-in intent with request code 2018. The host activity must forward its result to
 * onActivityResult, which turns the chosen account into a UserInfo and a Google credential for
 * signInWithCredential. logout connects the API client and signs out once connected. release, run
 * after a successful Firebase sign-in, disconnects the client and clears it from the config, so
 * the next getGoogleApiClient call builds a fresh one.
 */
package app.login.provider.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.GoogleAuthProvider;

import app.login.config.GoogleLoginConfig;
import app.login.config.LoginConfig;
import app.login.model.UserInfo;
import app.login.result.LoginResultDispatcher;
import app.login.util.DebugLog;

/************************************************************
 *                          Google Provider                       
 ************************************************************/
public class GoogleLoginProvider extends FirebaseLoginProvider {
    private GoogleLoginConfig config;

    /**
     * -------------------------------------------------------
     * Override customize LoginFlow methods
     * -------------------------------------------------------
     */
    @Override
    public LoginResultDispatcher login(LoginConfig loginConfig) {
        // Any other config type is rejected, since the provider needs the Google API client that
        // only GoogleLoginConfig supplies.
        if (!(loginConfig instanceof GoogleLoginConfig)) {
            DebugLog.log("param must be GoogleLoginConfig");
            throw new IllegalArgumentException("param must be GoogleLoginConfig");
        }

        // check google api is available
        config = (GoogleLoginConfig) loginConfig;
        // When services are missing nothing starts, and the returned dispatcher receives no
        // notification from this call.
        if (config.isGooglePlayAvailable()) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(config.getGoogleApiClient());
            config.getActivity().startActivityForResult(signInIntent, 2018);
        }

        return dispatcher;
    }

    @Override
    public LoginResultDispatcher logout(LoginConfig loginConfig) {
        if (!(loginConfig instanceof GoogleLoginConfig)) {
            throw new IllegalArgumentException("param must be GoogleLoginConfig");
        }

        config = (GoogleLoginConfig) loginConfig;
        // check google api is available
        if (config.isGooglePlayAvailable()) {
            // connect, then sign out once connected
            config.getGoogleApiClient().connect();
            config.getGoogleApiClient().registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(@Nullable Bundle bundle) {
                    try {
                        // Sign-out runs only after the connection is up. Success reports a bare
                        // success UserInfo; failure reports an exception carrying the status text
                        // and message, plus its numeric code.
                        Auth.GoogleSignInApi.signOut(config.getGoogleApiClient()).setResultCallback(status -> {
                            if (status.isSuccess()) {
                                dispatcher.notifySuccess();
                            } else {
                                String msg = status + status.getStatusMessage();
                                dispatcher.notifyError(new Exception(msg),
                                    "Google logout failure, error code=" + status.getStatusCode());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        dispatcher.notifyErrorMessage("Google logout failure");
                    }
                }

                @Override
                public void onConnectionSuspended(int i) {
                    // A suspended connection is only logged, so the pending logout neither
                    // succeeds nor fails.
                    DebugLog.log("Google API Client Connection Suspended");
                }
            });
        }


        return dispatcher;
    }

    @Override
    public void release() {
        config.getGoogleApiClient().disconnect();
        config.setGoogleApiClient(null);
    }

    // 使用者登入結果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so this value must match the code used in
        // login.
        if (requestCode == 2018) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null) {
                    UserInfo userInfo = new UserInfo();
                    // String.valueOf turns a missing photo Uri into the text null rather than a
                    // null field.
                    userInfo.setPhotoUrl(String.valueOf(account.getPhotoUrl()));
                    userInfo.setName(account.getDisplayName());
                    userInfo.setId(account.getId());
                    userInfo.setEmail(account.getEmail());
                    userInfo.setFamilyName(account.getFamilyName());
                    userInfo.setGivenName(account.getGivenName());

                    // The account's ID token, requested through the config's sign-in options,
                    // becomes the Firebase credential; no access token is passed.
                    signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null), userInfo);
                } else {
                    DebugLog.log("Google Login Success, but getIdToken failed");
                    dispatcher.notifyError(new Exception("getSignInAccount is null"),
                        GoogleLoginProvider.class.getSimpleName() + ": Login Failure");
                }
            } else {
                Status status = result.getStatus();
                int code = status.getStatusCode();
                // A null status message becomes empty, so the exception text is the status code
                // followed by a colon.
                String error = status.getStatusMessage() != null ? status.getStatusMessage() : "";
                Exception exception = new Exception(code + ": " + error);
                DebugLog.log("Google Login Failure, status code= " + result.getStatus().getStatusCode());
                dispatcher.notifyError(exception, GoogleLoginProvider.class.getSimpleName() + ": Login Failure");
            }
        }
    }
}
