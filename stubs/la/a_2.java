// Compile-only stand-in for Crashlytics' CrashlyticsReportJsonTransform, named by library fragments; nothing in the app runs it.
package la;

/**
 * Every method throws UnsupportedOperationException here, where Crashlytics' transform reads and
 * writes report JSON.
 */
public class a_2 {
    public static va.a_2 a;

    public static Object a(android.util.JsonReader reader) throws java.io.IOException {
        throw new UnsupportedOperationException();
    }

    public static Object b(android.util.JsonReader reader) throws java.io.IOException {
        throw new UnsupportedOperationException();
    }

    public static ka.b0_2 c(android.util.JsonReader reader, a_3 parser) throws java.io.IOException {
        throw new UnsupportedOperationException();
    }

    public String h(ka.a0_2 report) {
        throw new UnsupportedOperationException();
    }

    public interface a_3 {
        Object g(android.util.JsonReader reader) throws java.io.IOException;
    }
}
