/*
 * Base settings holder keeping the host activity that providers pass to SDK calls, intents and
 * dialogs.
 */
package app.login.config;

import androidx.fragment.app.FragmentActivity;

/**
 * login data container
 * */
public class LoginConfig {
    private FragmentActivity activity;

    LoginConfig(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }
}
