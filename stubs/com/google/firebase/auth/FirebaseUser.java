// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseUser): a user of the local stand-in auth service.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private String idToken;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    /**
     * The user's id token; a new one is issued the first time and whenever a refresh is forced.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (idToken == null || forceRefresh) {
            // Not a signed JWT as Firebase issues, just the uid, a dot and a random UUID.
            idToken = uid + "." + UUID.randomUUID();
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
