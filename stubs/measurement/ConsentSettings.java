// Compile-only stand-in for Play services measurement's consent settings, named by library fragments; nothing in the app runs it.
package measurement;

public class ConsentSettings {
    public static ConsentSettings EMPTY;

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
    }

    public static ConsentSettings fromData(Object data) {
        throw new UnsupportedOperationException();
    }

    public boolean allowsAnalytics() {
        throw new UnsupportedOperationException();
    }
}
