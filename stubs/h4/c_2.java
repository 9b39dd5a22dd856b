// Stand-in for the Google Maps SDK's GoogleMap (obfuscated h4.c_2; not served here): a plain map
// that keeps its markers, tile overlays, camera, type and padding as the code sets them, and
// renders nothing.
package h4;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;


public class c_2 {
    /** OnCameraMoveStartedListener */
    public interface a {
        void a(int reason);
    }

    /** OnCameraIdleListener */
    public interface b {
        void b();
    }

    /** CancelableCallback: a onFinish, b onCancel */
    public interface c {
        void a();

        default void b() {
        }
    }

    /** OnCameraMoveListener */
    public interface d {
        void a();
    }

    public final e_2 uiSettings = new e_2();
    public final List<j4.d_2> markers = new ArrayList<>();
    public final List<j4.e_2> tileOverlays = new ArrayList<>();
    public boolean myLocationEnabled = false;
    /** 1 normal, 2 satellite, 3 terrain, 4 hybrid */
    public int mapType = 1;
    public int[] padding = new int[4];
    public a_2 camera = null;
    public a moveStartedListener = null;
    public b idleListener = null;
    public d moveListener = null;

    /** addMarker */
    public j4.d_2 a(MarkerOptions options) {
        j4.d_2 marker = new j4.d_2(options);
        markers.add(marker);
        return marker;
    }

    /** addTileOverlay */
    public j4.e_2 b(TileOverlayOptions options) {
        j4.e_2 overlay = new j4.e_2(options);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** moveCamera; an update with no target (zoomTo) keeps the current one */
    public void c(a_2 update) {
        camera = update.target != null || camera == null ? update : new a_2(camera.target, update.zoom);
        if (moveListener != null)
            moveListener.a();
        if (idleListener != null)
            idleListener.b();
    }

    /** animateCamera: the move is at once, as the map draws nothing in between */
    public void d(a_2 update, int durationMs, c callback) {
        if (moveStartedListener != null)
            moveStartedListener.a(3);
        c(update);
        if (callback != null)
            callback.a();
    }

    /** getCameraPosition: before any move, the whole world at zoom 2 */
    public CameraPosition e() {
        return camera == null || camera.target == null ? new CameraPosition(new LatLng(0, 0), 2f) : new CameraPosition(camera.target, camera.zoom);
    }

    /** getUiSettings */
    public e_2 f() {
        return uiSettings;
    }

    /** setMapType */
    public void g(int type) {
        mapType = type;
    }

    /** setMyLocationEnabled */
    public void h(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** setOnCameraIdleListener */
    public void i(b listener) {
        idleListener = listener;
    }

    /** setOnCameraMoveListener */
    public void j(d listener) {
        moveListener = listener;
    }

    /** setOnCameraMoveStartedListener */
    public void k(a listener) {
        moveStartedListener = listener;
    }

    /** setPadding */
    public void l(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }
}
