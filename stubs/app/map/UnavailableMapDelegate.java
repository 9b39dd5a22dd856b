// Stand-in for what MapWrapper's Huawei and Amazon delegates share: a delegate over a map SDK that
// is not here holds no map, so it is never ready, counts no overlays, and each call does nothing.
package app.map;

import android.graphics.Bitmap;

public class UnavailableMapDelegate {
    public static void setTileLayerIndex(int index) {
    }

    public boolean isReady() {
        return false;
    }

    public int getOverlayCount() {
        return 0;
    }

    public void addMarker(float latitude, float longitude, String iconFile, Bitmap iconBitmap, float offsetX, float offsetY, boolean rotable) {
    }

    public void addTileOverlay(String url, int tileType, float alpha) {
    }

    public void moveCamera(double latitude, double longitude) {
    }

    public void refreshTiles() {
    }

    public void removeTileOverlays() {
    }

    public void setMapType(int type) {
    }

    public void selectMarker(float latitude, float longitude, String name) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOverlayAlpha(int index, float alpha) {
    }

    public void setOverlayVisible(int index, boolean visible) {
    }
}
