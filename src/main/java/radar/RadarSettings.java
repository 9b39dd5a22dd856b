/*
 * Holds two kinds of state: process-wide static switches that any code may set, and long values
 * kept through PrefsUtils in the preferences named by PREFS. An instance wraps one IxraRoOverlay.
 * The constructor builds it from the Builder's flags and gives it a RadarCallback that forwards
 * its panel events and location requests to the RadarListener. After build(), callers pass fixes
 * through setLocation and call onScreenShown once the page is shown.
 */
package radar;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.ViewGroup;

import app.util2.PrefsUtils;

import ixraro.overlay.IxraRoOverlay;

import radarevents.RadarListener;

/**
 * The radar page's facade, built by {@link Builder}, and the radar settings every radar UI reads:
 * static switches, and the stored opacity, colour scheme, layer, map type and frame list.
 */
public class RadarSettings {

    /**
     * Hooks a radar UI calls on whoever built it. Every hook does nothing unless overridden.
     */
    public interface RadarCallback {
        /**
         * The overlay arrives as Object; RadarSettings casts it to IxraRoOverlay.
         */
        default void onOverlayCreated(Object overlay) {
        }

        /**
         * null means no location is known.
         */
        default Location getLocation() {
            return null;
        }

        default void onPanelShown() {
        }

        default void onPanelHidden() {
        }

        default void onPanelDismissed() {
        }

        /**
         * RadarSettings does not override it, so here it does nothing.
         */
        default void onInfoLayout(ViewGroup.LayoutParams params) {
        }
    }

    //----------------------------------------------------------------------------------------------
    // switches
    //----------------------------------------------------------------------------------------------

    public static boolean legendEnabled = false;
    /** Cross-fades between frames while playing instead of stepping. */
    public static boolean animationEnabled = false;
    /** Moves the timeline thumb between frames too, not only on whole frames. */
    public static boolean smoothProgress = false;
    /**
     * Like every switch here, a plain static that is not stored: each process starts with these
     * values until code changes them.
     */
    public static boolean mapDisabled = false;
    public static boolean tilesEnabled = true;
    public static boolean cacheEnabled = false;
    /** Handed to the premium layers' rows as their checked argument, which the rows ignore. */
    public static boolean proLocked = true;
    /** Set from the tile service's answer to the access request. */
    public static boolean serviceActive = false;
    /**
     * Both default to metric units, Celsius and km/h.
     */
    public static boolean useCelsius = true;
    public static boolean useKmh = true;
    public static String appId = "com.deluxeware.ixraro";
    public static String appVersion = "1.0";

    //----------------------------------------------------------------------------------------------
    // stored settings
    //----------------------------------------------------------------------------------------------

    static final String PREFS = "radar";
    /** A percentage; 70 shows the radar at 70% over the map. */
    static final long DEFAULT_OPACITY = 70;
    /**
     * Scheme 1 is shown until the user picks another.
     */
    static final long DEFAULT_LEGEND_TYPE = 1;

    /**
     * A read of -1 counts as nothing stored and gives fallback, so a stored -1 cannot be read
     * back: after setOpacity(context, -1), getOpacity returns 70.
     */
    static long get(Context context, String key, long fallback) {
        long value = PrefsUtils.getLong(context, PREFS, key);
        return value == -1 ? fallback : value;
    }

    public static long getOpacity(Context context) {
        return get(context, "opacity", DEFAULT_OPACITY);
    }

    public static void setOpacity(Context context, long opacity) {
        PrefsUtils.putLong(context, PREFS, "opacity", opacity);
    }

    /**
     * The colour scheme: it picks the tiles' colours and the legend image rrm_legend_N.
     */
    public static long getLegendType(Context context) {
        return get(context, "legend_type", DEFAULT_LEGEND_TYPE);
    }

    public static void setLegendType(Context context, long type) {
        PrefsUtils.putLong(context, PREFS, "legend_type", type);
    }

    /**
     * The weather layer: 0 radar, 1 satellite, 2 temperature, 3 wind, 4 pressure.
     */
    public static long getLayerType(Context context) {
        return get(context, "layer_type", 0);
    }

    public static void setLayerType(Context context, long type) {
        PrefsUtils.putLong(context, PREFS, "layer_type", type);
    }

    /**
     * The map type's segment: 0 standard, 1 terrain, 2 satellite, 3 hybrid.
     */
    public static long getMapType(Context context) {
        // ADARainRadarBar narrows this to int and clamps it to its segments.
        return get(context, "map_type", 0);
    }

    public static void setMapType(Context context, long type) {
        PrefsUtils.putLong(context, PREFS, "map_type", type);
    }

    /**
     * Keeps the last frame list the radar server sent, as its JSON text.
     */
    public static void saveFrameList(Context context, String json) {
        // Overwrites the previous list under the same key.
        PrefsUtils.putString(context, PREFS, "frame_list", json);
    }

    //----------------------------------------------------------------------------------------------
    // facade
    //----------------------------------------------------------------------------------------------

    public static class Builder {
        Activity activity;
        ViewGroup parent;
        /**
         * With null the page itself is the root; the value goes to setContainer as it is.
         */
        ViewGroup root = null;
        boolean panel = false;
        boolean overlay = false;
        RadarListener listener = null;

        /**
         * @param parent Receives the radar page
         */
        public Builder(Activity activity, ViewGroup parent) {
            this.activity = activity;
            this.parent = parent;
        }

        /**
         * The options panel opens over this group instead of the radar page.
         */
        public Builder withRoot(ViewGroup root) {
            this.root = root;
            return this;
        }

        /**
         * Shows the radar button that opens the options panel.
         */
        public Builder withPanel() {
            this.panel = true;
            return this;
        }

        /**
         * Turns on the legend and the cross-fade between radar frames.
         */
        public Builder withOverlay() {
            this.overlay = true;
            return this;
        }

        public Builder withListener(RadarListener listener) {
            this.listener = listener;
            return this;
        }

        public RadarSettings build() {
            return new RadarSettings(this);
        }
    }

    RadarListener listener;
    IxraRoOverlay overlay;
    Location location = null;

    RadarSettings(Builder builder) {
        // Set before the overlay is built, because the callback below reads it whenever the
        // overlay calls back.
        listener = builder.listener;
        IxraRoOverlay.Builder overlayBuilder = new IxraRoOverlay.Builder(builder.activity, builder.parent)
                .setContainer(builder.root)
                .setListener(new RadarCallback() {
                    @Override
                    public void onOverlayCreated(Object o) {
                        // Keeps the overlay this instance drives; if the overlay reports itself
                        // while build() runs, the assignment after build() then replaces it with
                        // build()'s result.
                        overlay = (IxraRoOverlay) o;
                        if (listener != null)
                            listener.onOverlayCreated(o);
                    }

                    @Override
                    public Location getLocation() {
                        // The fix kept by setLocation wins; without one the listener is asked, and
                        // with neither the answer is null.
                        if (location != null || listener == null)
                            return location;
                        return listener.getLocation();
                    }

                    @Override
                    public void onPanelShown() {
                        // Opening the panel maps to the listener's onStop, hiding it to onStart,
                        // and dismissing it to onClose.
                        if (listener != null)
                            listener.onStop();
                    }

                    @Override
                    public void onPanelHidden() {
                        if (listener != null)
                            listener.onStart();
                    }

                    @Override
                    public void onPanelDismissed() {
                        if (listener != null)
                            listener.onClose();
                    }
                });
        // Without withPanel(), the button that opens the panel is hidden; withOverlay() turns on
        // the legend and the animation together.
        if (!builder.panel)
            overlayBuilder.hideOverlayButton();
        if (builder.overlay)
            overlayBuilder.enableLegend().enableAnimation();
        // overlay is assigned last; setLocation and onScreenShown call into it, so they need
        // construction to have finished.
        overlay = overlayBuilder.build();
    }

    public IxraRoOverlay getOverlay() {
        return overlay;
    }

    /**
     * A new fix replaces the one kept; null keeps it. Either way the radar centres again.
     */
    public void setLocation(Location location) {
        // A null fix never clears the kept one, so once a fix arrives, getLocation stops asking
        // the listener.
        if (location != null)
            this.location = location;
        // Runs for null as well, so the radar centres again on the kept or the listener's
        // location.
        overlay.updateLocationAsync();
    }

    /**
     * The page's size is final once a switch ends, so the map's padding is applied again.
     */
    public void onScreenShown() {
        // Goes through the overlay's player, which applies the map padding.
        overlay.player.updateMapPadding();
    }
}
