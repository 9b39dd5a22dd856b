/*
 * Creates a ConcurrentHashMap with the given initial capacity and returns it as a plain Map.
 */
package app.numeric;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMaps {

    public static final <K, V> Map<K, V> newConcurrentMap(int initialLength) {
        return new ConcurrentHashMap<K, V>(initialLength);
    }
}
