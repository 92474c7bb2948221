// Compile-only stand-in for firebase-auth's user store, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface AuthRepository {
    void storeUser(common.SessionToken token, UserRecord user);
}
