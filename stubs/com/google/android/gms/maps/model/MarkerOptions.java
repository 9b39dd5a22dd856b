// Stand-in for the Google Maps SDK's MarkerOptions (not served here), under the obfuscated member
// names the code calls; it keeps what is set.
package com.google.android.gms.maps.model;

import j4.b_2;

public class MarkerOptions {
    public LatLng position;
    public String title;
    public boolean draggable = false;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;
    public boolean visible = true;
    public b_2 icon = null;

    /** position */
    public MarkerOptions N0(LatLng position) {
        this.position = position;
        return this;
    }

    /** title */
    public MarkerOptions O0(String title) {
        this.title = title;
        return this;
    }

    /** draggable */
    public MarkerOptions U(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** anchor */
    public MarkerOptions K(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    /** visible */
    public MarkerOptions P0(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** icon */
    public MarkerOptions J0(b_2 icon) {
        this.icon = icon;
        return this;
    }
}
