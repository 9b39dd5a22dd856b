package app.map;

/**
 * Receives the events MapWrapper forwards from its onCameraIdle, onCameraMove and onMapReady, with
 * the wrapper itself as the argument.
 */
public interface MapLifecycleListener {
    void onCameraIdle(MapWrapper map);
    void onCameraMove(MapWrapper map);
    void onMapReady(MapWrapper map);
}
