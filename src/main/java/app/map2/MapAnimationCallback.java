/*
 * Once a map camera animation finishes, opens the given marker's info window unless
 * AppUtils.isEmptyOrDash reports its title; a cancelled animation does nothing.
 */
package app.map2;

import app.util2.AppUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MapAnimationCallback implements GoogleMap.CancelableCallback
{
	final GoogleMapDelegate outer;
	final String title;
	final Marker marker;
	
	MapAnimationCallback(GoogleMapDelegate outer, String title, Marker marker)
	{
		this.outer = outer;
		this.title = title;
		this.marker = marker;
	}
	
	@Override
	public void onFinish()
	{
		try
		{
			// Any exception from the title check or from showInfoWindow is caught and ignored.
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
