/*
 * Holds a transport name that Scheduler puts in the alarm data, so the name keys each backend's
 * pending alarm.
 */
package app.runtime;

/**
 * Where an event goes: the name of the transport backend that sends it.
 */
public final class EventData {
    private final String transportName;

    public EventData(String transportName) {
        this.transportName = transportName;
    }

    public String getTransportName() {
        return transportName;
    }
}
