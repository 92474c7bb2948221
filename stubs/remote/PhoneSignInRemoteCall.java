// Compile-only stand-in for a firebase-auth remote call, named by library fragments; nothing in the app runs it.
package remote;

public class PhoneSignInRemoteCall {
    public PhoneSignInRemoteCall(auth.rpc.SignInWithPhoneNumberCall call) {
    }
}
