// Stand-in for the Google Maps SDK's UiSettings (obfuscated; not served here): keeps the switches.
package h4;

public class e_2 {
    public boolean compass = true;
    public boolean mapToolbar = true;
    public boolean zoomControls = true;
    public boolean gestures = true;
    public boolean myLocationButton = true;
    public boolean rotateGestures = true;
    public boolean tiltGestures = true;

    /** setCompassEnabled */
    public void b(boolean enabled) {
        compass = enabled;
    }

    /** setMapToolbarEnabled */
    public void c(boolean enabled) {
        mapToolbar = enabled;
    }

    /** setZoomControlsEnabled */
    public void d(boolean enabled) {
        zoomControls = enabled;
    }

    /** setAllGesturesEnabled */
    public void e(boolean enabled) {
        gestures = enabled;
    }

    /** setMyLocationButtonEnabled */
    public void f(boolean enabled) {
        myLocationButton = enabled;
    }

    /** setRotateGesturesEnabled */
    public void g(boolean enabled) {
        rotateGestures = enabled;
    }

    /** setTiltGesturesEnabled */
    public void h(boolean enabled) {
        tiltGestures = enabled;
    }
}
