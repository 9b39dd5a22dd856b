package app.map;

/**
 * Receives the events MapWrapper forwards from its onCreate, onPause and onDestroy, with the
 * wrapper itself as the argument.
 */
public interface MapLifecycleListener {
    void onMapCreated(MapWrapper map);
    void onMapPaused(MapWrapper map);
    void onMapDestroyed(MapWrapper map);
}
