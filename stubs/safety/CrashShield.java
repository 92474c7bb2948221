// Compile-only stand-in for the Facebook SDK's CrashShieldHandler, named by library fragments; nothing in the app runs it.
package safety;

public class CrashShield {
    public static boolean isObjectCrashing(Object o) {
        // Always false here, unlike the Facebook SDK, which reports flagged objects.
        return false;
    }

    public static void handleThrowable(Throwable t, Object o) {
        throw new UnsupportedOperationException(t);
    }
}
