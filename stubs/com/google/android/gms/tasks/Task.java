// Stand-in for Play services Tasks' Task: the outcome of an asynchronous call. A stand-in
// completes its task when it has done the work; listeners run on the main looper (or on the
// executor given), also when they are added after completion.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    protected Task() {
    }

    /** Completes the task once: with the result when exception is null, else as failed. */
    protected final void complete(TResult result, Exception exception) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            this.result = result;
            this.exception = exception;
            complete = true;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) r.run();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // Play services wraps the failure in RuntimeExecutionException; this stub throws a plain
        // RuntimeException.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Also takes raw listeners, such as the app's own that serve several kinds of task. */
    @SuppressWarnings("unchecked")
    public Task<TResult> addOnCompleteListener(OnCompleteListener<? super TResult> listener) {
        whenComplete(TaskExecutors.MAIN_THREAD, null,
                () -> ((OnCompleteListener<TResult>) listener).onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        whenComplete(executor, null, () -> {
            if (isSuccessful()) listener.onSuccess(getResult());
        });
        return this;
    }

    /** The listener is dropped if the activity is destroyed before the task completes. */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        // Play services removes such a listener at the activity's onStop; here only destroying the
        // activity drops it.
        whenComplete(TaskExecutors.MAIN_THREAD, activity, () -> {
            if (isSuccessful()) listener.onSuccess(getResult());
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(TaskExecutors.MAIN_THREAD, null, () -> {
            if (!isSuccessful()) listener.onFailure(getException());
        });
        return this;
    }

    /** The listener is dropped if the activity is destroyed before the task completes. */
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        whenComplete(TaskExecutors.MAIN_THREAD, activity, () -> {
            if (!isSuccessful()) listener.onFailure(getException());
        });
        return this;
    }

    private void whenComplete(Executor executor, Activity activity, Runnable call) {
        Runnable dispatch = () -> executor.execute(() -> {
            if (activity == null || !activity.isDestroyed()) call.run();
        });
        synchronized (this) {
            if (!complete) {
                pending.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }
}
