/*
 * Wraps each Callable in a Runnable for the executor and discards its result.
 */
package app.work;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs queued work later on its executor; a failure is dropped, since the caller has moved on.
 */
public final class WorkQueue {
    private final Executor executor;

    public WorkQueue(Executor executor) {
        this.executor = executor;
    }

    public void enqueue(Callable<?> work) {
        executor.execute(() -> {
            try {
                // Only Exception is caught; an Error still escapes on the executor's thread.
                work.call();
            } catch (Exception ignored) {
            }
        });
    }
}
