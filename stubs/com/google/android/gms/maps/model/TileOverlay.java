// Stand-in for the Google Maps SDK's TileOverlay (not served here): keeps its provider, visibility
// and transparency; it renders nothing, so it caches no tiles.
package com.google.android.gms.maps.model;

public class TileOverlay {
    public final UrlTileProvider tileProvider;
    public boolean visible = true;
    public float transparency;
    public boolean fadeIn = true;
    public boolean removed = false;

    public TileOverlay(TileOverlayOptions options) {
        tileProvider = options.tileProvider;
        transparency = options.transparency;
        fadeIn = options.fadeIn;
    }

    public void clearTileCache() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        // Only sets the flag, so the overlay stays in GoogleMap.tileOverlays, whereas the SDK
        // takes it off the map.
        removed = true;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
