// Stand-in for the Google Maps SDK's MarkerOptions (not served here): it keeps what is set.
package com.google.android.gms.maps.model;

/**
 * Settings sit in public fields here, unlike the Maps SDK, which keeps them private behind getters
 * such as getPosition().
 */
public class MarkerOptions {
    public LatLng position;
    public String title;
    public boolean draggable = false;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;
    public boolean visible = true;
    public BitmapDescriptor icon = null;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
