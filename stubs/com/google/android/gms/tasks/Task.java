// Stand-in for play-services-tasks' Task: the outcome of some work, kept once the work is done.
package com.google.android.gms.tasks;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    synchronized void setResult(T result) {
        this.result = result;
        complete = true;
    }

    synchronized void setException(Exception exception) {
        this.exception = exception;
        complete = true;
    }

    /** Throws while the work runs, and wraps the work's exception when it failed. */
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A plain RuntimeException here, while the library throws RuntimeExecutionException.
            throw new RuntimeException(exception);
        }
        return result;
    }
}
