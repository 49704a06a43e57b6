/*
 * Declares the base of a sign-in provider, which subclasses fill in: they run login and logout
 * from a LoginConfig and hand back the dispatcher that carries the results. The dispatcher is made
 * once per flow and kept.
 */
package app.login;

import app.login.config.LoginConfig;
import app.login.result.LoginResultDispatcher;

/************************************************************
 *                       Login Flow
 ************************************************************/
public abstract class LoginFlow {
    /**
     * Hands the login and logout results to the callbacks set on it.
     */
    protected LoginResultDispatcher dispatcher = new LoginResultDispatcher();

    /**
     * Returns a LoginResultDispatcher, the type of the dispatcher field; whether it is that same
     * instance is up to the subclass.
     */
    public abstract LoginResultDispatcher login(LoginConfig loginConfig);

    /**
     * Takes the same LoginConfig type as login and answers through the same kind of dispatcher.
     */
    public abstract LoginResultDispatcher logout(LoginConfig loginConfig);

    /**
     * Lets go of what the provider registered with its SDK.
     */
    public abstract void release();
}
