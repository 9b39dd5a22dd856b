/*
 * Static drawable id aliases; the second block renames ids from the first, so several fields hold
 * the same id and compare equal.
 */
package app.util2;

import com.deluxeware.ixraro.R;

/**
 * The app's drawables, under the names the radar UIs use; the play and pause icons are shared.
 */
public class DrawableIds {
    public static final int barHighlight = R.drawable.bar_highlight;
    public static final int ic_pause = R.drawable.ic_pause;
    public static final int ic_play = R.drawable.ic_play;
    public static final int layerPressure = R.drawable.layer_pressure;
    public static final int layerRadar = R.drawable.layer_radar;
    public static final int layerSatellite = R.drawable.layer_satellite;
    public static final int layerTemperature = R.drawable.layer_temperature;
    public static final int layerWind = R.drawable.layer_wind;
    public static final int loading_animation = R.drawable.loading_animation;
    /**
     * pauseIcon and playIcon repeat ic_pause and ic_play, and pause and play further down repeat
     * them again.
     */
    public static final int pauseIcon = R.drawable.ic_pause;
    public static final int playIcon = R.drawable.ic_play;
    public static final int popupClose = R.drawable.popup_close;
    public static final int radar_button = R.drawable.radar_button;
    public static final int settingsButton = R.drawable.settings_button;
    public static final int timeline_thumb = R.drawable.timeline_thumb;
    /**
     * iconInfo points at the settings button drawable, so changing settings_button changes both
     * fields.
     */
    public static final int iconInfo = R.drawable.settings_button;
    /**
     * The icon fields for the five layers hold the same ids as the layer fields above.
     */
    public static final int iconPressure = R.drawable.layer_pressure;
    public static final int iconRadar = R.drawable.layer_radar;
    public static final int iconSatellite = R.drawable.layer_satellite;
    public static final int iconTemperature = R.drawable.layer_temperature;
    public static final int iconWind = R.drawable.layer_wind;
    /**
     * loadingAnimation and seekThumb repeat loading_animation and timeline_thumb.
     */
    public static final int loadingAnimation = R.drawable.loading_animation;
    public static final int pause = R.drawable.ic_pause;
    public static final int play = R.drawable.ic_play;
    public static final int seekThumb = R.drawable.timeline_thumb;
}
