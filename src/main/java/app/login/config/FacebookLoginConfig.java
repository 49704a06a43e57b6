/*
 * Holds the Facebook login settings that a provider reads: the read-permission list, an optional
 * login button and one CallbackManager created together with the config. The provider registers
 * its callback on the button if one is set, otherwise on the shared LoginManager. Activity results
 * are routed through the same CallbackManager.
 */
package app.login.config;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * facebook login data container
 * */
public class FacebookLoginConfig extends LoginConfig {
    private ArrayList<String> permissions;
    private LoginButton loginButton;
    private CallbackManager callbackManager;

    public FacebookLoginConfig (FragmentActivity activity) {
        super(activity);

        this.permissions = new ArrayList<>();
        this.callbackManager = CallbackManager.Factory.create();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * An empty list is filled with public_profile and email on first read, so those become the
     * defaults unless permissions were added earlier.
     */
    public ArrayList<String> getPermissions() {
        if (permissions.size() == 0) {
            addPermissions("public_profile", "email");
        }
        return permissions;
    }

    public LoginButton getLoginButton() {
        return loginButton;
    }

    public LoginManager getLoginManager() {
        return com.facebook.login.LoginManager.getInstance();
    }


    /******************************************************
     *                      setter
     * ****************************************************/
    public void addPermissions(String... args) {
        permissions.addAll(Arrays.asList(args));
    }

    public boolean hasLoginButton() {
        return getLoginButton() != null;
    }
}
