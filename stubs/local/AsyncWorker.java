// Compile-only stand-in for an unidentified library worker, named by library fragments; nothing in the app runs it.
package local;

public class AsyncWorker {
    public Thread runner;
}
