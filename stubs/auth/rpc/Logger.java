// Compile-only stand-in for Play Core's logger, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class Logger {
    public void debug(String message) {
    }

    public void info(String message) {
    }

    public void warn(String message) {
    }

    public void error(String format, Object[] args) {
    }
}
