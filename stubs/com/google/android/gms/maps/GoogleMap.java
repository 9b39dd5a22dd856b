// Stand-in for the Google Maps SDK's GoogleMap (not served here): a plain map that keeps its
// markers, tile overlays, camera, type and padding as the code sets them, and renders nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;


public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        default void onCancel() {
        }
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public final UiSettings uiSettings = new UiSettings();
    public final List<Marker> markers = new ArrayList<>();
    public final List<TileOverlay> tileOverlays = new ArrayList<>();
    public boolean myLocationEnabled = false;
    public int mapType = MAP_TYPE_NORMAL;
    public int[] padding = new int[4];
    public CameraUpdate camera = null;
    public OnCameraMoveStartedListener moveStartedListener = null;
    public OnCameraIdleListener idleListener = null;
    public OnCameraMoveListener moveListener = null;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** An update with no target (zoomTo) keeps the current one */
    public void moveCamera(CameraUpdate update) {
        camera = update.target != null || camera == null ? update : new CameraUpdate(camera.target, update.zoom);
        // Unlike the Maps SDK, which reports camera moves later on the main thread, this stub runs
        // the move and idle listeners inside this call, before it returns.
        if (moveListener != null)
            moveListener.onCameraMove();
        if (idleListener != null)
            idleListener.onCameraIdle();
    }

    /** The move is at once, as the map draws nothing in between */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (moveStartedListener != null)
            moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        moveCamera(update);
        if (callback != null)
            callback.onFinish();
    }

    /** Before any move, the whole world at zoom 2 */
    public CameraPosition getCameraPosition() {
        return camera == null || camera.target == null ? new CameraPosition(new LatLng(0, 0), 2f) : new CameraPosition(camera.target, camera.zoom);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }
}
