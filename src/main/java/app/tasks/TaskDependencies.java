/*
 * Bundles the executor, data store, status listener and dispatcher that one task needs;
 * TaskRunnable passes it to a BolTopicConsumer run through the dispatcher's runLocked.
 */
package app.tasks;

import java.util.concurrent.Executor;

import store.DataStore;

import sync.Dispatcher;

public class TaskDependencies
{

    public final Executor executor;

    public final DataStore dataStore;

    public final StatusListener listener;

    public final Dispatcher dispatcher;

    public TaskDependencies(Executor executor, DataStore dataStore, StatusListener listener, Dispatcher dispatcher)
    {
        this.executor = executor;
        this.dataStore = dataStore;
        this.listener = listener;
        this.dispatcher = dispatcher;
    }
}
