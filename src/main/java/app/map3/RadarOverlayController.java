/*
 * Drives a map from the host overlay's state. host.frameTimes gives one URL tile layer per frame,
 * host.frameIndex picks the shown frame, and host.touchLayer sizes the bottom padding. fadeRatio,
 * taken from the saved opacity percent, sets how opaque the shown frame is, and page scrolling
 * trades that opacity between the current and next frame. Nearly every public method checks for
 * the map or overlays, or swallows exceptions, so calls made before onMapReady do nothing. Once
 * addTileOverlays has added at least one frame, tilesLoaded blocks a rebuild and enables
 * refreshTiles.
 */
package app.map3;

import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import radar.RadarSettings;

import app.dimen.DimenUtils;

import app.util2.AppUtils;
import app.util2.Logger;
import app.util2.ViewIds;

import java.util.ArrayList;

import ixraro.overlay.IxraRoOverlay;

/**
 * Shows one tile overlay per radar frame on a map fragment and cross-fades frames as pages scroll.
 * onCreate adds the fragment; onMapReady(...) then sets up the map once it is ready.
 */
public class RadarOverlayController implements OnMapReadyCallback{

    /**
     * Set to true in onFadeStart whenever the camera starts to move.
     */
    public boolean overlaysVisible = true;
    /**
     * Non-null once onCreate has added the fragment; a second onCreate then returns early, and
     * most map methods test it.
     */
    private MapFragment mapFragment = null;
    /**
     * Stays null until onMapReady runs, so map calls made before then are skipped or caught.
     */
    private GoogleMap googleMap = null;
    private boolean enabled = true;
    /**
     * Holds the application context taken in onCreate, so settings and resources are read without
     * holding the activity.
     */
    private Context context = null;
    private IxraRoOverlay host = null;
    /**
     * Holds one overlay per entry of host.frameTimes, in the same order, so a frame index selects
     * its overlay; tileProviders runs parallel to it.
     */
    private ArrayList<TileOverlay> tileOverlays = new ArrayList<TileOverlay>();
    private ArrayList<UrlTileLayer> tileProviders = new ArrayList<UrlTileLayer>();
    /**
     * Saved opacity percent divided by 100, e.g. 70 gives 0.7, and the shown frame then gets
     * transparency 1 - 0.7 = 0.3.
     */
    float fadeRatio = 1.0f;
    boolean showMarker; // show a marker at the current location
    public boolean secure = true; //flag to switch between http & https
    /**
     * Becomes true once addTileOverlays has added a frame; it stops a second build and gates
     * refreshTiles.
     */
    public boolean tilesLoaded = false;
    /**
     * Created at most once in onMapReady, and hidden at 0,0 until moveCamera places and shows it.
     */
    Marker marker = null;

    /**
     * getMapAsync calls onMapReady on this controller once the map is ready.
     */
    private void attachListener() {
        //attach mapfragment handler to on map ready
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        try {
            this.googleMap = gMap;
            //disable unwanted gestures, zoom etc
            this.googleMap.getUiSettings().setZoomControlsEnabled(false);
            this.googleMap.getUiSettings().setCompassEnabled(false);
            this.googleMap.getUiSettings().setMapToolbarEnabled(false);
            this.googleMap.getUiSettings().setAllGesturesEnabled(false);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Kept in its own try so a refusal here, such as a SecurityException without location
            // permission, does not stop the rest of the setup.
            try {
                this.googleMap.setMyLocationEnabled(true);
            } catch(Exception e) {
            }

            // Any camera move start pauses playback through onFadeStart; the reason argument is
            // ignored.
            this.googleMap.setOnCameraMoveStartedListener(reason -> onFadeStart(reason));

            // Order matters here. addTileOverlays leaves every frame visible at transparency
            // 0.9999. setActiveOverlay with showAll then gives only the current frame 1 -
            // fadeRatio and leaves the rest as they are.
            this.hideOverlays();
            this.addTileOverlays();
            this.setActiveOverlay(this.host.frameIndex, true);

                // The marker is made only once and only if requested; the inner showMarker test
                // repeats the outer one.
                if(marker == null && showMarker) {
                    BitmapDescriptor icon = null;
                    if(showMarker) {
                        try {
                            // Uses a 44dp square icon. If decoding runs out of memory, icon stays
                            // null and the map's default marker icon is used.
                            Bitmap mapMarker = this.loadMarkerIcon("rrm_marker_map", DimenUtils.dpToPx(44), DimenUtils.dpToPx(44));
                            icon = BitmapDescriptorFactory.fromBitmap(mapMarker);
                        } catch(OutOfMemoryError e) {}
                    }
                    // Starts hidden at 0,0 with an empty title; moveCamera later moves it and
                    // makes it visible.
                    MarkerOptions mo = new MarkerOptions().position(new LatLng(0,0)).title("")
                        .draggable(false).anchor(0.5f, 0.5f).visible(false);
                    if(icon != null) {
                    	mo.icon(icon);
                    }

                    marker = this.googleMap.addMarker(mo);
                    marker.hideInfoWindow();
                }

            //load location
            this.host.updateLocationAsync();

        } catch(Exception ex) {
        } catch(OutOfMemoryError e) {}

        // Runs after the catch, so padding and map type are applied even when the setup above
        // threw.
        this.updateMapPadding();
        this.applyMapType();

    }

    /**
     * Builds the overlays at most once; it needs the fragment, the map and an empty tileOverlays
     * list, or it does nothing.
     */
    public void addTileOverlays() {
        if(this.tilesLoaded) return;
        try {
            if((this.mapFragment != null) && (this.googleMap != null) && (this.tileOverlays.size() == 0)) {
                for(String frameName : this.host.frameTimes) {
                    // The legend type is read for each frame and given to that frame's
                    // UrlTileLayer.
                    int legendType = (int) (RadarSettings.getLegendType(this.context));
                    UrlTileLayer tileProvider;
                    tileProvider = new UrlTileLayer("https://tilecache.rainviewer.com/v2/radar/"+frameName+"/512/{z}/{x}/{y}/{layer}/1_1.png", legendType);
                    // With secure false, the https template is replaced by the same path over
                    // http.
                    if(!secure) {
                        tileProvider.setUrlTemplate("http://tilecache.rainviewer.com/v2/radar/"+frameName+"/512/{z}/{x}/{y}/{layer}/1_1.png");
                    }
                    this.tileProviders.add(tileProvider);
                    // Transparency 0.9999 adds each frame almost invisible; setActiveOverlay and
                    // onPageScrolled set the visible levels later.
                    TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(tileProvider).transparency(0.9999f);
                    TileOverlay overlay = this.googleMap.addTileOverlay(tileOverlayOptions);
                    overlay.setVisible(true);
                    this.tileOverlays.add(overlay);
                    // Set inside the loop, so an empty frameTimes leaves it false and a later call
                    // can try again.
                    this.tilesLoaded = true;
                } //for
            } //not null checks
        } catch(Exception ex) {
        } catch(OutOfMemoryError e) {}
    }

    /**
     * Stores the host and settings before the guards, so other methods can read host even when no
     * map is made.
     */
    public void onCreate(IxraRoOverlay parent, boolean showMarker) {
        this.showMarker = showMarker;
        this.context = parent.activity.getApplicationContext();
        this.host = parent;
        if(!this.enabled) return;
        if(this.mapFragment != null) return;
        // Any of these three stops the map: a disabled controller, a fragment already added, or
        // the map switched off in settings.
        if(RadarSettings.mapDisabled) return;

        try {
            if(this.googleMap == null) {
                this.fadeRatio = (float) RadarSettings.getOpacity(this.context) / 100.0f;
                this.mapFragment = MapFragment.newInstance( );
                FragmentTransaction fragmentTransaction = parent.activity.getFragmentManager().beginTransaction();
                fragmentTransaction.add(ViewIds.mapContainer, this.mapFragment);
                fragmentTransaction.commit();
                //attach map ready callback to this controller when map is loaded
                AppUtils.runOnMainThread(() -> {
                    this.attachListener();
                });
            }
        } catch (Exception e) {
            Logger.logDebug("e:"+e.getLocalizedMessage());
        }
    }

    /**
     * Hides every overlay but keeps each in the list, so setActiveOverlay or onPageScrolled can
     * show them again.
     */
    public void hideOverlays() {
        try {
            if((this.mapFragment != null) && (this.googleMap != null)) {
                for(TileOverlay overlay : this.tileOverlays) {
                    overlay.setVisible(false);
                }
            }
        } catch(Exception e) {
            Logger.logDebug("e:"+e.getLocalizedMessage());
        } catch(OutOfMemoryError e) {}
    }

    /**
     * Finds the drawable by name, decodes it and scales it to width by height without filtering.
     */
    public Bitmap loadMarkerIcon(String name, int width, int height) {
        int resId = this.context.getResources().getIdentifier(name, "drawable", this.context.getPackageName());
        Bitmap source = BitmapFactory.decodeResource(this.context.getResources(), resId);
        return Bitmap.createScaledBitmap(source,width, height, false);
    }

    public void onOpacityChanged(Context context, int opacity) {
        try {
            // Saved and kept for later overlays even when the frame index is out of range; only the
            // live overlay update is skipped.
            RadarSettings.setOpacity(context, opacity);
            int activeOverlay = this.host.frameIndex;
            // E.g. opacity 60 gives fadeRatio 0.6 and transparency 0.4 on the current frame;
            // fadeRatio changes before the range checks, so later frames use it too.
            this.fadeRatio = (float) opacity / 100.0f;

            if(activeOverlay >= this.tileOverlays.size()) return;
            if(activeOverlay < 0) return;
            TileOverlay overlay = this.tileOverlays.get(activeOverlay);
            overlay.setTransparency(1.0f - this.fadeRatio);
        } catch(Exception e) {
            Logger.logDebug("e:"+e.getLocalizedMessage());
        }
    }

    public void updateMapPadding() {
        this.applyMapPadding(0);
    }

    //region Map support
    void applyMapPadding(int y) {
        if(this.googleMap == null) return;
        //apply padding to avoid map ui elements
        int height = DimenUtils.dpToPx(60 + y);
        //get touch layer height, using a rough estimate as backup if the touch layer is not loaded yet
        if(this.host.touchLayer != null)
            height = this.host.touchLayer.getMeasuredHeight();

        int finalHeight = height;
        AppUtils.runOnMainThread(() -> {
            this.setMapPadding(finalHeight);
        });
    }

    /**
     * Pads only the bottom edge, by the given height in pixels.
     */
    private void setMapPadding(int height) {
        this.googleMap.setPadding(0,0,0,height);
    }

    private void onFadeStart(int progress) {
        this.overlaysVisible = true;
        this.host.pausePlayback();
    }

    /**
     * Maps the saved type 0, 1 or 2 to normal, terrain or satellite; any other value falls through
     * to hybrid.
     */
    public void applyMapType() {
        if((this.googleMap != null) && (this.context != null)) {
            int mapType = (int) (RadarSettings.getMapType(this.context));
            switch(mapType) {
                case 0:
                    this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
                case 1:
                    this.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
                case 2:
                    this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
                default:
                    this.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
            }
        }
    }

    /**
     * point.x carries latitude and point.y longitude. The camera goes to zoom 8 and, when
     * animated, moves over 1 ms. Any failure, such as a null map, is swallowed.
     */
    private void moveCamera(PointF point, boolean animate) {
        try {
            LatLng loc = new LatLng(point.x, point.y);
            if(marker!=null) {
                marker.setPosition(loc);
                marker.setVisible(true);
            }
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(loc, 8.0F);
            if(animate) {
                this.googleMap.animateCamera(update,1, null);
            } else {
                this.googleMap.moveCamera(update);
            }
        } catch(Exception e) {}
    }

    /**
     * The strings are parsed as floats, so a bad number throws and is caught. The move is posted
     * to a Handler on the calling thread's looper rather than run at once.
     */
    public void centerOn(String latitude, String longitude) {
        try {
            if((this.mapFragment != null) && (this.googleMap != null) && (latitude != null) && (longitude != null)) {
                PointF point = new PointF(Float.valueOf(latitude), Float.valueOf(longitude));
                new Handler().post(() -> {
                    this.moveCamera(point, false);
                });
            }
        } catch(Exception e) {}
    }

    /**
     * Passes the coordinates as strings, which centerOn parses back as floats with less precision
     * than the doubles.
     */
    public void onLocationChanged(Location location) {
        if(location == null) {
            return;
        }

        this.centerOn(""+location.getLatitude(), ""+location.getLongitude());
    }

    /**
     * Shows only the frame at index and hides every other one.
     */
    public void showOverlay(int index) {
        this.setActiveOverlay(index, false);
    }

    /**
     * The value given to setTransparency for the current frame is 1 - fadeRatio × positionOffset,
     * clamped to 0..0.9999. With fadeRatio 0.8 and offset 0.5 it is 0.6; at offset 0 it clamps
     * from 1 to 0.9999.
     */
    public void onPageScrolled(int position, float positionOffset, int nextPosition, float nextOffset) {
        try {
            if((this.tileOverlays == null) || (position >= this.tileOverlays.size())){
                return;
            }

            TileOverlay overlay = this.tileOverlays.get(position);
            float alpha = 1f - (this.fadeRatio * (positionOffset));
            if(position == 1) {
                Logger.logDebug("map alpha:"+alpha);
            }
            if(alpha < 0) alpha = 0;
            if(alpha > 0.9999f) alpha = 0.9999f;
            overlay.setTransparency(alpha);

            // The next frame is shown only while nextOffset is above 0. An out-of-range
            // nextPosition throws after the current frame has been updated, and the catch logs it.
            TileOverlay nextOverlay = this.tileOverlays.get(nextPosition);
            nextOverlay.setVisible(nextOffset > 0.0f);
            alpha = 1f - (this.fadeRatio * (nextOffset));
            if(alpha < 0) alpha = 0;
            if(alpha > 0.9999f) alpha = 0.9999f;
            nextOverlay.setTransparency(alpha);

        } catch(Exception e) {
            Logger.logDebug("e:"+e.getLocalizedMessage());
        }
    }

    /**
     * With showAll, only frame id is touched and the rest keep their state; without it, every
     * other frame is hidden. An id outside the list changes nothing with showAll and hides all
     * frames without it.
     */
    public void setActiveOverlay(int id, boolean showAll) {
        try {
            int overlayCount = this.tileOverlays.size();
            for(int next = 0; next < overlayCount; next++) {
                if(showAll) {
                    if(id == next) {
                        TileOverlay overlay = this.tileOverlays.get(next);
                        overlay.setVisible(true);
                        overlay.setTransparency(1.0f - this.fadeRatio);
                    }
                } else {

                    TileOverlay overlay = this.tileOverlays.get(next);
                    overlay.setVisible(id == next);
                    if(id == next)
                        overlay.setTransparency(1.0f - this.fadeRatio);
                }

            }
        } catch(Exception e) {
            Logger.logDebug("e:"+e.getLocalizedMessage());
        }
    }

    /**
     * Only hidden frames are made visible, at transparency 0.9999; visible frames keep their
     * current transparency.
     */
    public void showAllOverlays() {
        try {
            int overlayCount = this.tileOverlays.size();
            for(int next = 0; next < overlayCount; next++) {
                TileOverlay overlay = this.tileOverlays.get(next);
                if(!overlay.isVisible()) {
                    overlay.setVisible(true);
                    overlay.setTransparency(0.9999f);
                }

            }
        } catch(Exception e) {
            Logger.logDebug("e:"+e.getLocalizedMessage());
        }
    }

    public void refreshTiles() {
        if(!this.tilesLoaded) return;
        try {
            if((this.mapFragment != null) && (this.googleMap != null)) {
                // layer is a static field of UrlTileLayer, so this one value is shared by all
                // providers.
                UrlTileLayer.layer = (int) (RadarSettings.getLegendType(this.context));
                if(this.host.radarImage != null) {
                    this.host.radarImage.setLegendIcon(this.context);
                }
                // Clearing each cache makes the map request its tiles again after the legend
                // change.
                for(TileOverlay overlay : this.tileOverlays) {
                    overlay.clearTileCache();
                }
            }

        } catch(Exception ex) {
        } catch(OutOfMemoryError e) {}
    }

    //endregion

}
