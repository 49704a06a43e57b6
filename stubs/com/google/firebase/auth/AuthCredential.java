// Stand-in for Firebase Auth (com.google.firebase.auth.AuthCredential): a provider's token handed to sign-in.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();

    /** The provider's token this credential carries. */
    abstract String token();
}
