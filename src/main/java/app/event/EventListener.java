package app.event;

/**
 * Callback for each received event; the payload arrives as EventData.
 */
public interface EventListener {
  void onEventReceived(EventData eventData);
}
