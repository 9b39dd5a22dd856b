// Stand-in for the Google Maps SDK's TileOverlayOptions (not served here): it keeps what is set.
package com.google.android.gms.maps.model;

public class TileOverlayOptions {
    public UrlTileProvider tileProvider;
    public float transparency = 0f;
    public boolean fadeIn = true;

    public TileOverlayOptions tileProvider(UrlTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public TileOverlayOptions fadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }
}
