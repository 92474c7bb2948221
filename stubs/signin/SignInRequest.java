// Compile-only stand-in for Play services' SignInResponse, named by library fragments; nothing in the app runs it.
package signin;

public class SignInRequest {
    public connection.ConnectionStatus connectionResult;
    public clients.AccountResponse accountResponse;
}
