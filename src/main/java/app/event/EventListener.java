/*
 * Callback contract for receiving each EventData instance delivered to a listener.
 */
package app.event;

import app.runtime.EventData;

public interface EventListener {
  void onEventReceived(EventData eventData);
}
