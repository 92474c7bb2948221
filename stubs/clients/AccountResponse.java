// Compile-only stand-in for Play services' ResolveAccountResponse, named by library fragments; nothing in the app runs it.
package clients;

public class AccountResponse {
    public connection.ConnectionStatus status;

    public AccountAccessor getAccountAccessor() {
        throw new UnsupportedOperationException();
    }
}
