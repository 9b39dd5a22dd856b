package app.work;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Runs queued work later on its executor; a failure is logged, since the caller has moved on.
 */
public final class WorkQueue {
    private static final Logger logger = Logger.getLogger(WorkQueue.class.getName());
    private final Executor executor;

    public WorkQueue(Executor executor) {
        this.executor = executor;
    }

    public void enqueue(Callable<?> work) {
        executor.execute(() -> {
            try {
                work.call();
            } catch (Exception e) {
                logger.warning("Queued work failed: " + e);
            }
        });
    }
}
