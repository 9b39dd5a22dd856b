/*
 * Picks one map backend (Google, Huawei or Amazon) when a wrapper is built, and forwards each map
 * call to that backend's delegate. The choice is stored in the static mapProvider as 1, 2 or 3,
 * and each forwarding method switches on it. For any other value, commands do nothing and queries
 * return 0 or false. onCameraIdle, onCameraMove and onMapReady pass the wrapper on to the optional
 * MapLifecycleListener. Builder gathers the activity, container, listener and enabled flag before
 * construction.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.util2.Logger;

import app.amazon.AmazonMapDelegate;

import app.huawei.HuaweiMapDelegate;

import app.map2.GoogleMapDelegate;

public class MapWrapper {
    /**
     * Static, so it is shared by every wrapper. It is 0 until a constructor finds a supported
     * backend, and each later construction that finds one overwrites it for all instances,
     * including wrappers built earlier.
     */
    static int mapProvider;

    /**
     * Only the activity and container are required; listener defaults to null and enabled to true.
     */
    public static class Builder {
        protected Activity activity;
        private ViewGroup container;
        protected MapLifecycleListener listener = null;
        /**
         * Passed only to the Huawei delegate's attach; the Google and Amazon attach calls take
         * just the wrapper and container.
         */
        protected boolean enabled = true;

        public Builder(Activity activity, ViewGroup container) {
            this.activity = activity;
            this.container = container;
        }

        public MapWrapper build() {
            return new MapWrapper(this);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setListener(MapLifecycleListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public float zoom = 10, maxZoom = 20;
    public int animationDuration = 200;
    /**
     * All three delegates are created for each wrapper, but only the one chosen in the constructor
     * is attached to the container.
     */
    GoogleMapDelegate googleDelegate = new GoogleMapDelegate();
    HuaweiMapDelegate huaweiDelegate = new HuaweiMapDelegate();
    AmazonMapDelegate amazonDelegate = new AmazonMapDelegate();
    /**
     * Set by onMapReady. isMapReady does not read it and asks the active delegate instead.
     */
    boolean ready = false;
    protected MapLifecycleListener listener = null;
    protected Activity activity;

    public Activity getActivity() {
        return activity;
    }

    private MapWrapper(Builder builder) {
        this.activity = builder.activity;
        this.listener = builder.listener;
        // later checks take precedence: Google over Huawei over Amazon
        if (amazonDelegate.checkSupport(activity))
            MapWrapper.mapProvider = 3;
        if (huaweiDelegate.checkSupport(activity))
            MapWrapper.mapProvider = 2;
        if (googleDelegate.updateAvailability(activity))
            MapWrapper.mapProvider = 1;
        // Every check runs. With Huawei and Amazon supported and Google not, mapProvider becomes
        // 3, then 2, and the Huawei delegate is attached. If no check passes, the value left by an
        // earlier wrapper stays; on first use that value is 0, and the constructor only logs.
        switch (MapWrapper.mapProvider) {
            case 1:
                Logger.logDebug("map add enableGoogle");
                googleDelegate.attach(this, builder.container);
                break;
            case 2:
                Logger.logDebug("map add enableHuawei");
                huaweiDelegate.attach(this, builder.container, builder.enabled);
                break;
            case 3:
                Logger.logDebug("map add enableAmazon");
                amazonDelegate.attach(this, builder.container);
                break;
            default:
                Logger.logDebug("map add NONE");
        }
    }

    /**
     * Arguments pass through unchanged. With mapProvider outside 1 to 3, no marker is added.
     */
    public void addMarker(float latitude, float longitude, String iconFile, Bitmap iconBitmap, float offsetX, float offsetY, boolean rotable) {
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.addMarker(latitude, longitude, iconFile, iconBitmap, offsetX, offsetY, rotable);
                break;
            case 1:
                googleDelegate.addMarker(latitude, longitude, iconFile, iconBitmap, offsetX, offsetY, rotable);
                break;
            case 3:
                amazonDelegate.addMarker(latitude, longitude, iconFile, iconBitmap, offsetX, offsetY, rotable);
                break;
        }
    }

    public void addOverlay(String filename, int tileType, float alpha) {
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.addTileOverlay(filename, tileType, alpha);
                break;
            case 1:
                googleDelegate.addTileOverlay(filename, tileType, alpha);
                break;
            case 3:
                amazonDelegate.addTileOverlay(filename, tileType, alpha);
                break;
        }
    }

    /**
     * centerX goes to moveCamera as its first argument and centerY as its second, with no
     * conversion.
     */
    public void setCenter(double centerX, double centerY) {
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.moveCamera(centerX, centerY);
                break;
            case 1:
                googleDelegate.moveCamera(centerX, centerY);
                break;
            case 3:
                amazonDelegate.moveCamera(centerX, centerY);
                break;
        }
    }

    /**
     * Only the active delegate is asked to refresh; the other two were never attached.
     */
    public void refreshTiles() {
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.refreshTiles();
                break;
            case 1:
                googleDelegate.refreshTiles();
                break;
            case 3:
                amazonDelegate.refreshTiles();
                break;
        }
    }

    public Context getAppContext() {
        // Needs a non-null activity from the Builder, or this throws NullPointerException.
        return activity.getApplicationContext();
    }

    /**
     * Clears overlays only on the active delegate, the same one getOverlayCount reads afterward.
     */
    public void removeTileOverlays() {
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.removeTileOverlays();
                break;
            case 1:
                googleDelegate.removeTileOverlays();
                break;
            case 3:
                amazonDelegate.removeTileOverlays();
                break;
        }
    }

    /**
     * Returns 0 when no backend is selected, the same as a map with no overlays.
     */
    public int getOverlayCount() {
        int result = 0;
        switch (MapWrapper.mapProvider) {
            case 2:
                result = huaweiDelegate.getOverlayCount();
                break;
            case 1:
                result = googleDelegate.getOverlayCount();
                break;
            case 3:
                result = amazonDelegate.getOverlayCount();
                break;
        }
        return result;
    }

    /**
     * The listener is optional. When it is null, the map callbacks are skipped.
     */
    public void onCameraIdle() {
        if (this.listener != null)
            this.listener.onCameraIdle(this);
    }

    public void onCameraMove() {
        if (this.listener != null)
            this.listener.onCameraMove(this);
    }

    public void onMapReady() {
        // Set before the listener runs, so onMapReady already sees the wrapper marked ready.
        this.ready = true;
        if (this.listener != null)
            this.listener.onMapReady(this);
    }

    public void setMapType(int tipoMappa) {
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.setMapType(tipoMappa);
                break;
            case 1:
                googleDelegate.setMapType(tipoMappa);
                break;
            case 3:
                amazonDelegate.setMapType(tipoMappa);
                break;
        }
    }

    /**
     * False when no backend is selected; otherwise it is whatever the active delegate's isReady
     * reports.
     */
    public boolean isMapReady() {
        boolean result = false;
        switch (MapWrapper.mapProvider) {
            case 2:
                result = huaweiDelegate.isReady();
                break;
            case 1:
                result = googleDelegate.isReady();
                break;
            case 3:
                result = amazonDelegate.isReady();
                break;
        }
        return result;
    }

    public void selectMarker(float latitude, float longitude, String eventName) {
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.selectMarker(latitude, longitude, eventName);
                break;
            case 1:
                googleDelegate.selectMarker(latitude, longitude, eventName);
                break;
            case 3:
                amazonDelegate.selectMarker(latitude, longitude, eventName);
                break;
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.setPadding(left, top, right, bottom);
                break;
            case 1:
                googleDelegate.setPadding(left, top, right, bottom);
                break;
            case 3:
               amazonDelegate.setPadding(left, top, right, bottom);
                break;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.setMyLocationEnabled(enabled);
                break;
            case 1:
                googleDelegate.setMyLocationEnabled(enabled);
                break;
            case 3:
                amazonDelegate.setMyLocationEnabled(enabled);
                break;
        }
    }

    /**
     * These are static calls, so they affect all instances.
     */
    public void setTileLayerIndex(int index) {
        switch (MapWrapper.mapProvider) {
            case 2:
                HuaweiMapDelegate.setTileLayerIndex(index);
                break;
            case 1:
                GoogleMapDelegate.setTileLayerIndex(index);
                break;
            case 3:
                AmazonMapDelegate.setTileLayerIndex(index);
                break;
        }
    }

    public void setOverlayAlpha(int index, float alpha) {
        // The index is interpreted by the active delegate. With no backend selected, nothing
        // changes.
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.setOverlayAlpha(index, alpha);
                break;
            case 1:
                googleDelegate.setOverlayAlpha(index, alpha);
                break;
            case 3:
                amazonDelegate.setOverlayAlpha(index, alpha);
                break;
        }
    }

    public void setLayerVisible(int index, boolean visible) {
        switch (MapWrapper.mapProvider) {
            case 2:
                huaweiDelegate.setOverlayVisible(index, visible);
                break;
            case 1:
                googleDelegate.setOverlayVisible(index, visible);
                break;
            case 3:
                amazonDelegate.setOverlayVisible(index, visible);
                break;
        }
    }
}
