// Compile-only stand-in for an unidentified library callback, named by library fragments; nothing in the app runs it.
package events;

public interface CompletionListener {
    void onComplete(Object result);
}
