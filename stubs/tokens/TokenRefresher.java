// Compile-only stand-in for Firebase Auth's token refresher, named by library fragments; nothing in the app runs it.
package tokens;

public class TokenRefresher {
    public static auth.rpc.Logger logger;
}
