package app.login.provider.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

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
        if (!(loginConfig instanceof GoogleLoginConfig)) {
            DebugLog.log("param must be GoogleLoginConfig");
            throw new IllegalArgumentException("param must be GoogleLoginConfig");
        }

        // check google api is available
        config = (GoogleLoginConfig) loginConfig;
        // When Play services are missing, no sign-in starts and the dispatcher is returned without
        // any callback.
        if (config.isGooglePlayAvailable()) {
            Intent signInIntent = b.c.a.b.a.a.a_2.f.a(config.getGoogleApiClient());
            // 2018 must match the request code checked in onActivityResult.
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
            config.getGoogleApiClient().f();
            // Sign-out runs only after the connection succeeds; a suspended connection does not
            // notify the dispatcher.
            config.getGoogleApiClient().p(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(@Nullable Bundle bundle) {
                    try {
                        b.c.a.b.a.a.a_2.f.d(config.getGoogleApiClient()).b(status -> {
                            if (status.p()) {
                                dispatcher.notifySuccess();
                            } else {
                                // The message joins the status text and its status message; the
                                // error code goes in the extra string.
                                String msg = status + status.m();
                                dispatcher.notifyError(new Exception(msg),
                                    "Google logout failure, error code=" + status.l());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        dispatcher.notifyErrorMessage("Google logout failure");
                    }
                }

                @Override
                public void onConnectionSuspended(int i) {
                    DebugLog.log("Google API Client Connection Suspended");
                }
            });
        }


        return dispatcher;
    }

    @Override
    public void release() {
        // Setting the client to null makes the config build a new client on the next
        // getGoogleApiClient call.
        config.getGoogleApiClient().g();
        config.setGoogleApiClient(null);
    }

    // 使用者登入結果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so other activity results can pass through
        // this handler.
        if (requestCode == 2018) {
            GoogleSignInResult result = b.c.a.b.a.a.a_2.f.b(data);
            if (result.b()) {
                GoogleSignInAccount account = result.a();
                if (account != null) {
                    UserInfo userInfo = new UserInfo();
                    // String.valueOf turns a missing photo URI into the text "null", not null.
                    userInfo.setPhotoUrl(String.valueOf(account.s()));
                    userInfo.setName(account.k());
                    userInfo.setId(account.p());
                    userInfo.setEmail(account.l());
                    userInfo.setFamilyName(account.m());
                    userInfo.setGivenName(account.n());

                    // The account's ID token becomes the Firebase credential; no access token is
                    // passed.
                    signInWithCredential(GoogleAuthProvider.getCredential(account.q(), null), userInfo);
                } else {
                    DebugLog.log("Google Login Success, but getIdToken failed");
                    dispatcher.notifyError(new Exception("getSignInAccount is null"),
                        GoogleLoginProvider.class.getSimpleName() + ": Login Failure");
                }
            } else {
                Status status = result.j();
                int code = status.l();
                // A null status message becomes an empty string, so the message reads "code: ".
                String error = status.m() != null ? status.m() : "";
                Exception exception = new Exception(code + ": " + error);
                DebugLog.log("Google Login Failure, status code= " + result.j().l());
                dispatcher.notifyError(exception, GoogleLoginProvider.class.getSimpleName() + ": Login Failure");
            }
        }
    }
}
