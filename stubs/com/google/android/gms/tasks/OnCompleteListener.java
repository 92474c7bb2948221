// Stand-in for Play services Tasks' OnCompleteListener: told when a Task completes either way.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
