/*
 * Exposes one shared client builder instance. The static initializer builds "profile" and "email"
 * scopes when the class first loads.
 */
package auth;

import authclient.AuthClient;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignInConstants {

    public static final com.google.android.gms.common.api.a_2.a_3<AuthClient, NoOptions> CLIENT_BUILDER = new SignInClientBuilder();

    static {
        new Scope("profile");
        new Scope("email");
    }
}
