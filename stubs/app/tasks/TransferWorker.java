// Compile-only stand-in for datatransport's Uploader, named by library fragments; nothing in the app runs it.
package app.tasks;

public class TransferWorker {
    public store.DataStore c;

    public TransferWorker(android.content.Context context, backend.BackendLookup backends, store.DataStore store, app.tasks.StatusListener listener, java.util.concurrent.Executor executor, sync.Dispatcher guard, clock.TimeSource clock) {
    }
}
