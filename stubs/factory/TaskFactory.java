// Compile-only stand-in for an unidentified library registry, named by library fragments; nothing in the app runs it.
package factory;

public interface TaskFactory {
    authapi.ListenerWrapper create(authapi.TaskKey key);

    void add(authapi.ListenerWrapper wrapper);

    Object get(authapi.ListenerWrapper wrapper);
}
