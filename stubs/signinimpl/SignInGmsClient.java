// Compile-only stand-in for Play services' SignInClientImpl, named by library fragments; nothing in the app runs it.
package signinimpl;

public class SignInGmsClient {
    public Object getRemoteService() {
        throw new UnsupportedOperationException();
    }
}
