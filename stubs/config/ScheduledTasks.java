// Compile-only stand-in for a Play services measurement scheduler, named by library fragments; nothing in the app runs it.
package config;

public class ScheduledTasks {
    public static void ensureScheduled() {
        throw new UnsupportedOperationException();
    }
}
