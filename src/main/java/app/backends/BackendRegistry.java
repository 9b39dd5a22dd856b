/*
 * Maps names to TransportBackend instances, fixed once the registry is built.
 */
package app.backends;

import java.util.HashMap;
import java.util.Map;

/**
 * The transport backends by name.
 */
public final class BackendRegistry {
    private final Map<String, TransportBackend> backends;

    public BackendRegistry(Map<String, TransportBackend> backends) {
        // Copied so later changes to the caller's map do not reach the registry.
        this.backends = new HashMap<>(backends);
    }

    /**
     * Returns null when no backend is registered under name.
     */
    public TransportBackend get(String name) {
        return backends.get(name);
    }
}
