// Compile-only stand-in for the Amplitude SDK's database-reset listener, named by library fragments; nothing in the app runs it.
package analytics;

public class j_2 {
    public j_2(g_2 client, g_2 target) {
    }
}
