package app.map2;

import app.util2.AppUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Shows the marker's info window once the camera animation ends, only when a non-empty, non-dash
 * title was given.
 */
class MapAnimationCallback implements GoogleMap.CancelableCallback
{
	final GoogleMapDelegate outer;
	final String title;
	final Marker marker;
	
	MapAnimationCallback(GoogleMapDelegate _t, String t, Marker m)
	{
		outer = _t;
		title = t;
		marker = m;
	}
	
	@Override
	public void onFinish()
	{
		try
		{
			if (!AppUtils.isEmptyOrDash(title)) marker.showInfoWindow();
		}
		catch (Exception e1) 
		{

		}
	}
	
	@Override
	public void onCancel()
	{
	
	}
}
