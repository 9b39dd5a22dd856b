/*
 * Shows radar frames as map tile overlays, one overlay per frame, and switches which one is
 * visible and how opaque it is. Each overlay's URL is the host's frame template with "{time}"
 * replaced by that frame. The overlays list keeps the host's frame order, so host.frameIndex and
 * the indexes given to selectOverlay, blendOverlays and setOpacity address it directly. onMapReady
 * sets up listeners, builds the overlays through loadOverlays, selects the host's current frame
 * and creates an optional marker. Moving the camera stops the host's animation. When the camera
 * settles, any hidden overlay is shown again at near-full transparency.
 */
package app.media;

import android.annotation.SuppressLint;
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
import com.google.android.gms.maps.model.TileOverlayOptions;

import app.ixraro.IxraRoPanel;
import radar.RadarSettings;
import app.dimen.DimenUtils;
import app.util2.AppUtils;
import app.util2.Logger;
import app.util2.ViewIds;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.ArrayList;

/**
 * Drives the radar map fragment: one tile overlay per frame, plus an optional position marker.
 * attach() must run first; onMapReady(GoogleMap) runs later with the map.
 */
public class RadarMapController implements OnMapReadyCallback {

	// class creation & attributes

	public boolean needsRefresh = true;

	/**
	 * Created once in attach. Being non-null also makes later attach calls return early.
	 */
	private MapFragment fragment = null;
	/**
	 * Holds the first map delivered to onMapReady, and most methods return early while it is null.
	 */
	private GoogleMap map = null;
	/**
	 * Checked by attach; nothing in this class assigns it after its declaration.
	 */
	private boolean enabled = true;

	private Context context = null;
	private IxraRoPanel host = null;

	/**
	 * Map-side overlays in frame order. Index i is the overlay built from frame i.
	 */
	private ArrayList<com.google.android.gms.maps.model.TileOverlay> overlays = new ArrayList<com.google.android.gms.maps.model.TileOverlay>();
	/**
	 * Tile providers backing the overlays above, kept in the same order and cleared together with
	 * them in reloadTiles.
	 */
	private ArrayList<TileOverlay> tileProviders = new ArrayList<TileOverlay>();

	boolean showMarker;
	/**
	 * Fraction from 0 to 1 taken from the stored percentage. Transparency is set to 1 minus this,
	 * so a stored 40 gives 0.4 and a transparency of 0.6.
	 */
	float opacity = 1.0f;
	public boolean interactive = true;
	/**
	 * Becomes true once loadOverlays adds an overlay. It stops loadOverlays from running again and
	 * lets reloadTiles run.
	 */
	public boolean loaded = false;

	/**
	 * Created at most once in onMapReady, and only when showMarker is set.
	 */
	Marker marker = null;

	// fragment

	private void registerFragment(){
		// getMapAsync delivers the map to onMapReady on this same object.
		fragment.getMapAsync(this);
	}

	// onCameraMove

	private void onCameraMoveStarted(int reason){
		// Any camera move, user or code driven, marks the view stale and stops the host's frame
		// animation.
		needsRefresh = true;
		host.stopAnimation();
	}

	private void onCameraIdle(){
		// When the camera stops, hidden overlays are brought back, so frames hidden during the
		// move reappear.
		showActiveOverlay();
	}

	// goto point

	private void moveCameraToPoint(PointF point, boolean animate, GoogleMap m){

		try{
			// The PointF carries latitude in x and longitude in y, as goToLatLngOn builds it.
			LatLng location = new LatLng(point.x,point.y);
			if(marker != null){
				marker.setPosition(location);
				marker.setVisible(true);
			}

			// create the update
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location,8f);

			// animate the move
			if(animate){
				// A 1 ms duration makes the animated path land almost at once.
				m.animateCamera(cameraUpdate, 1, null);
			}
			else{
				m.moveCamera(cameraUpdate);
			}
		}
		catch(Exception ignored){}
	}

	// select overlay

	public void selectOverlay(int index, boolean checkState){
		// With checkState, only the chosen index is changed. Otherwise every overlay gets
		// setVisible(index == i). The chosen overlay gets setTransparency(1 - opacity), so an opacity
		// of 0.7 passes 0.3.
		try{
			int len = overlays.size();
			for(int i=0;i<len;i++){
				if(checkState){
					if(index == i){
						com.google.android.gms.maps.model.TileOverlay overlay = overlays.get(i);
						overlay.setVisible(true);
						overlay.setTransparency(1f - opacity);
					}
				}
				else{
					com.google.android.gms.maps.model.TileOverlay overlay = overlays.get(i);
					overlay.setVisible(index == i);
					if(index == i){
						overlay.setTransparency(1f - opacity);
					}
				}
			}
		}
		catch(Exception e){
			// Failures are only logged, so a bad index leaves the overlays as they were.
			Logger.logDebug("e:" + e.getLocalizedMessage());
		}
	}

	/**
	 * Overlays that are already visible are left alone, so the selected frame keeps its
	 * transparency. Hidden ones come back at 0.9999, which keeps them close to invisible.
	 */
	public void showActiveOverlay(){
		try{
			int len = overlays.size();
			for(int i=0;i<len;i++){
				com.google.android.gms.maps.model.TileOverlay overlay = overlays.get(i);
				if(overlay.isVisible() == false){
					overlay.setVisible(true);
					overlay.setTransparency(0.9999f);
				}
			}
		}
		catch(Exception e){
			Logger.logDebug("e:" + e.getLocalizedMessage());
		}
	}

	public void reloadTiles(){

		// Does nothing until loadOverlays has built overlays at least once.
		if(loaded == false) return;

		try{
			if(fragment == null) return;
			if(map == null) return;

			int layer = (int)RadarSettings.getLegendType(context);
			// The same layer value goes to the static TileOverlay.setLayer and to each new
			// provider below.
			TileOverlay.setLayer(layer);

			// legend

			LegendView legend = host.radarImage;
			if(legend != null){
				// The legend is refreshed before the tiles so it matches the settings just read.
				legend.setLegendImage(context);
			}

			for(com.google.android.gms.maps.model.TileOverlay overlay : overlays){
				// Tile caches are cleared before the overlays are removed.
				overlay.clearTileCache();
			}

			// load

			ArrayList<String> frames = host.getCurrentFrames();
			String frameTemplate = host.getFrameUrlTemplate();

			// clean up

			try {
				// Overlays are removed from the end, so each remove(size - 1) stays in range while
				// the list shrinks.
				while (overlays.size() > 0) {
					com.google.android.gms.maps.model.TileOverlay overlay = overlays.get(overlays.size() - 1);
					overlay.setVisible(false);
					overlay.remove();
					overlays.remove(overlays.size() - 1);
				}
				// Providers are cleared only after all overlays are gone, which keeps both lists
				// empty together.
				tileProviders.clear();
			} catch (Exception ignored) {}

			// New overlays start visible at 0.9999 transparency and none is selected here. The
			// frame stays nearly invisible until selectOverlay or blendOverlays sets its
			// transparency.
			for(String frame : frames){
				String url = frameTemplate.replace("{time}", frame);
				TileOverlay tileProvider = new TileOverlay(url, layer);
				tileProviders.add(tileProvider);
				TileOverlayOptions options = new TileOverlayOptions().tileProvider(tileProvider).transparency(0.9999f);
				com.google.android.gms.maps.model.TileOverlay overlay = map.addTileOverlay(options);
				overlay.setFadeIn(false);
				overlay.setVisible(true);
				overlays.add(overlay);
			}
		}
		catch(Exception | OutOfMemoryError ignored){}
	}

	// ready

	@Override
	@SuppressLint("MissingPermission")
	public void onMapReady(GoogleMap m){

		try{
			// Only the first map is stored in the field.
			if(map == null){
				map = m;
			}
			else{
				m = null;
			}

			// All UI controls and gestures are turned off, so the camera moves only through code
			// such as moveCameraToPoint.
			m.getUiSettings().setZoomControlsEnabled(false);
			m.getUiSettings().setCompassEnabled(false);
			m.getUiSettings().setMapToolbarEnabled(false);
			m.getUiSettings().setAllGesturesEnabled(false);
			m.getUiSettings().setMyLocationButtonEnabled(false);

			try{
				// setMyLocationEnabled throws SecurityException without location permission.
				// Catching it lets the rest of the setup continue.
				m.setMyLocationEnabled(true);
			}
			catch(Exception ignored){}

			// Listeners are registered before the overlays are built.
			m.setOnCameraMoveStartedListener(this::onCameraMoveStarted);
			m.setOnCameraIdleListener(this::onCameraIdle);

			// overlays

			hideOverlays();
			// loadOverlays builds the overlays only when none exist yet.
			loadOverlays();
			// Passing true changes only the host's current frame, leaving the other overlays as
			// loadOverlays set them.
			selectOverlay(host.frameIndex, true);

			// initialize marker

			if(marker == null){

				if(showMarker){

					BitmapDescriptor bmp = null;
					if(showMarker){
						try {
							// The icon is a 44dp square scaled from a named drawable.
							bmp = BitmapDescriptorFactory.fromBitmap(createMarkerIcon("rrm_marker_map", DimenUtils.dpToPx(44), DimenUtils.dpToPx(44)));
						}
						catch(OutOfMemoryError e){
							// After an out-of-memory error no icon is set, so the map's default
							// marker icon is used.
							bmp = null;
						}
					}
					// The marker starts hidden at 0,0 and becomes visible only when
					// moveCameraToPoint positions it.
					MarkerOptions options = new MarkerOptions().position(new LatLng(0, 0)).title("").draggable(false).anchor(0.5f, 0.5f).visible(false);
					if(bmp != null){
						options.icon(bmp);
					}

					marker = m.addMarker(options);
					marker.hideInfoWindow();
				}
			}

			// The host is asked for a location once the map and marker exist, so a following
			// goToLatLng can move the camera and marker.
			host.refreshLocation();
		}
		catch(Exception | OutOfMemoryError ignored){}

		// These run outside the try, so padding and map type are still applied when setup above
		// threw. Both return early if the map field is null.
		resetPadding();
		refreshMapType();
	}

	// overlays

	public void loadOverlays(){

		// Only one build is done. reloadTiles is the path that rebuilds overlays.
		if(loaded) return;

		try{
			if(fragment == null) return;
			if(map == null) return;

			// load
			if(overlays.size() == 0){
				// create overlays

				ArrayList<String> frames = host.getCurrentFrames();
				String frameTemplate = host.getFrameUrlTemplate();

				// add overlays
				for(String frame : frames){
					// The layer is re-read from settings for every frame.
					int layer = (int)RadarSettings.getLegendType(context);
					String url = frameTemplate.replace("{time}", frame);
					TileOverlay tileProvider = new TileOverlay(url, layer);
					tileProviders.add(tileProvider);
					TileOverlayOptions options = new TileOverlayOptions().tileProvider(tileProvider).transparency(0.9999f);
					com.google.android.gms.maps.model.TileOverlay overlay = map.addTileOverlay(options);
					overlay.setFadeIn(false);
					overlay.setVisible(true);
					overlays.add(overlay);
					// This is set inside the loop, so an empty frame list leaves loaded false and
					// a later call can try again.
					loaded = true;
				}

				// Selects the host's current frame once all overlays exist.
				selectOverlay(host.frameIndex,true);
			}
		}
		catch(Exception | OutOfMemoryError ignored){}
	}

	// attach

	public void attach(IxraRoPanel host, boolean showMarker){

		// showMarker, context and host are stored before the early returns, so they are set even
		// when no map is created.
		this.showMarker = showMarker;
		context = host.activity.getApplicationContext();
		this.host = host;

		if(enabled == false) return;

		// A fragment already present means attach has run, which stops a second map from being
		// added.
		if(fragment != null) return;

		if(RadarSettings.mapDisabled) return;

		try{
			if(map == null){
				// Opacity is read from settings once here as a percentage and turned into a
				// fraction.
				opacity = RadarSettings.getOpacity(context)/100f;
				fragment = MapFragment.newInstance();
				FragmentTransaction fragmentTransaction = host.activity.getFragmentManager().beginTransaction();
				// Places the map fragment in the map_container view.
				fragmentTransaction.add(ViewIds.map_container, fragment);
				fragmentTransaction.commit();
				// Registration is posted to the main thread after the commit, so getMapAsync runs
				// on the main thread.
				AppUtils.runOnMainThread(this::registerFragment);
			}
		}
		catch(Exception e){
			Logger.logDebug("e:" + e.getLocalizedMessage());
		}
	}

	// hide overlays

	public void hideOverlays(){

		try{
			// Returns early until the fragment and map exist.
			if(fragment == null) return;
			if(map == null) return;

			// Hides every overlay without removing it, and the list keeps its frame order.
			for(com.google.android.gms.maps.model.TileOverlay overlay : overlays){
				overlay.setVisible(false);
			}
		}
		catch(Exception e){
			Logger.logDebug("e:" + e.getLocalizedMessage());
		}
		catch(OutOfMemoryError ignored){}
	}

	// createBitmap

	public Bitmap createMarkerIcon(String drawableNamed, int width, int height){

		// getIdentifier resolves the drawable by name at runtime.
		int resID = context.getResources().getIdentifier(drawableNamed, "drawable", context.getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
		// The false argument skips bilinear filtering when scaling to the requested size.
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

		return bitmap;
	}

	// set opacity

	public void setOpacity(Context context, int value){

		// The setting is stored before the overlay is touched.
		try{
			RadarSettings.setOpacity(context, value);

			// set
			int idx = host.frameIndex;
			// The setting is saved and kept for later overlays even when the index is out of
			// range; only applying it is skipped.
			opacity = value / 100f;
			// Indexes below zero or past the last overlay skip only the visual update.
			if(idx >= overlays.size()) return;
			if(idx < 0) return;
			com.google.android.gms.maps.model.TileOverlay overlay = overlays.get(idx);
			overlay.setTransparency(1f - opacity);
		}
		catch(Exception e){
			Logger.logDebug("e:" + e.getLocalizedMessage());
		}
	}

	// reset padding

	public void resetPadding(){
		// Zero padding gives a base of 60dp in applyPaddingTo.
		applyPadding(0);
	}

	void applyPadding(int p){
		applyPaddingTo(p, map);
	}

	void applyPaddingTo(int p, GoogleMap m){

		if(m == null) return;

		// do padding
		int basePadding = p + 60;
		// The bottom padding is the measured height of host.mapContainer when it exists. Otherwise
		// it is p + 60 in dp, for example 60dp when resetPadding passes 0.
		int footerHeight = host.mapContainer != null ? host.mapContainer.getMeasuredHeight() : DimenUtils.dpToPx(basePadding);
		// setPadding is posted to the main thread with the height computed here.
		AppUtils.runOnMainThread(() -> applyBottomPadding(m, footerHeight));
	}

	private static void applyBottomPadding(GoogleMap m, int p){
		m.setPadding(0, 0, 0, p);
	}

	// mapType

	public void refreshMapType(){
		applyMapType(map);
	}

	public void applyMapType(GoogleMap m){

		if(m == null) return;

		if(context == null) return;

		// stored setting -> map type value
		int mapType = (int)RadarSettings.getMapType(context);
		// Stored 0 maps to normal, 1 to terrain and 2 to satellite. Any other value, such as 3,
		// gives hybrid.
		switch(mapType){
			case 0:
				m.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				break;
			case 2:
				m.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				break;
			case 1:
				m.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				break;
			default:
				m.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				break;
		}
	}

	// location

	public void goToLatLng(String latitude, String longitude){
		goToLatLngOn(latitude, longitude, map);
	}

	public void goToLatLngOn(String latitude, String longitude, GoogleMap m){

		try{
			// Returns early until attach has created the fragment.
			if(fragment == null) return;

			// check
			if(m == null) return;
			if(latitude == null) return;
			if(longitude == null) return;

			// Float.valueOf throws NumberFormatException on non-numeric text, and the catch below
			// swallows it.
			final PointF p = new PointF(Float.valueOf(latitude),Float.valueOf(longitude));
			// new Handler() binds to the calling thread's Looper, so the move runs later on that
			// thread.
			new Handler().post(() -> moveCameraToPoint(p,false, m));
		}
		catch(Exception ignored){}
	}

	public void onLocationChanged(Location location) {

		if(location == null) return;

		// The coordinates are turned into strings here and parsed back to float in goToLatLngOn.
		goToLatLng("" + location.getLatitude(), "" + location.getLongitude());
	}

	public void selectOverlayQuietly(int idx){
		// Passing false makes every overlay except idx hidden.
		selectOverlay(idx, false);
	}

	// blend overlays

	public void blendOverlays(int currentIndex, float currentPercent, int nextIndex, float nextPercent){

		try{
			if(overlays == null) return;

			// Only currentIndex is range-checked. An out-of-range nextIndex throws after the
			// current frame has already been updated, and the catch logs it.
			if(currentIndex >= overlays.size()){
				return;
			}

			com.google.android.gms.maps.model.TileOverlay overlay = overlays.get(currentIndex);
			float nextOpacity = 1f - (opacity * currentPercent);
			if(currentIndex == 1){
				Logger.logDebug("map alpha:" + nextOpacity);
			}
			if(nextOpacity < 0f) nextOpacity = 0f;
			if(nextOpacity > 0.9999f) nextOpacity = 0.9999f;
			overlay.setTransparency(nextOpacity);

			overlay = overlays.get(nextIndex);
			// The next frame gets setVisible(true) only while its percent is above zero.
			overlay.setVisible(nextPercent > 0f);
			nextOpacity = 1f - (opacity * nextPercent);
			if(nextOpacity < 0f) nextOpacity = 0f;
			if(nextOpacity > 0.9999f) nextOpacity = 0.9999f;
			overlay.setTransparency(nextOpacity);
		}
		catch(Exception e){
			Logger.logDebug("e:" + e.getLocalizedMessage());
		}
	}
}
