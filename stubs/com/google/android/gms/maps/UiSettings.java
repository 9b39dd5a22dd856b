// Stand-in for the Google Maps SDK's UiSettings (not served here): keeps the switches.
package com.google.android.gms.maps;

public class UiSettings {
    public boolean compass = true;
    public boolean mapToolbar = true;
    public boolean zoomControls = true;
    public boolean gestures = true;
    public boolean myLocationButton = true;
    public boolean rotateGestures = true;
    public boolean tiltGestures = true;

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        // Only this flag changes here, so rotateGestures and tiltGestures keep their values; the
        // Maps SDK sets every gesture with this switch.
        gestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }
}
