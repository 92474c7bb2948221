// Compile-only stand-in for Play services' SignIn client builder, named by library fragments; nothing in the app runs it.
package auth;

public class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3<authclient.AuthClient, NoOptions> {
}
