/*
 * Shared base for providers that exchange an SDK credential for a Firebase sign-in. Subclasses
 * gather a credential and a partly filled UserInfo, then call signInWithCredential. On completion
 * it adds the Firebase ID token to the UserInfo and reports through the dispatcher inherited from
 * the login flow.
 */
package app.login.provider.impl;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

import app.login.model.UserInfo;
import app.login.provider.ActivityLoginHandler;
import app.login.util.DebugLog;

import java.util.HashMap;
import java.util.Objects;

/***********************************************************
 *                        Login Handler
 ************************************************************/
public abstract class FirebaseLoginProvider extends ActivityLoginHandler {
    private FirebaseAuth firebaseAuth;

    public FirebaseLoginProvider() {
        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * On success the current user's ID token is read without forcing a refresh and stored under
     * the key token. The user is then dispatched, and release() frees the subclass's SDK
     * resources; release is not called on failure.
     */
    void signInWithCredential(AuthCredential credential, UserInfo userInfo) {
        firebaseAuth
            .signInWithCredential(credential)
            .addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    try {
                        String token = Objects.requireNonNull(firebaseAuth.getCurrentUser())
                                .getIdToken(false).getResult().getToken();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("token", token);
                        userInfo.setTokenInfo(map);
                        dispatcher.dispatchSuccess(userInfo);
                        release();
                    } catch (Exception e) {
                        DebugLog.log("firebase getToken failure");
                        e.printStackTrace();
                        dispatcher.notifyError(e, getClass().getSimpleName() 
                            + ": getToken failure");
                    }
                } else {
                    DebugLog.log("firebase login failure");
                    dispatcher.notifyError(task.getException(), getClass().getSimpleName() 
                        + ": Login Failure");
                
                }
            });
    }
}
