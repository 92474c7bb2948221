// Compile-only stand-in for Play services' RemoteCall, named by library fragments; nothing in the app runs it.
package remote;

public interface ClientCall<A, B> {
    void dispatchTask(A client, B source);
}
