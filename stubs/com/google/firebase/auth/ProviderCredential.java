// Stand-in for Firebase Auth: the credential the provider classes build.
package com.google.firebase.auth;

final class ProviderCredential extends AuthCredential {
    private final String provider;
    private final String token;

    ProviderCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    @Override
    public String getProvider() {
        return provider;
    }

    @Override
    String token() {
        return token;
    }
}
