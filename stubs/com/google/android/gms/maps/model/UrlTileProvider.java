// Stand-in for the Google Maps SDK's UrlTileProvider (not served here).
package com.google.android.gms.maps.model;

import java.net.URL;

public abstract class UrlTileProvider {
    public final int width;
    public final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The address of tile x, y at the zoom */
    public abstract URL getTileUrl(int x, int y, int zoom);
}
