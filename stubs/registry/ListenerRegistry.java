// Compile-only stand-in for Play Core's listener registry, named by library fragments; nothing in the app runs it.
package registry;

public class ListenerRegistry {
    public final Object lock = new Object();
    public java.util.Collection<Object> listeners;
}
