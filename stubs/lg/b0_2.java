// Compile-only stand-in for OkHttp's OkHttpClient, named by library fragments; nothing in the app runs it.
package lg;

public class b0_2 {
    /**
     * Ignores the builder; OkHttp copies its settings.
     */
    public b0_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
