// Stand-in for the Google Maps SDK's Marker (not served here): keeps its position and visibility;
// nothing is drawn.
package com.google.android.gms.maps.model;

public class Marker {
    public LatLng position;
    public boolean visible;
    public boolean infoWindowShown = false;
    public boolean infoWindowEnabled = true;
    public final String title;
    public final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        visible = options.visible;
        icon = options.icon;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** setInfoWindowEnabled (the obfuscated name the code calls; no public member of that name is known) */
    public void f(boolean enabled) {
        infoWindowEnabled = enabled;
    }

    /** Only an enabled window with a title opens */
    public void showInfoWindow() {
        infoWindowShown = infoWindowEnabled && title != null;
    }
}
