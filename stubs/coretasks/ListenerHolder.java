// Compile-only stand-in for Play Core's task listener holder, named by library fragments; nothing in the app runs it.
package coretasks;

public class ListenerHolder {
    public final Object lock = new Object();
    public Object handler;
}
