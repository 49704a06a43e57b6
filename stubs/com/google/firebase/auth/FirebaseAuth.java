// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): a local auth service that signs in whoever brings a non-empty provider token, one user per provider account.
package com.google.firebase.auth;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any non-empty token signs in here, whereas the real service verifies the token with the
        // provider.
        if (credential == null || TextUtils.isEmpty(credential.token())) {
            return Tasks.forException(new FirebaseException("The supplied auth credential is malformed or has expired."));
        }
        // The same provider token always maps to the same user id.
        String uid = UUID.nameUUIDFromBytes((credential.getProvider() + ":" + credential.token())
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        currentUser = new FirebaseUser(uid);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
