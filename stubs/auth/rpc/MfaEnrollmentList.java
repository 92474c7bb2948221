// Compile-only stand-in for firebase-auth's MFA enrollment list, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class MfaEnrollmentList {
    public java.util.List<MfaEnrollment> enrollments;
}
