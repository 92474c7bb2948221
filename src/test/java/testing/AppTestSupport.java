package testing;

import static org.junit.Assert.assertTrue;

import app.song.AuthPreferenceKeys;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;
import preferences.PreferenceManager;

/** Shared steps of the app's Robolectric tests. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Signs in through the Firebase Auth stand-in and stores the user's token as the app does. */
    public static void signIn(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithCredential(GoogleAuthProvider.getCredential(email, null));
        PreferenceManager.put(AuthPreferenceKeys.ACCESS_TOKEN_KEY,
                auth.getCurrentUser().getIdToken(false).getResult().getToken());
    }

    /** Idles the main looper until the condition holds (network replies arrive from other threads). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
