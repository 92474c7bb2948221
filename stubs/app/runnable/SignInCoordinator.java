// Compile-only stand-in for Play services' SignInCoordinator (zact), named by library fragments; nothing in the app runs it.
package app.runnable;

public class SignInCoordinator {
    public static com.google.android.gms.common.api.a_2.a_3<? extends signinclient.SignInClientApi, signinclient.SignInSettings> clientBuilder;
    public SignInCallbacks callbacks;
    public java.util.Set<com.google.android.gms.common.api.Scope> scopes;
    public Object signInClient;
}
