// Compile-only stand-in for Firebase Auth's token-refresh failure listener, named by library fragments; nothing in the app runs it.
package tokens;

public class TokenRefreshListener implements tasks.FailureCallback {
    public TokenRefreshListener(app.runnable.ActionRunnable runnable) {
    }

    public void onFailure(Exception e) {
        throw new UnsupportedOperationException();
    }
}
