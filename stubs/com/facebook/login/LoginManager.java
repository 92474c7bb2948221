// Stand-in for Facebook Login's LoginManager. The app only logs out of Facebook; it never opens a
// Facebook session through this stand-in, so there is none to end.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears no access token or profile, unlike Facebook's LoginManager.
     */
    public void logOut() {
    }
}
