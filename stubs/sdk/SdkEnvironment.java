// Compile-only stand-in for the Facebook SDK's FacebookSdk, named by library fragments; nothing in the app runs it.
package sdk;

public class SdkEnvironment {
    public static android.content.Context getApplicationContext() {
        throw new UnsupportedOperationException();
    }
}
