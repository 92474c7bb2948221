// Compile-only stand-in for firebase-auth's account record, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class UserRecord {
    public MfaEnrollmentList mfaInfo;
    public Boolean newUser;
    public extras.UserExtras extras;
}
