/*
 * Builds and holds the Google sign-in client for a provider. getGoogleApiClient lazily creates
 * sign-in options that request an ID token for the app's web client ID, the profile and the email,
 * then wraps them in a GoogleApiClient bound to the activity. The options are kept across calls,
 * while the client can be cleared through its setter so the next call builds a new one. The
 * provider calls isGooglePlayAvailable before it touches the client.
 */
package app.login.config;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import com.beatles.nonogram.R;
import app.login.util.DebugLog;

public class GoogleLoginConfig extends LoginConfig {
    private GoogleSignInOptions signInOptions;
    private GoogleApiClient googleApiClient;

    public GoogleLoginConfig (FragmentActivity activity) {
        super(activity);
    }

    private String getWebClientId() {
        return getActivity().getString(R.string.default_web_client_id);
    }

    public GoogleApiClient getGoogleApiClient() {
        if (googleApiClient == null) {
            if (signInOptions == null) {
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);

                builder.requestIdToken(getWebClientId());
                builder.requestProfile();
                builder.requestEmail();

                signInOptions = builder.build();
            }

            // If building fails the error is only logged and the method returns null, so callers
            // receive no client.
            try {
                GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient
                    .Builder(getActivity());
                apiClientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions);
                googleApiClient = apiClientBuilder.build();
            } catch (Exception e) {
                DebugLog.log("init GoogleApiClient error");
                e.printStackTrace();
            }
        }

        return googleApiClient;
    }

    public boolean isGooglePlayAvailable() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int result = apiAvailability.isGooglePlayServicesAvailable(getActivity());
        // A user-resolvable problem shows the platform's fix-up dialog with request code 2018;
        // either way the check reports false.
        if (result != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(result)) {
                apiAvailability.getErrorDialog(getActivity(), result, 2018).show();
            }
            return false;
        }

        return true;
    }

    /******************************************************
     *                      setter
     * ****************************************************/
    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }
}
