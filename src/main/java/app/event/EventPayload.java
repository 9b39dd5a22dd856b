package app.event;

/**
 * An event's content as the caller that hands it to an EventProcessor defines it.
 */
public interface EventPayload {
}
