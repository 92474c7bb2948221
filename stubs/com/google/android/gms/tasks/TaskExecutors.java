// Stand-in for Play services Tasks' TaskExecutors: MAIN_THREAD runs each call on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD =
            command -> new Handler(Looper.getMainLooper()).post(command);

    private TaskExecutors() {
    }
}
