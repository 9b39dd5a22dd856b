/*
 * Accepts events and queues them in two stages. send hands the work to the executor, which looks
 * up the named transport backend, lets it prepare the context, and queues a job that stores the
 * event and schedules it. The callback reports only whether queuing succeeded, not whether the
 * event was delivered. A missing backend or any exception reaches the callback as an error.
 */
package app.transport;

import app.scheduling.Scheduler;
import app.storage.EventStore;
import app.work.WorkQueue;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.callback.TransportCallback;
import app.runtime.EventContext;
import app.runtime.EventData;
import app.runtime.TransportRuntime;
import app.backends.BackendRegistry;
import app.backends.TransportBackend;

public class EventDispatcher implements EventSender {
  /**
   * Logs under the TransportRuntime class name rather than this class's name.
   */
  private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
  private final Executor executor;
  private final BackendRegistry backends;
  private final Scheduler scheduler;
  private final EventStore eventStore;
  private final WorkQueue workQueue;

  public EventDispatcher(
      Executor executor,
      BackendRegistry backends,
      Scheduler scheduler,
      EventStore eventStore,
      WorkQueue workQueue) {
    this.executor = executor;
    this.backends = backends;
    this.scheduler = scheduler;
    this.eventStore = eventStore;
    this.workQueue = workQueue;
  }

  private Object persistEvent(EventData eventData, EventContext context) {
    eventStore.persist(eventData, context);
    // Runs only after persist returns, so scheduling always follows storage of the same event.
    scheduler.schedule(eventData, 1);
    return null;
  }

  private void scheduleEvent(
      EventData eventData, TransportCallback transportCallback, EventContext context) {
    try {
      TransportBackend transportBackend = backends.get(eventData.getTransportName());
      // An unknown transport name is reported to the callback as an IllegalArgumentException;
      // nothing is queued.
      if (transportBackend == null) {
        String message =
            String.format("Transport backend '%s' is not registered", eventData.getTransportName());
        logger.warning(message);
        transportCallback.onComplete(new IllegalArgumentException(message));
        return;
      }
      EventContext backendContext = transportBackend.prepare(context);
      // The job stores the context prepared by the backend, not the caller's original context.
      workQueue.enqueue(() -> persistEvent(eventData, backendContext));
      // Called as soon as the job is queued, before it has run.
      transportCallback.onComplete(null);
    } catch (Exception e) {
      logger.warning("Error scheduling event " + e.getMessage());
      transportCallback.onComplete(e);
    }
  }

  @Override
  public void send(
      EventData eventData, EventContext eventContext, TransportCallback transportCallback) {
    // Returns at once; the backend lookup and queuing run on the executor's thread.
    executor.execute(() -> scheduleEvent(eventData, transportCallback, eventContext));
  }
}
