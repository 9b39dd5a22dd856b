/*
 * Shows the legend picture for the map layer currently chosen in RadarSettings. The stored layer
 * and legend type, plus the Celsius and km/h flags, select a drawable name. That name is then
 * looked up as a resource at runtime and set as the image. RadarMapController.reloadTiles calls it
 * each time tiles are rebuilt.
 */
package app.media;

import android.content.Context;

import radar.RadarSettings;

public class LegendView extends androidx.appcompat.widget.AppCompatImageView {

	// class creation & attr

	public LegendView(Context context){
		super(context);
	}

	// setLegend

	public void setLegendImage(Context context){

		// Both settings are cast to int so they can be compared with the plain codes below.
		int layer = (int) RadarSettings.getLayerType(context);
		int radarImageType = (int) RadarSettings.getLegendType(context);

		String mDrawableName = "";
		int resID = 0;

		// Layer 1 is clouds, 2 temperature, 3 wind, 4 pressure and 0 radar, and any other layer
		// falls back to the original radar legend. For example, layer 0 with legend type 2 gives
		// "preview_legend_radar_titan".
		if(layer == 1){
			mDrawableName = "preview_legend_clouds";
		}
		else if(layer == 2){
			if(RadarSettings.useCelsius){
				mDrawableName = "preview_legend_tempearature_c";
			}
			else{
				mDrawableName = "preview_legend_tempearature_f";
			}
		}
		else if(layer == 4){
			mDrawableName = "preview_legend_pressure";
		}
		else if(layer == 3){
			if(RadarSettings.useKmh){
				mDrawableName = "preview_legend_wind_km";
			}
			else{
				mDrawableName = "preview_legend_wind_mp";
			}
		}
		else if(layer == 0){
			mDrawableName = "preview_legend_radar_";
			if(radarImageType == 0){
				mDrawableName += "original";
			}
			else if(radarImageType == 5){
				mDrawableName += "rain";
			}
			else if(radarImageType == 1){
				mDrawableName += "ublue";
			}
			else if(radarImageType == 2){
				mDrawableName += "titan";
			}
			else if(radarImageType == 3){
				mDrawableName += "wchan";
			}
			else if(radarImageType == 4){
				mDrawableName += "nex";
			}
		}
		else{
			mDrawableName = "preview_legend_radar_original";
		}

		if(mDrawableName == null){
			return;
		}

		// apply

		resID = context.getResources().getIdentifier(mDrawableName, "drawable", context.getPackageName());

		// The name is resolved by getIdentifier rather than an R constant, so a renamed drawable
		// fails only at runtime.
		setImageResource(resID);
	}
}
