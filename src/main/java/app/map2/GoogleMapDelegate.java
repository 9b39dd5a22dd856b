/*
 * Wraps one map fragment for a MapWrapper host. The order is updateAvailability, then attach,
 * which on the main thread puts the map into a container view and asks for the map. onMapReady
 * then configures the map, sets ready and tells the host. Camera moves are capped at the host's
 * maxZoom and passed on to the host. Markers and tile overlays are kept in lists so they can be
 * selected, faded, hidden or removed later.
 */
package app.map2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.util2.AppUtils;
import app.util2.Logger;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;

import java.util.ArrayList;

/**
 * Hosts a map fragment inside the host's view and tracks the markers and tile overlays added to
 * it. Most calls do nothing until isReady() holds.
 */
public class GoogleMapDelegate implements OnMapReadyCallback
{
	// controller
	boolean available = false;
	/**
	 * Set once onMapReady has run, and never cleared.
	 */
	boolean ready = false;
	/**
	 * Supplies the contexts, zoom values, animation duration and camera callbacks; set by
	 * attachMap.
	 */
	app.map.MapWrapper host = null;
	
	int containerId = 0;
	RelativeLayout container = null;
	MapFragment mapFragment = null;
	
    private GoogleMap map = null;
    
    /**
     * Every marker added through addMarker, in order; nothing here removes them.
     */
    ArrayList<Marker> markers = new ArrayList<Marker>();
    /**
     * Overlays in the order added; the index taken by setOverlayAlpha and setOverlayVisible is the
     * position here.
     */
    ArrayList<TileOverlay> tileOverlays = new ArrayList<TileOverlay>();
    
	/**
	 * Support needs a SUCCESS result from isGooglePlayServicesAvailable and a manifest API key that
	 * is neither empty nor a dash. Any exception, including absent meta-data, or running out of memory gives false.
	 */
	public static boolean checkSupport(Context context)
	{
		boolean available = false;
		try 
		{
			// The API key is read only after Play services reports SUCCESS; any other result
			// leaves available false.
			if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
			{
			    ApplicationInfo ai  = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			    String apiKey = ai.metaData.getString("com.google.android.maps.v2.API_KEY");
			    if (AppUtils.isEmptyOrDash(apiKey))
			    	available = false;
			    else
			    	available = true;
			}
		} 
		catch (Exception|OutOfMemoryError e) 
		{
			available = false;
		}
		
		return available;
	}
	
	// private
	private void attachMap(app.map.MapWrapper host, View view)
	{
		// host is stored before anything can fail, so it is set even when attaching throws.
		this.host = host;
		// This generated id is kept only when the view is not a RelativeLayout, which supplies its
		// own id instead.
		this.containerId = AppUtils.generateViewId();
		
		Activity activity = host.getActivity();
		Context context = host.getAppContext();
		
		try
		{
			// Any other view is cast to FrameLayout. A different type throws, which is logged and
			// leaves the map unattached.
			if (view instanceof RelativeLayout)
			{
				container = (RelativeLayout)view;
				containerId = container.getId();
			}
			else
			{
				container = new RelativeLayout(context);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				container.setLayoutParams(params);
				container.setId(containerId);
				
				FrameLayout frame = (FrameLayout)view;

				// Every existing child of the frame is dropped, so the new container is its only
				// child.
				frame.removeAllViews();
				frame.addView(container);
			}

			mapFragment = MapFragment.newInstance();
			
			FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
			
			// The fragment is placed through the container's id, so containerId must equal the id
			// the container carries.
			transaction.add(containerId, mapFragment);
			// commit schedules the transaction, so the fragment is added later, not by the time
			// this line returns.
			transaction.commit();
		}
		catch(Exception e)
		{
			Logger.logDebug("find map e2:" + e.getLocalizedMessage());
			return;
		}
		
		try 
		{
			// The fragment calls onMapReady on this object once the map exists; a failure here is
			// ignored and leaves ready false.
			mapFragment.getMapAsync(this);
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Runs on every camera move. host.maxZoom acts as the highest allowed zoom, and a zoom beyond
	 * it is pulled back before the host is told.
	 */
	private void clampZoom()
	{
		float clamped = host.maxZoom;
		float current = map.getCameraPosition().zoom;
		
		// With maxZoom 15 and a pinch to 17, the camera jumps back to 15; at or below the cap
		// nothing moves.
		if (current > clamped)
		{
			map.moveCamera(CameraUpdateFactory.zoomTo(clamped));
		}
		
		try
		{
			// Exceptions from the host are swallowed so a failing callback does not stop camera
			// tracking.
			host.onCameraMove();
		}
		catch(Exception e)
		{
		
		}
	}
	
	private void notifyCameraIdle()
	{
		try
		{
			host.onCameraIdle();
		}
		catch(Exception e)
		{
		
		}
	}
	
	private void animateToMarker(final float lat,final float lon,Marker currentMarker,String name)
	{
		try
		{
			// The info window is enabled but kept hidden while the camera moves.
			// MapAnimationCallback shows it when the animation finishes.
			CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), host.zoom);
			currentMarker.f(true);
			currentMarker.hideInfoWindow();
			
			// Uses host.zoom and host.animationDuration, like moveCamera, and hands the marker and
			// name to the callback.
			map.animateCamera(update, host.animationDuration, new MapAnimationCallback(this, name, currentMarker));
		}
		catch(Exception e)
		{
		
		}
	}
	
	/**
	 * Static and independent of readiness, so it can be called before any map exists.
	 */
	public static void setTileLayerIndex(int index)
	{
		TileLayerProvider.setLayer(index);
	}
	
	// callback
	@Override
	@SuppressLint("MissingPermission")
	public void onMapReady(GoogleMap map)
	{
		Logger.logError("find map 6");

		try
		{
			// Stored first, so a later setup failure still leaves the map reachable through
			// isReady.
			this.map = map;

			UiSettings settings = map.getUiSettings();
			
			// Zoom buttons stay on while the location button, toolbar, compass, rotation and tilt
			// are turned off, keeping the camera flat and north-up.
			settings.setZoomControlsEnabled(true);
			settings.setMyLocationButtonEnabled(false);
			settings.setMapToolbarEnabled(false);
			
			settings.setCompassEnabled(false);
			settings.setRotateGesturesEnabled(false);
			settings.setTiltGesturesEnabled(false);
			
			// host.zoom is the zoom used here and whenever the camera is sent to a point.
			map.moveCamera(CameraUpdateFactory.zoomTo(host.zoom));
			
			// Every camera move runs clampZoom, which also forwards the move to the host.
			map.setOnCameraMoveListener(() -> 
			{
				clampZoom();
			});
			
			map.setOnCameraIdleListener(() -> 
			{
				notifyCameraIdle();
			});
			
			// Without fine location permission the my-location layer stays off and the camera
			// stays at the zoom set above.
			if (ContextCompat.checkSelfPermission(host.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			{
		        map.setMyLocationEnabled(true);
		        
		        LocationManager lm = (LocationManager)host.getActivity().getSystemService(Activity.LOCATION_SERVICE);
				Criteria criteria = new Criteria();
				// With enabledOnly false a disabled provider may be picked. A null last fix leaves
				// the camera where it is.
				String bestProvider = lm.getBestProvider(criteria, false);
				// If no provider matches, getBestProvider returns null and this call throws, which
				// the catch below absorbs.
				Location location = lm.getLastKnownLocation(bestProvider);

				if (location != null)
				{
					LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(current, host.zoom));
				}
			}
		}
		catch(Exception e)
		{
		}
		
		// Set even when the setup above threw, so isReady() can hold for a partly configured map.
		ready = true;
		
		try
		{
			// The host hears about readiness only after ready is set, so calls it makes back into
			// this object are not turned away by the ready check.
			host.onMapReady();
		}
		catch(Exception e)
		{
		
		}
	}
	
	/**
	 * Does nothing before the map is ready. If the bitmap runs out of memory, no image is set on
	 * the options.
	 */
	public void addMarker(float lat, float lon, String name, Bitmap image, float imageU, float imageV, boolean hidden)
	{
		if (!isReady()) return;
		
		BitmapDescriptor imageDescr = null;
		
		if (image != null)
		{
			try
			{
				imageDescr = BitmapDescriptorFactory.fromBitmap(image);
			}
			catch(OutOfMemoryError e)
			{
				
			}
		}
		
		// A hidden marker is still tracked and can still be matched by selectMarker.
		MarkerOptions markerOptions = new MarkerOptions()
									.position(new LatLng(lat, lon))
									.title(name)
									.draggable(false)
									.visible(!hidden);
								
		// An imageU of 0 skips this call entirely, so imageV is then ignored as well.
		if (imageU != 0)
			markerOptions.anchor(imageU, imageV);
		
		if (imageDescr != null)
			markerOptions.icon(imageDescr);
		
		Marker m = map.addMarker(markerOptions);
		// Added markers start with their info window closed.
		m.hideInfoWindow();
		
		// Tracked so selectMarker can find the marker by title and position.
		markers.add(m);
	}
	
	public void addTileOverlay(final String url, int layer, float opacity)
	{
		if (!isReady()) return;
		
		// The constructor also sets the static layer shared by every TileLayerProvider, so tiles
		// fetched later by existing overlays use this layer too.
		TileLayerProvider p = new TileLayerProvider(url, layer);
		
		// transparency takes opacity as given: 0 is fully opaque and 1 is invisible.
		TileOverlay o = map.addTileOverlay(
									new TileOverlayOptions()
									.tileProvider(p)
									.fadeIn(false)
									.transparency(opacity)
									);
		
		// Setting transparency and fade-in again on the returned overlay repeats what the options
		// carried, and setVisible(true) shows it at once.
		o.setTransparency(opacity);
		o.setFadeIn(false);
		o.setVisible(true);
		// The new overlay's index is the count before this call, so the first one added is 0.
		tileOverlays.add(o);
	}
	
	public void moveCamera(double lat, double lon)
	{
		if (!isReady()) return;
		
		// Always uses host.zoom, so moving the camera also resets any zoom the user chose.
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), host.zoom);
		// A null callback means nothing runs when the animation ends or is cancelled.
		map.animateCamera(update, host.animationDuration, null);
	}
	
	/**
	 * Works on the tracked overlays even before the map is ready. An empty list does nothing.
	 */
	public void refreshTiles()
	{
		for(TileOverlay o : tileOverlays)
		{
			// Clearing the cache makes the map fetch each visible tile again from its provider,
			// for example after the shared layer changes.
			o.clearTileCache();
		}
	}
	
	// public
	public GoogleMapDelegate()
	{
	}
	
	public void attach(app.map.MapWrapper host, View view)
	{
		if (!available) return;
		
		// Attaching runs on the main thread with no delay. Nothing happens until
		// updateAvailability has returned true.
		AppUtils.runOnMainThreadDelayed(() ->
		{
			attachMap(host, view);
		}, 0);
	}
	
	public void removeTileOverlays()
	{
		try
		{
			// Removes from the end. An exception stops the loop and leaves the remaining overlays
			// tracked.
			while(tileOverlays.size() > 0)
			{
				TileOverlay o = tileOverlays.get(tileOverlays.size() - 1);
				o.setVisible(false);
				o.remove();
				tileOverlays.remove(tileOverlays.size() - 1);
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	public boolean updateAvailability(Context context)
	{
		// Re-checks on every call, so a later failure turns available off and makes isReady false.
		available = checkSupport(context);
		
		return available;
	}
	
	public int getOverlayCount()
	{
		// Counts tracked overlays, including hidden ones.
		return tileOverlays.size();
	}
	
	public boolean isReady()
	{
		// Each condition is set at a different step: available by updateAvailability, container
		// and mapFragment by attachMap, and map and ready by onMapReady.
		return (
			available && ready &&
			container != null && 
			mapFragment != null &&
			map != null);
	}
	
	// maps the app's map type index to the map's type code
	public void setMapType(int value)
	{
		if (!isReady()) return;
		
		// 0 is normal, 1 terrain and 2 satellite; any other value, including a negative one, gives
		// hybrid.
		switch(value)
		{
		case 0:
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			break;
		case 1:
			map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			break;
		case 2:
			map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			break;
		default:
			map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			break;
		}
	}
	
	public void selectMarker(float lat, float lon, String name)
	{
		try
		{
			if (!isReady()) return;
			
			for(Marker m : markers)
			{
				LatLng pos = m.getPosition();
				
				// A marker matches by title, ignoring case, within 0.001 on each coordinate. A
				// lone marker also matches when no name is given, and it is then moved to the
				// requested point. The first match wins.
				double currentLatDiff = Math.abs(pos.latitude - lat);
				double currentLonDiff = Math.abs(pos.longitude - lon);
				String markerName = m.getTitle();
				
				if ( ( 
						(!AppUtils.isEmptyOrDash(markerName)) && 
						(!AppUtils.isEmptyOrDash(name)) && 
						(markerName.equalsIgnoreCase(name)) && 
						(currentLatDiff < 0.001) && 
						(currentLonDiff < 0.001)
					 ) 
					 || 
					 (markers.size() == 1 && AppUtils.isEmptyOrDash(name)) )
				{
					// With no name the marker first moves to the requested point, so the camera
					// and the marker end at the same place.
					if (AppUtils.isEmptyOrDash(name)) 
						m.setPosition(new LatLng(lat, lon)); // default marker
					
					// Posted so the animation starts after this call returns. The Handler binds to
					// the calling thread's looper.
					new Handler().post(() ->
					{
						animateToMarker(lat, lon, m, name);
					});
					
					return;
				}
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	public void setPadding(int top, int right, int bottom, int left)
	{
		if (!isReady()) return;
		
		map.setPadding(top, right, bottom, left);
	}
	
	@SuppressLint("MissingPermission")
	public void setMyLocationEnabled(boolean enabled)
	{
		if (!isReady()) return;
		
		try
		{
			// An exception, such as one for a missing location permission, is swallowed and the
			// layer stays as it was.
			map.setMyLocationEnabled(enabled);
		}
		catch(Exception e)
		{
		
		}
	}
	
	public void setOverlayAlpha(int index, float alpha)
	{
		// An index at or past the overlay count is ignored.
		if (index >= tileOverlays.size()) return;
		
		// alpha goes straight to setTransparency, so 1 hides the overlay and 0 shows it fully; a
		// negative index throws.
		tileOverlays.get(index).setTransparency(alpha);
	}
	
	public void setOverlayVisible(int index, boolean visible)
	{
		if (index >= tileOverlays.size()) return;
		
		// Works before readiness, since only the list size is checked; a negative index throws.
		tileOverlays.get(index).setVisible(visible);
	}
}
