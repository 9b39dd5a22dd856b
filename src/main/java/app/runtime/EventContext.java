/*
 * Holds the payload array itself, not a copy, so changes made through getPayload show for every
 * holder of this object.
 */
package app.runtime;

/**
 * One event to send: its encoded payload.
 */
public final class EventContext {
    private final byte[] payload;

    public EventContext(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
