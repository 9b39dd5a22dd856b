/*
 * No instances can be made: the only constructor is private and there are no other members.
 */
package app.runtime;

/**
 * The event transport; its name names the transport's logger.
 */
public final class TransportRuntime {
    private TransportRuntime() {
    }
}
