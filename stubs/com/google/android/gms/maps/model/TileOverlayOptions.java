// Stand-in for the Google Maps SDK's TileOverlayOptions (not served here), under the obfuscated
// member names the code calls; it keeps what is set.
package com.google.android.gms.maps.model;

import j4.g_2;

public class TileOverlayOptions {
    public g_2 tileProvider;
    public float transparency = 0f;
    public boolean fadeIn = true;

    /** tileProvider */
    public TileOverlayOptions C0(g_2 tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    /** transparency */
    public TileOverlayOptions D0(float transparency) {
        this.transparency = transparency;
        return this;
    }

    /** fadeIn */
    public TileOverlayOptions K(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }
}
