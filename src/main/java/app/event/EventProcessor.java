/*
 * Handles one EventPayload, taking a Resumable continuation over UnitValue and returning Object.
 */
package app.event;

import app.base.UnitValue;
import app.coroutine.Resumable;

public interface EventProcessor {
  Object process(EventPayload eventPayload, Resumable<? super UnitValue> continuation);
}
