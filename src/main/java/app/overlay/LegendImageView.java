/*
 * Picks the legend drawable that matches the current map layer and shows it in this image view.
 * applyLegendImage reads the layer type and the legend type from RadarSettings and turns them into
 * a drawable name. It then resolves that name at runtime with Resources.getIdentifier in the app's
 * own package, so each drawable must exist under exactly that name. The temperature and wind
 * legends also depend on the RadarSettings unit flags.
 */
package app.overlay;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import radar.RadarSettings;

public class LegendImageView extends AppCompatImageView {
    public LegendImageView(Context context) {
        super(context);
    }

    /**
     * Nothing here watches the settings, so this must be called again after any layer, legend or
     * unit change. RadarController.reload calls it after switching the legend.
     */
    public void applyLegendImage(Context context) {
        long layerType = RadarSettings.getLayerType(context);
        long legendType = RadarSettings.getLegendType(context);
        String resourceName;
        // Layer 0 is the only layer whose legend depends on legendType. Layers 1 to 4 each map to
        // one fixed name or to a pair of unit variants, and any other layer value falls back to
        // the original radar legend.
        switch ((int) layerType) {
            case 1: {
                resourceName = "preview_legend_clouds";
                break;
            }
            case 2: {
                boolean is_celsius = RadarSettings.useCelsius;
                resourceName = is_celsius ? "preview_legend_tempearature_c" : "preview_legend_tempearature_f";
                break;
            }
            case 3: {
                boolean is_km = RadarSettings.useKmh;
                resourceName = is_km ? "preview_legend_wind_km" : "preview_legend_wind_mp";
                break;
            }
            case 4: {
                resourceName = "preview_legend_pressure";
                break;
            }
            case 0:
                resourceName = "preview_legend_radar_";
                // Example: layer 0 with legend 2 gives "preview_legend_radar_titan". A legend
                // value outside 0 to 5 leaves the bare prefix set just above.
                switch ((int) legendType) {
                    case 0: {
                        resourceName = "preview_legend_radar_" + "original";
                        break;
                    }
                    case 1: {
                        resourceName = "preview_legend_radar_" + "ublue";
                        break;
                    }
                    case 2: {
                        resourceName = "preview_legend_radar_" + "titan";
                        break;
                    }
                    case 3: {
                        resourceName = "preview_legend_radar_" + "wchan";
                        break;
                    }
                    case 4: {
                        resourceName = "preview_legend_radar_" + "nex";
                        break;
                    }
                    case 5: {
                        resourceName = "preview_legend_radar_" + "rain";
                        break;
                    }
                }
                break;

            default:
                resourceName = "preview_legend_radar_original";
                break;
        }

        if (resourceName == null) {
            return;
        }
        // getIdentifier returns 0 when no drawable has that name.
        setImageResource(context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName()));
    }
}
