// Compile-only stand-in for a firebase-auth request, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class PhoneSignInRequest {
    public PhoneSignInRequest(credentials.PhoneCredential credential, String tenantId) {
    }
}
