/*
 * Static string id aliases; the first block names each string directly, and after schemes the
 * labels rename those same ids.
 */
package app.util2;

import com.deluxeware.ixraro.R;

/**
 * The app's strings, under the names the radar UIs use.
 */
public class Strings {
    /**
     * colorSchemes is also the id that timeTitle holds further down.
     */
    public static final int colorSchemes = R.string.colorSchemes;
    public static final int firstButtonTitle = R.string.firstButtonTitle;
    public static final int footer = R.string.footer;
    public static final int fourthButtonTitle = R.string.fourthButtonTitle;
    public static final int layerPressure = R.string.layerPressure;
    public static final int layerRadar = R.string.layerRadar;
    public static final int layerSatellite = R.string.layerSatellite;
    public static final int layerTemperature = R.string.layerTemperature;
    public static final int layerWind = R.string.layerWind;
    /**
     * mapTypes is also held by layersTitle.
     */
    public static final int mapTypes = R.string.mapTypes;
    public static final int opacity = R.string.opacity;
    public static final int secondButtonTitle = R.string.secondButtonTitle;
    public static final int settingsTitle = R.string.settingsTitle;
    public static final int thirdButtonTitle = R.string.thirdButtonTitle;
    /** The six colour schemes, in the order of their scheme numbers. */
    public static final int[] schemes = {R.string.scheme_original, R.string.scheme_blue, R.string.scheme_titan, R.string.scheme_twc, R.string.scheme_nexrad, R.string.scheme_rain};
    /**
     * helpLabel is the footer string and layersTitle the mapTypes string, so editing one text
     * changes both names.
     */
    public static final int helpLabel = R.string.footer;
    public static final int layersTitle = R.string.mapTypes;
    public static final int opacityLabel = R.string.opacity;
    /**
     * Each layer label holds the same id as the matching layer field above.
     */
    public static final int pressureLabel = R.string.layerPressure;
    public static final int radarLabel = R.string.layerRadar;
    public static final int satelliteLabel = R.string.layerSatellite;
    public static final int temperatureLabel = R.string.layerTemperature;
    /**
     * timeTitle holds the colorSchemes string, not a separate time text.
     */
    public static final int timeTitle = R.string.colorSchemes;
    public static final int windLabel = R.string.layerWind;
}
