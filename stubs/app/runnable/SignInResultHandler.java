// Compile-only stand-in for Play services' GoogleApiManager client callbacks, named by library fragments; nothing in the app runs it.
package app.runnable;

public class SignInResultHandler implements SignInCallbacks {
    public clients.AccountAccessor accountAccessor;
    public java.util.Set<com.google.android.gms.common.api.Scope> scopes;
    public boolean ready;
    public Client client;

    public void onSignInFailed(connection.ConnectionStatus status) {
        throw new UnsupportedOperationException();
    }

    public interface Client {
        void getRemoteService(clients.AccountAccessor accessor, java.util.Set<com.google.android.gms.common.api.Scope> scopes);
    }
}
