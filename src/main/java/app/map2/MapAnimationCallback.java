package app.map2;

import app.util2.AppUtils;

import h4.c_2;

/**
 * Shows the marker's info window once the camera animation ends, only when a non-empty, non-dash
 * title was given.
 */
class MapAnimationCallback implements c_2.c
{
	final GoogleMapDelegate outer;
	final String title;
	final j4.d_2 marker;
	
	MapAnimationCallback(GoogleMapDelegate outer, String title, j4.d_2 marker)
	{
		this.outer = outer;
		this.title = title;
		this.marker = marker;
	}
	
	@Override
	public void a()
	{
		try
		{
			if (!AppUtils.isEmptyOrDash(title)) marker.g();
		}
		catch (Exception e1) 
		{

		}
	}
	
	@Override
	public void b()
	{
	
	}
}
