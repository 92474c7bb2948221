// Compile-only stand-in for Play services' continuation listener, named by library fragments; nothing in the app runs it.
package tasks;

public class TaskContinuation {
    public Object delegate;
    public Object context;
}
