// Compile-only stand-in for Play services measurement's log channel, named by library fragments; nothing in the app runs it.
package measurement;

public class DebugLogger {
    public void log(String message, Object... args) {
    }

    public static class Loggers {
        public DebugLogger info;
        public DebugLogger debug;
        public DebugLogger error;
        public DebugLogger verbose;
        public DebugLogger warn;
    }
}
