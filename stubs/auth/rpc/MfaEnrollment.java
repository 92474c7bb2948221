// Compile-only stand-in for firebase-auth's MFA enrollment, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class MfaEnrollment {
    public String providerId;
    public String value;
}
