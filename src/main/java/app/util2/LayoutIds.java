/*
 * Static layout id aliases; some layouts appear under two field names.
 */
package app.util2;

import com.deluxeware.ixraro.R;

/**
 * The app's layouts, under the names the radar UIs use.
 */
public class LayoutIds {
    /**
     * loadingOverlay is radar_loading, a different layout from loading_overlay on the next line.
     */
    public static final int loadingOverlay = R.layout.radar_loading;
    public static final int loading_overlay = R.layout.loading_overlay;
    public static final int options_panel = R.layout.options_panel;
    public static final int playbackPanel = R.layout.playback_panel;
    public static final int popupHeader = R.layout.popup_header;
    public static final int radarPanel = R.layout.radar_panel;
    public static final int radar_overlay = R.layout.radar_overlay;
    public static final int timeline_panel = R.layout.timeline_panel;
    /**
     * playbackControls is timeline_panel, not playback_panel, and rootLayout below is radar_panel.
     */
    public static final int playbackControls = R.layout.timeline_panel;
    public static final int rootLayout = R.layout.radar_panel;
    public static final int settingsLayout = R.layout.settings_layout;
}
