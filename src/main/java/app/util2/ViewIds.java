/*
 * Static view id aliases for view lookups; the first block mostly names each id after itself, and
 * the second renames ids already listed, so many fields compare equal. A field finds a view only
 * in a layout that declares that id.
 */
package app.util2;

import com.deluxeware.ixraro.R;

/**
 * The app's view ids, under the names the radar UIs use. The popup's close view stands under
 * several names, and the radar page's map host is its frame container.
 */
public class ViewIds {
    public static final int ampm_label = R.id.ampm_label;
    public static final int bar_buttons = R.id.bar_buttons;
    public static final int bottomContainer = R.id.bottomContainer;
    public static final int buttons_divider = R.id.buttons_divider;
    public static final int close = R.id.close;
    public static final int colorSchemesBar = R.id.colorSchemesBar;
    public static final int colorSchemesLabel = R.id.colorSchemesLabel;
    public static final int controlsContainer = R.id.controlsContainer;
    public static final int controls_layer = R.id.controls_layer;
    public static final int currentAmPm = R.id.currentAmPm;
    public static final int currentTime = R.id.currentTime;
    public static final int currentTimeGroup = R.id.currentTimeGroup;
    public static final int date_label = R.id.date_label;
    public static final int endAmPm = R.id.endAmPm;
    public static final int endTime = R.id.endTime;
    public static final int endTimeGroup = R.id.endTimeGroup;
    public static final int footerBar = R.id.footerBar;
    public static final int footerLabel = R.id.footerLabel;
    /**
     * frame_container holds mapContainer's id, so it equals the field below and differs from
     * map_container.
     */
    public static final int frame_container = R.id.mapContainer;
    public static final int frame_option_1 = R.id.frame_option_1;
    public static final int frame_option_2 = R.id.frame_option_2;
    public static final int frame_option_3 = R.id.frame_option_3;
    public static final int frame_option_4 = R.id.frame_option_4;
    public static final int frame_option_5 = R.id.frame_option_5;
    public static final int frame_option_6 = R.id.frame_option_6;
    public static final int frame_option_7 = R.id.frame_option_7;
    public static final int layerBadge = R.id.layerBadge;
    public static final int layerList = R.id.layerList;
    public static final int legendImage = R.id.legendImage;
    /**
     * legend_image is its own id, apart from legendImage above; infoButton below uses legendImage.
     */
    public static final int legend_image = R.id.legend_image;
    public static final int loadingBackground = R.id.loadingBackground;
    public static final int loadingSpinner = R.id.loadingSpinner;
    public static final int loading_image = R.id.loading_image;
    public static final int mapContainer = R.id.mapContainer;
    public static final int mapTypesBar = R.id.mapTypesBar;
    public static final int mapTypesLabel = R.id.mapTypesLabel;
    /**
     * map_container differs from mapContainer; frameLayout below holds this one, unlike
     * frame_container.
     */
    public static final int map_container = R.id.map_container;
    public static final int middleAmPm = R.id.middleAmPm;
    public static final int middleTime = R.id.middleTime;
    public static final int middleTimeGroup = R.id.middleTimeGroup;
    public static final int opacityBar = R.id.opacityBar;
    public static final int opacityLabel = R.id.opacityLabel;
    public static final int opacity_divider = R.id.opacity_divider;
    /**
     * opacity_seek_bar is its own id; opacitySeekBar below holds opacityBar instead.
     */
    public static final int opacity_seek_bar = R.id.opacity_seek_bar;
    public static final int opacity_title = R.id.opacity_title;
    /**
     * panel_header holds the close id.
     */
    public static final int panel_header = R.id.close;
    public static final int playPauseButton = R.id.playPauseButton;
    /**
     * play_button differs from playPauseButton; playButton below holds play_button.
     */
    public static final int play_button = R.id.play_button;
    public static final int playbackBar = R.id.playbackBar;
    public static final int popupClose = R.id.close;
    /**
     * seekBar and seek_bar are two different ids.
     */
    public static final int seekBar = R.id.seekBar;
    public static final int seek_bar = R.id.seek_bar;
    public static final int settingsTitle = R.id.settingsTitle;
    public static final int sliderContainer = R.id.sliderContainer;
    /**
     * timeBar is distinct from sliderContainer, which timeBarLayout below holds.
     */
    public static final int timeBar = R.id.timeBar;
    public static final int time_label = R.id.time_label;
    public static final int time_panel = R.id.time_panel;
    public static final int timeline_layer = R.id.timeline_layer;
    public static final int topContainer = R.id.topContainer;
    public static final int touch_layer = R.id.touch_layer;
    public static final int version_label = R.id.version_label;
    // RadarOverlay (app.radar) and its playback, loading and settings views, in the layouts
    // IxraRoPanel uses
    public static final int amPmLabel = R.id.ampm_label;
    /**
     * closeButton is a third name for the close id, after panel_header and popupClose.
     */
    public static final int closeButton = R.id.close;
    public static final int controlsLayout = R.id.controlsContainer;
    public static final int dateLabel = R.id.date_label;
    public static final int frameLayout = R.id.map_container;
    /**
     * helpText holds footerLabel, and indicatorPanel holds the time_panel id.
     */
    public static final int helpText = R.id.footerLabel;
    public static final int indicatorPanel = R.id.time_panel;
    /**
     * infoBadge is the layerBadge id.
     */
    public static final int infoBadge = R.id.layerBadge;
    public static final int infoButton = R.id.legendImage;
    /**
     * layerContainer holds footerBar, not a layer list; titleLayout at the end holds layerList.
     */
    public static final int layerContainer = R.id.footerBar;
    /**
     * layersText and mapBar hold the map types label and bar ids.
     */
    public static final int layersText = R.id.mapTypesLabel;
    public static final int loadingImage = R.id.loading_image;
    public static final int mapBar = R.id.mapTypesBar;
    public static final int opacitySeekBar = R.id.opacityBar;
    public static final int opacityText = R.id.opacityLabel;
    /**
     * playButton is play_button, so code using it finds nothing in a layout that has only
     * playPauseButton.
     */
    public static final int playButton = R.id.play_button;
    public static final int schemesBar = R.id.colorSchemesBar;
    /**
     * timeBarLayout holds sliderContainer, not timeBar.
     */
    public static final int timeBarLayout = R.id.sliderContainer;
    public static final int timeLabel = R.id.time_label;
    /**
     * timeText holds colorSchemesLabel, while timeLabel above is time_label.
     */
    public static final int timeText = R.id.colorSchemesLabel;
    public static final int titleLayout = R.id.layerList;
}
