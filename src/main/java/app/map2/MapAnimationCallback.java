package app.map2;

import app.util2.AppUtils;

import maps.MapController;

import mapmodel.MarkerWrapper;

/**
 * Shows the marker's info window once the camera animation ends, only when a non-empty, non-dash
 * title was given.
 */
class MapAnimationCallback implements MapController.Callback
{
	final MapWrapper outer;
	final String title;
	final MarkerWrapper marker;
	
	MapAnimationCallback(MapWrapper _t, String t, MarkerWrapper m)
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
