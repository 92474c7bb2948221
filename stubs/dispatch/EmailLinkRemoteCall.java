// Compile-only stand-in for a firebase-auth remote call, named by library fragments; nothing in the app runs it.
package dispatch;

public class EmailLinkRemoteCall {
    public EmailLinkRemoteCall(auth.rpc.SendSignInLinkCall call) {
    }
}
