/*
 * Builds a weather map overlay inside a host activity. It inflates the root layout into the given
 * parent and wires up a RadarController, a legend image, an optional layer badge, a loading
 * overlay, playback controls and a settings popup. It then downloads frame timestamp lists for
 * five layers in the background. frameLists holds one list per layer, and layerType picks which
 * list and tile template the rest of the code reads. A looping 0-to-1 ValueAnimator drives
 * playback: each 350 ms cycle advances frameIndex and, with frame animation on, crossfades the
 * current frame into the next through radarLoader.blendFrames. Construction only happens through
 * RadarOverlayBuilder.build, and layer changes, resume and seeking go through reloadFrames or
 * stopAnimation.
 */
package app.radar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.ada.ADARainRadar.v3.internal.ADARainRadarBarMap;
import com.lib.ada.ADARainRadar.v3.internal.ADARainRadarBarSchemes;

import app.dimen.DimenUtils;
import app.fonts.FontUtils;
import net.HttpClient;
import popupevents.InfoPopupListener;
import app.location.LocationUtils;
import app.overlay.LegendImageView;
import app.overlay.LegendRadioRow;
import app.overlay.LoadingOverlay;
import app.overlay.PlaybackControls;
import app.overlay.RadarController;
import popup.InfoPopup;
import radar.RadarSettings;
import drawable.GradientBuilder;
import app.util2.AppUtils;
import app.util2.DrawableIds;
import app.util2.LayoutIds;
import app.util2.Strings;
import app.util2.ViewIds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represent Weather Radar Overlay
 */
public class RadarOverlay {
    /**
     * Set once in init; it supplies the inflater, the settings context and the context passed to
     * the playback controls.
     */
    public Activity activity;

    /**
     * parent receives the inflated root view, while container hosts the info popup; the builder
     * makes container equal parent when none was given.
     */
    protected ViewGroup parent;
    protected ViewGroup container;

    /**
     * Optional callback; every use checks it for null, and when present it also supplies the
     * location in requestLocation.
     */
    protected RadarSettings.RadarCallback listener;
    /**
     * Stays null until the end of init, which is why showInfo checks it before showing.
     */
    protected InfoPopup controller = null;

    /**
     * The root layout
     **/
    protected RelativeLayout rootView;

    public FrameLayout frameLayout = null;

    public RelativeLayout mapContainer = null;
    public RelativeLayout timeBarLayout = null;

    protected PlaybackControls playbackControls = null;
    public ImageView infoButton = null;
    public RelativeLayout controlsLayout = null;
    public LegendImageView mapImage = null;

    /**
     * Created in init before any frame, tile or location call; getTileUrl, refreshFrames and
     * reloadFrames all dereference it.
     */
    public RadarController radarLoader = null;

    /**
     * @param builder The RadarOverlayBuilder
     */
    private RadarOverlay(RadarOverlayBuilder builder) {
        // All setup runs here, so a constructed overlay is already attached to parent and has
        // started fetching frames.
        init(builder);
    }

    /**
     * The frame lists, one per layer
     */
    public ArrayList<ArrayList<String>> frameLists = new ArrayList<ArrayList<String>>(5) {
        {
            // Five lists indexed by layer type 0 to 4; init clears and re-adds them, so exactly
            // five always exist and the fetch fills them in place.
            add(new ArrayList<String>());
            add(new ArrayList<String>());
            add(new ArrayList<String>());
            add(new ArrayList<String>());
            add(new ArrayList<String>());
        }
    };

    /**
     * @return The frame list of the selected layer
     */
    public ArrayList<String> getCurrentFrames() {
        final ArrayList<String> list;
        // Any layerType outside 1 to 4 takes the default branch, so for example a stored value of
        // 7 reads the radar list at index 0.
        switch (layerType) {
            default:  // case 0:
                list = frameLists.get(0);
                break;
            case 1:
                list = frameLists.get(1);
                break;
            case 2:
                list = frameLists.get(2);
                break;
            case 3:
                list = frameLists.get(3);
                break;
            case 4:
                list = frameLists.get(4);
                break;
        }
        return list;
    }

    /**
     * Retrieve the tile url source
     *
     * @return The tile url source
     */
    public String getTileUrl() {
        final String url;
        // Returns a template with brace placeholders that this class never fills; layers 1 to 4
        // share one host and differ only in path, and unknown types fall back to the radar
        // template.
        switch (layerType) {
            case 4:
                url = "http://maps.tileprovider.example/pressure/{time}/{z}/{x}/{y}/current.png";
                break;
            case 3:
                url = "http://maps.tileprovider.example/wind/{time}/{z}/{x}/{y}/current.png";
                break;
            case 2:
                url = "http://maps.tileprovider.example/temperature/{time}/{z}/{x}/{y}/current.png";
                break;
            case 1:
                url = "http://maps.tileprovider.example/satellite/{time}/{z}/{x}/{y}/current.png";
                break;
            default: // case 0:
                // For the radar layer the scheme follows radarLoader.autoRefresh: https when it is
                // set, http otherwise.
                if (radarLoader.autoRefresh)
                    url = "https://tilecache.rainviewer.com/v2/radar/{time}/256/{z}/{x}/{y}/{layer}/1_1.png";
                else
                    url = "http://tilecache.rainviewer.com/v2/radar/{time}/256/{z}/{x}/{y}/{layer}/1_1.png";
                break;
        }
        return url;
    }

    /**
     * Builds the RadarOverlay component
     *
     * @param builder The RadarOverlayBuilder
     */
    private void init(RadarOverlayBuilder builder) {
        // Rebuilds the five per-layer lists so indices 0 to 4, used by getCurrentFrames and
        // fetchFrameLists, always exist.
        frameLists.clear();
        frameLists.add(new ArrayList<>());
        frameLists.add(new ArrayList<>());
        frameLists.add(new ArrayList<>());
        frameLists.add(new ArrayList<>());
        frameLists.add(new ArrayList<>());
        activity = builder.activity;
        parent = builder.parent;
        container = builder.container;
        listener = builder.callback;
        final LayoutInflater inflater = activity.getLayoutInflater();
        // The stored layer is read before the controller starts and before any call to
        // getCurrentFrames or getTileUrl.
        layerType = (int) RadarSettings.getLayerType(activity);
        // Must come before the first DimenUtils.dp call below.
        DimenUtils.init(activity);
        rootView = (RelativeLayout) inflater.inflate(LayoutIds.rootLayout, null);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The root is attached at once, so the overlay is on screen while frames are still
        // downloading.
        parent.addView(rootView);
        // Map container
        mapContainer = rootView.findViewById(ViewIds.mapContainer);
        // Reassigning a view's own layout params requests a new layout pass without changing them;
        // the same pattern repeats for the views below.
        mapContainer.setLayoutParams(mapContainer.getLayoutParams());
        // Touch events that reach the map container stop there instead of falling through to views
        // beneath it.
        mapContainer.setOnTouchListener(RadarOverlay::consumeTouch);
        // Time bar
        timeBarLayout = mapContainer.findViewById(ViewIds.timeBarLayout);
        timeBarLayout.setLayoutParams(timeBarLayout.getLayoutParams());
        // Info button
        infoButton = rootView.findViewById(ViewIds.infoButton);
        infoButton.setLayoutParams(infoButton.getLayoutParams());
        // Controls layout
        controlsLayout = rootView.findViewById(ViewIds.controlsLayout);
        controlsLayout.setLayoutParams(controlsLayout.getLayoutParams());
        // Frame layout
        frameLayout = rootView.findViewById(ViewIds.frameLayout);
        frameLayout.setLayoutParams(frameLayout.getLayoutParams());
        // Start the radar map controller
        radarLoader = new RadarController();
        // Started only after the layout views are looked up, because it receives this overlay
        // together with the controls and gestures flags from the builder.
        radarLoader.start(this, builder.controlsEnabled, builder.gesturesEnabled);
        // Add the legend image view to the root
        mapImage = new LegendImageView(activity);
        final LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is the status bar height minus dp(33.6), so it turns negative when the status
        // bar is shorter than that, pulling the legend image upward.
        imageViewLayoutParams.topMargin = AppUtils.getStatusBarHeight(activity) - DimenUtils.dp(33.6f);
        mapImage.setLayoutParams(imageViewLayoutParams);
        mapImage.setAdjustViewBounds(true);
        mapImage.setCropToPadding(true);
        mapImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rootView.addView(mapImage);
        mapImage.applyLegendImage(activity);
        // Display info image view if enabled
        if (builder.infoEnabled) {
            // A generated id on the legend image lets the help button and the badge be placed
            // BELOW it through RelativeLayout rules.
            int anchorId = AppUtils.generateViewId();
            mapImage.setId(anchorId);
            final ImageView helpButton = new ImageView(activity);
            final RelativeLayout.LayoutParams helpButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dp(34));
            helpButtonLayoutParams.rightMargin = DimenUtils.dp(7);
            helpButtonLayoutParams.topMargin = DimenUtils.dp(9);
            helpButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            helpButtonLayoutParams.addRule(RelativeLayout.BELOW, anchorId);
            helpButton.setImageResource(DrawableIds.iconInfo);
            helpButton.setLayoutParams(helpButtonLayoutParams);
            rootView.addView(helpButton);
            helpButton.setOnClickListener(this::onHelpClick);
            helpButton.setSoundEffectsEnabled(false);
            // The badge shows the icon and name of the selected layer; refreshFrames fills
            // legendIcon and legendText, which exist only when infoEnabled is true.
            RelativeLayout m_infoLayout = rootView.findViewById(ViewIds.infoBadge);
            RelativeLayout.LayoutParams m_infoParams = new RelativeLayout.LayoutParams(DimenUtils.dp(141), DimenUtils.dp(28));
            m_infoParams.rightMargin = DimenUtils.dp(42);
            m_infoParams.topMargin = DimenUtils.dp(11);
            m_infoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            m_infoParams.addRule(RelativeLayout.BELOW, anchorId);
            m_infoLayout.setLayoutParams(m_infoParams);
            m_infoLayout.setBackground(new GradientBuilder()
                    .solidColor(0xE5FFFFFF)
                    .rectangle()
                    .topLeftRadius(DimenUtils.dp(14))
                    .topRightRadius(DimenUtils.dp(14))
                    .bottomLeftRadius(DimenUtils.dp(14))
                    .bottomRightRadius(DimenUtils.dp(14))
                    .build());
            legendIcon = new ImageView(activity);
            legendIcon.setAdjustViewBounds(true);
            legendIcon.setCropToPadding(true);
            legendIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // Starts blank until refreshFrames sets the icon of the current layer.
            legendIcon.setImageResource(0);
            RelativeLayout.LayoutParams m_iconParams = new RelativeLayout.LayoutParams(DimenUtils.dp(16), ViewGroup.LayoutParams.WRAP_CONTENT);
            m_iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            m_iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            m_iconParams.leftMargin = DimenUtils.dp(8);
            m_iconParams.topMargin = DimenUtils.dp(6);
            legendIcon.setLayoutParams(m_iconParams);
            m_infoLayout.addView(legendIcon);
            legendText = new TextView(activity);
            legendText.setTypeface(FontUtils.getTypeface(activity));
            legendText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(16));
            legendText.setTextColor(Color.parseColor("#80000000"));
            legendText.setText("");
            legendText.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams mt_infoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(28));
            mt_infoParams.leftMargin = DimenUtils.dp(13);
            mt_infoParams.rightMargin = DimenUtils.dp(0);
            legendText.setLayoutParams(mt_infoParams);
            m_infoLayout.addView(legendText);
        }
        // Initialize loading overlay
        loadingView = new LoadingOverlay();
        // Shown immediately; startAnimation hides it once playback begins.
        loadingView.show(activity, rootView, DimenUtils.dp(60));
        // Initialize playback controls overlay
        playbackControls = new PlaybackControls();
        playbackControls.bind(activity, timeBarLayout, this);
        playbackControls.setSeekListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by code, for example through setProgressValues or refresh, is
                // ignored, so only user drags move the frame.
                if (!fromUser)
                    return;
                // Stop if playing
                if (animator.isRunning() ||
                        animator.isStarted())
                    stopAnimation();
                frameIndex = progress;
                // Progress at or past the list end wraps to 0, e.g. progress 12 on a 12-frame list
                // (indices 0 to 11) selects frame 0.
                if (frameIndex >= getCurrentFrames().size())
                    frameIndex = 0;
                playbackControls.refresh(seekBar.getContext());
                radarLoader.selectFrame(frameIndex);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // One 350 ms cycle per frame, repeated forever, so each repeat callback is exactly one
        // frame step.
        animator.setDuration(350);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.removeAllListeners();
        // The update listener is registered only if frame animation is already enabled at this
        // point, so enableFrameAnimation must run before build for crossfading to happen.
        if (RadarSettings.animationEnabled)
            animator.addUpdateListener(this::updateAnimatedValue);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // Repeats arriving after stopAnimation change nothing, because stopAnimation
                // clears playing before cancelling.
                if (playing) {
                    if (RadarSettings.animationEnabled) {
                        // With blending, the step snaps fully to the next frame (weights 0 and 1)
                        // before the index moves, so the next cycle starts from an unblended
                        // frame.
                        int nextIndex = frameIndex + 1;
                        if (nextIndex >= getCurrentFrames().size())
                            nextIndex = 0;
                        radarLoader.blendFrames(frameIndex, 0, nextIndex, 1);
                    }
                    // The index wraps, e.g. with 10 frames index 9 becomes 0.
                    if (++frameIndex >= getCurrentFrames().size())
                        frameIndex = 0;
                    // Without blending there is no update listener, so the controls and the shown
                    // frame are refreshed here once per cycle.
                    if (!RadarSettings.animationEnabled) {
                        playbackControls.refresh(activity);
                        radarLoader.selectFrame(frameIndex);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        // Initialize info overlay
        InfoPopup.InfoPopupBuilder builder1 = new InfoPopup.InfoPopupBuilder(activity, container).setListener(new InfoPopupListener() {
            @Override
            public void onShown(InfoPopup controller) {
                if (listener != null)
                    listener.onPanelShown();
            }

            @Override
            public boolean onApplyBackground(ViewGroup content) {
                content.setBackground(new GradientBuilder()
                        .solidColor(Color.parseColor("#FFFFFF"))
                        .rectangle()
                        .topLeftRadius(DimenUtils.dp(15))
                        .topRightRadius(DimenUtils.dp(15))
                        .build());
                return true;
            }

            @Override
            public void onContentCreated(ViewGroup content) {
                super.onContentCreated(content);
                // The settings layout is placed below the close button, which is hidden and given
                // no click handler, and the negative top margin of dp(29.3) pulls it up into that
                // space; the callback may still adjust the params before the panel is built.
                final RelativeLayout settingsLayout = (RelativeLayout) activity.getLayoutInflater().inflate(LayoutIds.settingsLayout, null);
                content.addView(settingsLayout);
                final RelativeLayout.LayoutParams settingsLayoutParams = (RelativeLayout.LayoutParams) settingsLayout.getLayoutParams();
                settingsLayoutParams.addRule(RelativeLayout.BELOW, ViewIds.closeButton);
                final ImageView closeButton = content.findViewById(ViewIds.closeButton);
                closeButton.setOnClickListener(null);
                closeButton.setVisibility(View.INVISIBLE);
                settingsLayoutParams.topMargin = -DimenUtils.dp(29.3f);
                if (listener != null)
                    listener.onInfoLayout(settingsLayoutParams);
                buildSettingsPanel(content);
            }

            @Override
            public void onDismissed(InfoPopup controller) {
                if (listener != null)
                    listener.onPanelDismissed();
                // Closing the popup also halts playback, after the callback is told.
                stopAnimation();
            }

            @Override
            public void onHidden(InfoPopup controller) {
                if (listener != null)
                    listener.onPanelHidden();
            }
        });
        // The popup is built here but only appears when showInfo is called.
        controller = builder1.build();
        if (listener != null)
            listener.onOverlayCreated(this);
        // Fetch images frames
        scheduleFetch();
    }

    private void updateAnimatedValue(ValueAnimator animator) {
        // The value runs from 0 to 1 across each cycle and feeds both the progress display and the
        // crossfade weights.
        final Float i = (Float) animator.getAnimatedValue();
        playbackControls.update(activity, i);
        AppUtils.runOnMainThread(() -> updateCrossfade(i));
    }

    private void applyLocation(Location location) {
        radarLoader.onLocation(location);
    }

    /**
     * Updates the legend for the selected layer and shows the current frame
     */
    private void refreshFrames(ArrayList<String> model) {
        try {
            // The legend views only exist when the info badge is enabled
            if (legendIcon != null && legendText != null) {
                // Reads the stored layer rather than the layerType field; onLayerSelected writes
                // both, so they normally agree.
                switch ((int) RadarSettings.getLayerType(activity)) {
                    case 1:
                        legendIcon.setImageResource(DrawableIds.iconSatellite);
                        legendText.setText(AppUtils.getLocalizedString(Strings.satelliteLabel, activity));
                        break;
                    case 2:
                        legendIcon.setImageResource(DrawableIds.iconTemperature);
                        legendText.setText(AppUtils.getLocalizedString(Strings.temperatureLabel, activity));
                        break;
                    case 3:
                        legendIcon.setImageResource(DrawableIds.iconWind);
                        legendText.setText(AppUtils.getLocalizedString(Strings.windLabel, activity));
                        break;
                    case 4:
                        legendIcon.setImageResource(DrawableIds.iconPressure);
                        legendText.setText(AppUtils.getLocalizedString(Strings.pressureLabel, activity));
                        break;
                    default:  // case 0:
                        legendIcon.setImageResource(DrawableIds.iconRadar);
                        legendText.setText(AppUtils.getLocalizedString(Strings.radarLabel, activity));
                        break;
                }
            }
            // The seek bar maximum is the last index, e.g. 13 frames give a maximum of 12; an
            // empty list leaves the previous range in place.
            if (model.size() > 0)
                playbackControls.setProgressValues(model.size() - 1, frameIndex);
            // The controller reloads its frames and then shows frameIndex; any exception in this
            // sequence ends the refresh silently.
            radarLoader.loadFrames();
            radarLoader.showFrame(frameIndex, true);

            playbackControls.refresh(activity);
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests a location from the callback, or the last known one
     */
    private void requestLocation() {
        // With a callback set, its location is used even if it returns null; without one, the best
        // last-known location from LocationUtils is used.
        Location location = listener != null ? listener.getLocation() : LocationUtils.getBestLastKnownLocation(activity);
        radarLoader.onLocation(location);
    }

    /**
     * Filled by buildSettingsPanel in the order radar, satellite, temperature, wind, pressure;
     * entries stay null until the popup content is created, and onLayerSelected only runs from
     * those rows.
     */
    LegendRadioRow[] layerButtons = new LegendRadioRow[5];
    /**
     * Kept as a field so the opacity listener can rewrite its text.
     */
    TextView opacityLabel = null;

    /**
     * @param v The ViewGroup
     */
    private void buildSettingsPanel(ViewGroup v) {
        final Context c = v.getContext();
        FontUtils.load(c);
        final Typeface typeface = FontUtils.getTypeface(c);

        // Settings label
        TextView m_text = v.findViewById(ViewIds.settingsTitle);
        m_text.setTypeface(typeface);
        m_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(19));
        m_text.setTextColor(Color.parseColor("#80000000"));
        m_text.setText(AppUtils.getLocalizedString(Strings.settingsTitle, c));
        final RelativeLayout.LayoutParams m_textParams = (RelativeLayout.LayoutParams) m_text.getLayoutParams();
        m_textParams.leftMargin = DimenUtils.dp(20);
        m_textParams.topMargin = DimenUtils.dp(8.5f);
        m_textParams.bottomMargin = DimenUtils.dp(3.6f);
        m_textParams.height = DimenUtils.dp(40);
        final LinearLayout wrap = v.findViewById(ViewIds.titleLayout);
        final RelativeLayout.LayoutParams wrapParams = (RelativeLayout.LayoutParams) wrap.getLayoutParams();
        wrapParams.leftMargin = DimenUtils.dp(20);
        wrapParams.rightMargin = DimenUtils.dp(20);
        wrapParams.topMargin = -DimenUtils.dp(7);
        final int m_dp42 = DimenUtils.dp(42);
        // Each row's layer field is compared with this stored value, so only the row for the
        // current layer starts checked.
        final long layer = RadarSettings.getLayerType(c);
        // - - Layer radar
        LegendRadioRow layerRadar = new LegendRadioRow(c);
        layerRadar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_dp42));
        wrap.addView(layerRadar);
        layerRadar.bind(c, DrawableIds.iconRadar, AppUtils.getLocalizedString(Strings.radarLabel, c), false, 0, 0);
        layerRadar.setChecked(layerRadar.layer == layer);
        layerButtons[0] = layerRadar;
        // --- Separator between layer buttons
        RelativeLayout separator = new RelativeLayout(c);
        separator.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(1)));
        separator.setBackgroundColor(Color.parseColor("#0d000000"));
        wrap.addView(separator);
        // - - Layer satellite
        LegendRadioRow layerSatellite = new LegendRadioRow(c);
        layerSatellite.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_dp42));
        wrap.addView(layerSatellite);
        layerSatellite.bind(c, DrawableIds.iconSatellite, AppUtils.getLocalizedString(Strings.satelliteLabel, c), false, 1, 1);
        layerSatellite.setChecked(layerSatellite.layer == layer);
        layerButtons[1] = layerSatellite;
        // --- Separator between layer buttons
        RelativeLayout separator1 = new RelativeLayout(c);
        separator1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(1)));
        separator1.setBackgroundColor(Color.parseColor("#0d000000"));
        wrap.addView(separator1);
        // - - Layer temperature
        LegendRadioRow layerTemperature = new LegendRadioRow(c);
        layerTemperature.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_dp42));
        wrap.addView(layerTemperature);
        // Only the temperature, wind and pressure rows pass RadarSettings.proLocked; the radar and
        // satellite rows pass false.
        layerTemperature.bind(c, DrawableIds.iconTemperature, AppUtils.getLocalizedString(Strings.temperatureLabel, c), RadarSettings.proLocked, 2, 2);
        layerTemperature.setChecked(layerTemperature.layer == layer);
        layerButtons[2] = layerTemperature;
        // --- Separator between layer buttons
        RelativeLayout separator2 = new RelativeLayout(c);
        separator2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(1)));
        separator2.setBackgroundColor(Color.parseColor("#0d000000"));
        wrap.addView(separator2);
        // - - Layer wind
        LegendRadioRow layerWind = new LegendRadioRow(c);
        layerWind.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_dp42));
        wrap.addView(layerWind);
        layerWind.bind(c, DrawableIds.iconWind, AppUtils.getLocalizedString(Strings.windLabel, c), RadarSettings.proLocked, 3, 3);
        layerWind.setChecked(layerWind.layer == layer);
        layerButtons[3] = layerWind;
        // --- Separator between layer buttons
        RelativeLayout separator3 = new RelativeLayout(c);
        separator3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(1)));
        separator3.setBackgroundColor(Color.parseColor("#0d000000"));
        wrap.addView(separator3);
        // - - Layer pressure
        LegendRadioRow layerPressure = new LegendRadioRow(c);
        layerPressure.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_dp42));
        wrap.addView(layerPressure);
        layerPressure.bind(c, DrawableIds.iconPressure, AppUtils.getLocalizedString(Strings.pressureLabel, c), RadarSettings.proLocked, 4, 4);
        layerPressure.setChecked(layerPressure.layer == layer);
        layerButtons[4] = layerPressure;
        // Click listeners are attached only after all five rows are in the array, because
        // onLayerSelected walks the whole array.
        layerButtons[0].setOnClickListener(layerClickListener);
        layerButtons[1].setOnClickListener(layerClickListener);
        layerButtons[2].setOnClickListener(layerClickListener);
        layerButtons[3].setOnClickListener(layerClickListener);
        layerButtons[4].setOnClickListener(layerClickListener);
        // - - Opacity label
        opacityLabel = v.findViewById(ViewIds.opacityText);
        opacityLabel.setTypeface(typeface);
        opacityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(19));
        opacityLabel.setTextColor(Color.parseColor("#80000000"));
        // The stored opacity is shown as a truncated integer percent, e.g. 65.7 becomes "65%"
        // after the localized label.
        opacityLabel.setText(AppUtils.getLocalizedString(Strings.opacityLabel, c) + " " + ((int) RadarSettings.getOpacity(c)) + "%");
        RelativeLayout.LayoutParams t_textParams = (RelativeLayout.LayoutParams) opacityLabel.getLayoutParams();
        t_textParams.leftMargin = DimenUtils.dp(20);
        t_textParams.topMargin = DimenUtils.dp(34);
        t_textParams.height = DimenUtils.dp(40);
        // - - Opacity bar
        final SeekBar seekBar = v.findViewById(ViewIds.opacitySeekBar);
        final RelativeLayout.LayoutParams seekBarParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        seekBarParams.leftMargin = seekBarParams.rightMargin = DimenUtils.dp(6);
        seekBarParams.topMargin = -DimenUtils.dp(8);
        seekBarParams.height = DimenUtils.dp(40);
        // The range 0 to 100 matches the percent shown in the label.
        seekBar.setMax(100);
        seekBar.setProgress((int) RadarSettings.getOpacity(c));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                radarLoader.setOpacity(seekBar.getContext(), progress);
                // The label reads the value back from RadarSettings after setOpacity, so it shows
                // what was stored rather than the raw progress.
                opacityLabel.setText(AppUtils.getLocalizedString(Strings.opacityLabel, c) + " " + ((int) RadarSettings.getOpacity(c)) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Layers label
        m_text = v.findViewById(ViewIds.layersText);
        m_text.setTypeface(typeface);
        m_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(19));
        m_text.setTextColor(Color.parseColor("#80000000"));
        m_text.setText(AppUtils.getLocalizedString(Strings.layersTitle, c));
        final RelativeLayout.LayoutParams t2_textParams = (RelativeLayout.LayoutParams) m_text.getLayoutParams();
        t2_textParams.leftMargin = DimenUtils.dp(20);
        t2_textParams.topMargin = DimenUtils.dp(22);
        t2_textParams.height = DimenUtils.dp(40);
        // - - Map bar
        final ADARainRadarBarMap bar = v.findViewById(ViewIds.mapBar);
        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) bar.getLayoutParams();
        barParams.leftMargin = barParams.rightMargin = DimenUtils.dp(6);
        barParams.topMargin = DimenUtils.dp(4.3f);
        barParams.height = DimenUtils.dp(36);
        // The bar gets the screen width minus both side margins, e.g. a 1080 px screen with 12 px
        // margins on each side gives 1056 px.
        bar.init(c, DimenUtils.screenWidth() - barParams.leftMargin - barParams.rightMargin, this);
        // Time label
        final TextView timeLabelText = v.findViewById(ViewIds.timeText);
        timeLabelText.setTypeface(typeface);
        timeLabelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(19));
        timeLabelText.setTextColor(Color.parseColor("#80000000"));
        timeLabelText.setText(AppUtils.getLocalizedString(Strings.timeTitle, c));
        final RelativeLayout.LayoutParams t3_textParams = (RelativeLayout.LayoutParams) timeLabelText.getLayoutParams();
        t3_textParams.leftMargin = DimenUtils.dp(20);
        t3_textParams.topMargin = DimenUtils.dp(36);
        t3_textParams.height = DimenUtils.dp(40);
        // Time/Scale bar
        final ADARainRadarBarSchemes scale = v.findViewById(ViewIds.schemesBar);
        RelativeLayout.LayoutParams scaleParams = (RelativeLayout.LayoutParams) scale.getLayoutParams();
        scaleParams.leftMargin = scaleParams.rightMargin = DimenUtils.dp(6);
        scaleParams.topMargin = DimenUtils.dp(4.3f);
        scaleParams.height = DimenUtils.dp(36);
        scale.init(c, DimenUtils.screenWidth() - scaleParams.leftMargin - scaleParams.rightMargin, this);
        // Settings button
        final RelativeLayout settingsButton = v.findViewById(ViewIds.layerContainer);
        RelativeLayout.LayoutParams footerLayoutParams = (RelativeLayout.LayoutParams) settingsButton.getLayoutParams();
        footerLayoutParams.topMargin = DimenUtils.dp(40);
        footerLayoutParams.bottomMargin = DimenUtils.dp(0);
        footerLayoutParams.height = DimenUtils.dp(56);
        settingsButton.setBackgroundColor(Color.parseColor("#0d000000"));
        // The footer row does nothing but close the popup.
        settingsButton.setOnClickListener(this::onSettingsClick);
        // Help button
        final TextView helpText = v.findViewById(ViewIds.helpText);
        helpText.setTypeface(typeface);
        helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(18));
        helpText.setTextColor(Color.parseColor("#32C5FF"));
        helpText.setText(AppUtils.getLocalizedString(Strings.helpLabel, c));
        helpText.setGravity(Gravity.CENTER);
        helpText.setPadding(0, -DimenUtils.dp(0.7f), 0, DimenUtils.dp(0.7f));
        RelativeLayout.LayoutParams m_helpParams = (RelativeLayout.LayoutParams) helpText.getLayoutParams();
        m_helpParams.leftMargin = DimenUtils.dp(0);
        m_helpParams.topMargin = DimenUtils.dp(0);
    }

    /**
     * @param view The clicked view
     */
    private void onSettingsClick(View view) {
        controller.dismiss();
    }


    TextView legendText = null;
    ImageView legendIcon = null;
    /**
     * Instance initializers run before the constructor body, so this listener, frameLists and
     * animator exist before init uses them.
     */
    private View.OnClickListener layerClickListener = view -> onLayerSelected(view);

    private void startAnimation() {
        // playing is set before start, so the first repeat already advances frames.
        loadingView.hide();
        playing = true;
        animator.start();
    }

    /**
     * Created at field initialisation; init later sets its duration, repeat mode, interpolator and
     * listeners.
     */
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Written by startAnimation and stopAnimation and read in the repeat callback; volatile makes
     * each write visible to other threads.
     */
    volatile boolean playing = false;

    /**
     * Waits for fresh tiles when a refresh is due, then starts the animation on the main thread
     */
    private void loadInBackground() {
        // The flag is cleared before sleeping, so a second call made after this point skips the
        // 6000 ms wait; the sleep blocks only the thread started by startLoadingAsync.
        if (radarLoader.needsRefresh) {
            radarLoader.needsRefresh = false;
            SystemClock.sleep(6000);
        }
        try {
            // The animator is started on the main thread through AppUtils.
            AppUtils.runOnMainThread(() -> startAnimation());
        } catch (Exception ex) {
        }
    }

    private void onFramesLoaded(ArrayList<String> model) {
        try {
            refreshFrames(model);
            // Controls become visible only after refreshFrames has set their range.
            playbackControls.show();
        } catch (Exception ignored) {
        }
    }

    protected LoadingOverlay loadingView = null;

    /**
     * Stops the radar animation
     *
     * @return Always true
     */
    public boolean stopAnimation() {
        // playing is cleared before cancel so no further repeat advances the index; the controls
        // are marked paused and redrawn.
        playing = false;
        animator.cancel();
        playbackControls.paused = true;
        playbackControls.refresh(activity);
        return true;
    }

    /**
     * Starts the radar animation from a background thread
     *
     * @return Always true
     */
    public boolean startLoadingAsync() {
        // The loading animation appears only when loadInBackground will actually wait.
        if (radarLoader.needsRefresh)
            loadingView.showAnimation();
        // A separate thread keeps the possible 6000 ms sleep off the caller's thread.
        new Thread(this::loadInBackground).start();
        return true;
    }

    /**
     *  The current frame Id
     */
    public int frameIndex = 0;
    /**
     * Layer index 0 to 4, set in init from RadarSettings and in onLayerSelected; it selects the
     * frame list and tile template.
     */
    int layerType = 0;

    /**
     * Fetches the frame lists in the background.
     */
    void scheduleFetch() {
        // The network fetches run through AppUtils.runAsync rather than inline.
        AppUtils.runAsync(() ->
                fetchFrameLists());
    }

    /**
     * Downloads a JSON array of frame timestamps into the given list.
     */
    void fetchTimestamps(ArrayList<String> model, String url, boolean secure) {
        String response;
        // A null model is replaced by a local list, so the downloaded timestamps are then
        // discarded.
        if (model == null)
            model = new ArrayList<>();
        // The url is passed without a scheme; secure selects the https fetch and otherwise the
        // http fetch is used.
        if (secure) {
            response = HttpClient.fetchSecure("https://" + url);
        } else
            response = HttpClient.fetchInsecure("http://" + url);
        // On success the list is cleared and refilled with each array entry as a string; a null
        // response, bad JSON or any other exception leaves it empty.
        if (response != null) {
            try {
                JSONArray a = new JSONArray(response);
                model.clear();
                for (int ii = 0; ii < a.length(); ii++)
                    model.add(a.getString(ii));
            } catch (JSONException ignored) {
                model.clear();
            } catch (Exception ex) {
                model.clear();
            }
        } else
            model.clear();
    }

    private void fetchFrameLists() {
        // serviceActive starts false and becomes true only when status equals "active", ignoring
        // case; a missing status counts as disabled, and an unparsable response leaves it false.
        RadarSettings.serviceActive = false;
        String serviceUrl = "http://maps.tileprovider.example/access.php?app_id=" + RadarSettings.appId + "&v=" + RadarSettings.appVersion;
        String serviceJSON = HttpClient.fetchInsecure(serviceUrl);
        if (serviceJSON != null) {
            try {
                JSONObject jObj = new JSONObject(serviceJSON);
                String status = jObj.has("status") ? jObj.getString("status") : "disabled";
                RadarSettings.serviceActive = "active".equalsIgnoreCase(status);
            } catch (JSONException ignored) {
            }
        }
        // The five lists are fetched one after another in layer order 0 to 4 and filled in place,
        // so the lists that getCurrentFrames returns change without being replaced.
        fetchTimestamps(frameLists.get(0), "tilecache.rainviewer.com/api/maps.json", true);
        fetchTimestamps(frameLists.get(1), "maps.tileprovider.example/satellite.json", false);
        fetchTimestamps(frameLists.get(2), "maps.tileprovider.example/temperature.json", false);
        fetchTimestamps(frameLists.get(3), "maps.tileprovider.example/wind.json", false);
        fetchTimestamps(frameLists.get(4), "maps.tileprovider.example/pressure.json", false);
        // The list is chosen by the layerType field, while the branch below reads the stored layer
        // type.
        final ArrayList<String> m_model = getCurrentFrames();
        long layer = RadarSettings.getLayerType(activity);
        // Radar starts at its newest frame, e.g. 13 frames give index 12; with two or fewer frames
        // the index is left unchanged, and every other layer starts at 0.
        if (layer == 0) {
            if (m_model.size() > 2)
                frameIndex = m_model.size() - 1;
        } else
            frameIndex = 0;
        // The UI refresh is posted to the main thread, using the list chosen above.
        AppUtils.runOnMainThread(() ->
                onFramesLoaded(m_model));
    }

    /**
     * Consumes every touch on the map container
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        // Returning true marks every event as handled.
        return true;
    }

    private void onHelpClick(View v) {
        showInfo();
    }

    /**
     * Selects the clicked layer and unchecks the others
     */
    private void onLayerSelected(View v) {
        LegendRadioRow layerButton = (LegendRadioRow) v;
        // Clicking the row that is already checked changes nothing and triggers no reload.
        if (layerButton.isChecked())
            return;
        // The first pass checks the clicked row, stores its layer in both the field and
        // RadarSettings, then reloads; the second pass unchecks every other row, so exactly one
        // stays checked.
        for (LegendRadioRow lb : layerButtons) {
            if (layerButton != lb)
                continue;
            if (lb.isChecked())
                continue;
            layerButton.setChecked(true);
            layerType = layerButton.layer;
            RadarSettings.setLayerType(v.getContext(), layerType);
            reloadFrames();
        }
        for (LegendRadioRow lb : layerButtons) {
            if (layerButton == lb)
                continue;
            if (!lb.isChecked())
                continue;
            lb.setChecked(false);
        }
    }

    /**
     * Blends the current frame into the next one by the animated fraction
     */
    private void updateCrossfade(Float i) {
        // The next index wraps to 0 after the last frame.
        int nextIndex = frameIndex + 1;
        if (nextIndex >= getCurrentFrames().size())
            nextIndex = 0;
        float seedF = 0;
        // Weights for a fraction i: i = 0 gives seedF 1 and seedT 0; i = 0.5 gives about 0.5 and
        // 0.5; i = 1 gives seedF 0 and seedT 1, so the blend moves linearly from the current frame
        // to the next.
        if (i > 0.0001f)
            seedF = 1f - (i - 0.0001f) / (1f - 0.0001f);
        else
            seedF = 1;
        float seedT = 0;
        if (i < 1f - 0.0001f)
            seedT = i / (1f - 0.0001f);
        else
            seedT = 1;
        // The blend weights computed above go to the controller.
        radarLoader.blendFrames(frameIndex, seedF, nextIndex, seedT);
    }

    public void onLocationChanged(Location location) {
        // The location is handed to the controller on the main thread.
        AppUtils.runOnMainThread(() ->
                applyLocation(location));
    }

    public void onResume() {
        // Resuming flags a refresh and reloads the current layer.
        reloadFrames();
    }

    /**
     * Shows the info popup on screen.
     */
    public void showInfo() {
        if (controller != null)
            controller.show();
    }

    /**
     * Stops the animation and reloads the frames of the selected layer.
     */
    public void reloadFrames() {
        if (radarLoader != null) {
            // Setting needsRefresh makes the next startLoadingAsync show the loading animation and
            // wait before playing.
            radarLoader.needsRefresh = true;
            if (animator.isRunning() ||
                    animator.isStarted())
                stopAnimation();
            final ArrayList<String> m_model = getCurrentFrames();
            long layer = RadarSettings.getLayerType(activity);
            if (layer == 0) {
                if (m_model.size() > 2)
                    frameIndex = m_model.size() - 1;
            } else
                frameIndex = 0;
            // Guards against short lists: e.g. index 12 on a 5-frame list resets to 0, and an
            // empty list also ends at 0.
            if (frameIndex > m_model.size() - 1)
                frameIndex = 0;
            // The controller reloads before the UI refresh is posted.
            radarLoader.reload();
            AppUtils.runOnMainThread(() ->
                    refreshFrames(m_model));
        }
    }

    public void updateLocation() {
        AppUtils.runOnMainThread(() ->
                requestLocation());
    }

    /**
     * Builder of the RadarOverlay
     */
    public static class RadarOverlayBuilder {
        /**
         * Every option defaults to enabled until the matching builder method changes it.
         */
        protected boolean controlsEnabled = true;
        protected boolean infoEnabled = true;
        protected boolean gesturesEnabled = true;

        protected Activity activity;
        protected ViewGroup parent;
        protected ViewGroup container;
        protected RadarSettings.RadarCallback callback;

        /**
         * Constructs a RadarOverlayBuilder
         *
         * @param activity The enclosing activity
         * @param parent   The parent view
         */
        public RadarOverlayBuilder(Activity activity, ViewGroup parent) {
            this.activity = activity;
            this.parent = parent;
        }

        /**
         * Create and prepare the overlay
         *
         * @return The RadarOverlay{@link RadarOverlay}
         */
        public RadarOverlay build() {
            // Without an explicit container, the info popup uses the same parent as the overlay.
            if (container == null)
                container = parent;
            return new RadarOverlay(this);
        }

        /**
         * @param value The flag passed to the radar controller
         * @return This builder
         */
        public RadarOverlayBuilder setGesturesEnabled(boolean value) {
            // Passed to radarLoader.start as its gestures flag.
            gesturesEnabled = value;
            return this;
        }

        /**
         * @return This builder
         */
        public RadarOverlayBuilder disableControls() {
            // Passed to radarLoader.start as its controls flag.
            controlsEnabled = false;
            return this;
        }

        /**
         * Hides the info button and the layer badge
         *
         * @return This builder
         */
        public RadarOverlayBuilder disableInfo() {
            // With this off, init creates no help button and no badge views, so legendIcon and
            // legendText stay null.
            infoEnabled = false;
            return this;
        }

        /**
         * @return This builder
         */
        public RadarOverlayBuilder enableCache() {
            // Sets a static flag in RadarSettings rather than a field of this builder.
            RadarSettings.cacheEnabled = true;
            return this;
        }

        /**
         * Set the callback, for notify events
         *
         * @param callback The callback
         * @return This builder
         */
        public RadarOverlayBuilder setCallback(RadarSettings.RadarCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * @param group The parent layout of the info popup
         * @return This builder
         */
        public RadarOverlayBuilder setContainer(ViewGroup group) {
            container = group;
            return this;
        }

        /**
         * Enables blending between frames during the animation
         *
         * @return This builder
         */
        public RadarOverlayBuilder enableFrameAnimation() {
            // Sets a static flag that init reads when registering the update listener and that
            // each repeat reads again, so it must be set before build.
            RadarSettings.animationEnabled = true;
            return this;
        }
    }
}
