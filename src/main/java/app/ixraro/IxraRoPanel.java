/*
 * Builds an animated weather-map panel inside a host activity and drives its playback. The
 * constructor inflates the layout, wires the map, the legend, an optional settings badge, the
 * loading overlay, the timeline slider and a repeating animator, then starts a background fetch of
 * five frame lists. Each list holds one layer's frame entries. layerType picks the list and tile
 * template in use, and frameIndex is the shared cursor that the slider, the animator and the map
 * controller all read and move. Playback goes startAnimation, then delayedStart on a worker
 * thread, then startRadar on the main thread; stopAnimation cancels it, and a layer change in the
 * settings popup saves the choice and calls reloadFrames.
 */
package app.ixraro;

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

import com.lib.ada.ADARainRadar.v2.internal.ADARainRadarBarMap;
import com.lib.ada.ADARainRadar.v2.internal.ADARainRadarBarSchemes;

import radar.RadarSettings;

import app.dimen.DimenUtils;

import drawable.GradientBuilder;

import app.fonts.FontUtils;

import java.util.ArrayList;

import app.location.LocationUtils;

import app.media.LegendView;
import app.media.LoadingOverlay;
import app.media.RadarMapController;
import app.media.RadioRowView;
import app.media.TimelinePanel;

import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import popup.InfoPopup;

import popupevents.InfoPopupListener;

import app.util2.AppUtils;
import app.util2.DrawableIds;
import app.util2.LayoutIds;
import app.util2.Strings;
import app.util2.ViewIds;

/**
 * Only Builder creates instances, since the constructor is private. Building one adds views to the
 * parent at once and starts network loading.
 */
public class IxraRoPanel
{
    /**
     * Popup host; Builder.build falls back to the parent view when setContainer was not called.
     */
    protected ViewGroup overlayContainer;
    /**
     * Settings popup, created near the end of the constructor. The settings button shows it, and
     * dismissOverlay or a footer tap hides it.
     */
    protected InfoPopup overlay = null;
    public Activity activity;
    protected ViewGroup container;
    public FrameLayout topContainer = null;
    public FrameLayout bottomContainer = null;
    public RelativeLayout mapContainer = null;
    public RelativeLayout sliderContainer = null;
    protected TimelinePanel timeSlider = null;
    public ImageView legendImage = null;
    public RelativeLayout controlsContainer = null;
    public LegendView radarImage = null;
    public RadarMapController radarModel = null;
    /**
     * One list per layer type, indexed 0 to 4. fetchFrameList clears and fills these lists in
     * place on the background thread, so a reference from getCurrentFrames sees later contents
     * without being fetched again.
     */
    public ArrayList<ArrayList<String>> frameLists = new ArrayList<ArrayList<String>>(5){{
        this.add(new ArrayList<String>());
        this.add(new ArrayList<String>());
        this.add(new ArrayList<String>());
        this.add(new ArrayList<String>());
        this.add(new ArrayList<String>());
    }};
    protected LoadingOverlay loadingIndicator = null;
    /**
     * Cursor into getCurrentFrames(); every path that moves it wraps past the last entry back to
     * 0.
     */
    public int frameIndex = 0;
    /**
     * One cycle runs from 0 to 1 and repeats forever. Each repeat advances frameIndex by one
     * frame.
     */
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    protected RelativeLayout rootView;
    /**
     * Written on the main thread and read in the repeat callback, hence volatile. stopAnimation
     * clears it so a repeat delivered after the stop leaves frameIndex alone.
     */
    volatile boolean playing = false;
    /**
     * Optional host callback; every use is guarded by a null check.
     */
    protected RadarSettings.RadarCallback listener;

    private IxraRoPanel(Builder builder)
    {
        // Clearing and re-adding leaves exactly five empty lists, the same shape the field
        // initializer built.
        frameLists.clear();
        frameLists.add(new ArrayList<String>());
        frameLists.add(new ArrayList<String>());
        frameLists.add(new ArrayList<String>());
        frameLists.add(new ArrayList<String>());
        frameLists.add(new ArrayList<String>());

        activity = builder.activity;
        container = builder.parent;
        overlayContainer = builder.container;
        listener = builder.listener;
        // Field initializers, including layerType = 0 further down, run before this body. The
        // saved layer therefore wins, and getCurrentFrames uses it from the start.
        layerType = (int)RadarSettings.getLayerType(activity);

        // Must precede every dp() call below, since those conversions depend on it.
        DimenUtils.init(activity);
        // Inflated without a parent, so the match-parent params are set explicitly before the view
        // is added.
        rootView = (RelativeLayout) activity.getLayoutInflater().inflate(LayoutIds.radarPanel, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        container.addView(rootView);

        mapContainer = rootView.findViewById(ViewIds.mapContainer);
        params = (RelativeLayout.LayoutParams)mapContainer.getLayoutParams();
        mapContainer.setLayoutParams(params);
        // onTouch always returns true, so every touch on the map container is consumed there and
        // never reaches views behind it.
        mapContainer.setOnTouchListener((view, motionEvent) -> onTouch(view, motionEvent));

        // Looked up under mapContainer rather than rootView, because the slider area lives inside
        // the map container.
        sliderContainer = mapContainer.findViewById(ViewIds.sliderContainer);
        params = (RelativeLayout.LayoutParams)sliderContainer.getLayoutParams();
        sliderContainer.setLayoutParams(params);

        legendImage = rootView.findViewById(ViewIds.legendImage);
        params = (RelativeLayout.LayoutParams)legendImage.getLayoutParams();
        legendImage.setLayoutParams(params);

        controlsContainer = rootView.findViewById(ViewIds.controlsContainer);
        params = (RelativeLayout.LayoutParams)controlsContainer.getLayoutParams();
        controlsContainer.setLayoutParams(params);

        topContainer = rootView.findViewById(ViewIds.topContainer);
        params = (RelativeLayout.LayoutParams)topContainer.getLayoutParams();
        topContainer.setLayoutParams(params);

        bottomContainer = rootView.findViewById(ViewIds.bottomContainer);
        params = (RelativeLayout.LayoutParams)bottomContainer.getLayoutParams();
        bottomContainer.setLayoutParams(params);

        radarModel = new RadarMapController();
        // The controller gets this panel before radarImage, timeSlider and the animator listeners
        // exist, so anything it reads from the panel during attach still sees those fields unset.
        radarModel.attach(this, builder.showRadarBar);

        radarImage = new LegendView(activity);
        LinearLayout.LayoutParams ivparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The status bar height comes in pixels and 33.6 dp is subtracted from it. For a 24 dp
        // status bar the margin is 24 − 33.6 = −9.6 dp, which pulls the legend upward.
        ivparams.topMargin = AppUtils.getStatusBarHeight(activity) - DimenUtils.dp(33.6f);
        radarImage.setLayoutParams(ivparams);
        radarImage.setAdjustViewBounds(true);
        radarImage.setCropToPadding(true);
        radarImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rootView.addView(radarImage);

        radarImage.setLegendImage(activity);

        // Without settings, layerIcon and layerLabel stay null, and applyLayerUi checks for that
        // before touching the badge.
        if(builder.showSettings)
        {
            // The generated id lets the BELOW rules for the button and the badge anchor under the
            // legend.
            int ivId = AppUtils.generateViewId();
            radarImage.setId(ivId);

            ImageView ivOverlay = new ImageView(activity);
            RelativeLayout.LayoutParams overlayparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DimenUtils.dp(34.0f));
            overlayparams.rightMargin = DimenUtils.dp(7.0f);
            overlayparams.topMargin = DimenUtils.dp(9.0f);
            overlayparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            overlayparams.addRule(RelativeLayout.BELOW, ivId);
            ivOverlay.setImageResource(DrawableIds.settingsButton);
            ivOverlay.setLayoutParams(overlayparams);
            rootView.addView(ivOverlay);
            ivOverlay.setOnClickListener(v -> onSettingsClick(v));
            ivOverlay.setSoundEffectsEnabled(false);


            // The badge is 141 × 28 dp. Its 42 dp right margin keeps it left of the settings
            // button, which sits 7 dp from the same edge.
            RelativeLayout layerContainer = rootView.findViewById(ViewIds.layerBadge);
            RelativeLayout.LayoutParams layerContainerParams = new RelativeLayout.LayoutParams(DimenUtils.dp(141), DimenUtils.dp(28));
            layerContainerParams.rightMargin = DimenUtils.dp(42.0f);
            layerContainerParams.topMargin = DimenUtils.dp(11.0f);
            layerContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layerContainerParams.addRule(RelativeLayout.BELOW, ivId);
            layerContainer.setLayoutParams(layerContainerParams);
            // A 14 dp radius on every corner is half the 28 dp height, which gives fully rounded
            // ends.
            layerContainer.setBackground(new GradientBuilder()
                    .solidColor(Color.parseColor("#E5FFFFFF"))
                    .rectangle()
                    .topLeftRadius(DimenUtils.dp(14))
                    .topRightRadius(DimenUtils.dp(14))
                    .bottomLeftRadius(DimenUtils.dp(14))
                    .bottomRightRadius(DimenUtils.dp(14))
                    .build());

            layerIcon = new ImageView(activity);
            layerIcon.setAdjustViewBounds(true);
            layerIcon.setCropToPadding(true);
            layerIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // Starts with no image; applyLayerUi sets the real layer icon once frames arrive.
            layerIcon.setImageResource(0);
            RelativeLayout.LayoutParams licParams = new RelativeLayout.LayoutParams(DimenUtils.dp(16.0f),RelativeLayout.LayoutParams.WRAP_CONTENT);
            licParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            licParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            licParams.leftMargin = DimenUtils.dp(8.0f);
            licParams.topMargin = DimenUtils.dp(6.0f);
            layerIcon.setLayoutParams(licParams);
            layerContainer.addView(layerIcon);

            layerLabel = new TextView(activity);
            layerLabel.setTypeface(FontUtils.getTypeface(activity));
            // The size is given in pixels via dp(), so it scales with screen density but not with
            // the user's font-size setting.
            layerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(16.0f));
            layerLabel.setTextColor(Color.parseColor("#80000000"));
            layerLabel.setText("");
            layerLabel.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(28));
            llParams.leftMargin = DimenUtils.dp(13f);
            llParams.rightMargin = DimenUtils.dp(0.0f);
            layerLabel.setLayoutParams(llParams);
            layerContainer.addView(layerLabel);
        }

        loadingIndicator = new LoadingOverlay();
        loadingIndicator.attachTo(activity, rootView, DimenUtils.dp(60));
        timeSlider = new TimelinePanel();
        timeSlider.init(activity, sliderContainer, this);
        // Only drags by the user change the frame. Programmatic progress changes (b false) return
        // early, so refresh calls don't loop back in here.
        timeSlider.setSeekListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                if(!b)
                    return;

                // isStarted also covers an animator that was started but is not yet running, so
                // either state stops playback.
                if(animator.isRunning() || animator.isStarted())
                    stopAnimation();

                frameIndex = i;
                // Guards the wrap: with an empty frame list, i = 0 is already ≥ 0, so the index
                // stays 0.
                if(i>=getCurrentFrames().size())
                    frameIndex = 0;

                timeSlider.refresh(seekBar.getContext());
                radarModel.selectOverlayQuietly(frameIndex);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });


        // 350 ms per frame; the linear interpolator makes the animated value grow evenly, so the
        // cross-fade in updateFrameBlend is even.
        animator.setDuration(350);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.removeAllListeners();
        // The flag is read only here for the update listener. RadarSettings.animationEnabled must
        // therefore be set (Builder.enableAutoPlay) before build for smooth blending to be wired.
        if(RadarSettings.animationEnabled)
        {
            animator.addUpdateListener(animation -> onAnimatorUpdate(animation));
        }
        // Advances one frame per cycle. With blending on, it first pins the outgoing frame to 0
        // and the next to 1, so the new cycle begins from a fully shown frame.
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationRepeat(Animator animation)
            {
                super.onAnimationRepeat(animation);
                if(!playing)
                    return;

                if(RadarSettings.animationEnabled)
                {
                    // Wraps to the first frame. With 5 frames and frameIndex 4, frameIndex2 is 0,
                    // and after the increment below frameIndex is also 0.
                    int frameIndex2 = frameIndex + 1;
                    if (frameIndex2 >= getCurrentFrames().size())
                        frameIndex2 = 0;
                    radarModel.blendOverlays(frameIndex, 0f, frameIndex2, 1f);
                }

                if(++frameIndex >= getCurrentFrames().size())
                    frameIndex = 0;

                // With blending, the update listener already moves the slider and overlays, so the
                // discrete slider refresh and overlay select below only run when blending is off.
                if(RadarSettings.animationEnabled)
                    return;

                timeSlider.refresh(activity);
                radarModel.selectOverlayQuietly(frameIndex);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {

            }
        });

        overlay = new InfoPopup.InfoPopupBuilder(activity, overlayContainer)
                .setListener(new InfoPopupListener()
                {
                    @Override
                    public void onShown(InfoPopup popup)
                    {
                        if(listener != null)
                            listener.onPanelShown();
                    }

                    @Override
                    public boolean onApplyBackground(ViewGroup popupView)
                    {
                        // Only the top corners are rounded (15 dp), matching a sheet that rises
                        // from the bottom.
                        popupView.setBackground(new GradientBuilder()
                                .solidColor(Color.parseColor("#FFFFFF"))
                                .rectangle()
                                .topLeftRadius(DimenUtils.dp(15.0f))
                                .topRightRadius(DimenUtils.dp(15.0f))
                                .build());
                        return true;
                    }

                    @Override
                    public void onContentCreated(ViewGroup popupView)
                    {
                        super.onContentCreated(popupView);


                        // The header is placed BELOW the close button. The button is made
                        // INVISIBLE, which still takes layout space, so the −29.3 dp top margin
                        // lifts the header over that gap.
                        RelativeLayout rlTitle = (RelativeLayout)activity.getLayoutInflater().inflate(LayoutIds.popupHeader, null);
                        popupView.addView(rlTitle);
                        RelativeLayout.LayoutParams rltparams = (RelativeLayout.LayoutParams)rlTitle.getLayoutParams();
                        rltparams.addRule(RelativeLayout.BELOW, ViewIds.popupClose);
                        ImageView ivClose = popupView.findViewById(ViewIds.popupClose);
                        ivClose.setOnClickListener(null);
                        ivClose.setVisibility(View.INVISIBLE);
                        rltparams.topMargin = -DimenUtils.dp(29.3f);
                        setupSettingsPanel(popupView);
                    }

                    @Override
                    public void onDismissed(InfoPopup popup)
                    {
                        if(listener != null)
                            listener.onPanelDismissed();

                        // Closing the settings popup also stops playback.
                        stopAnimation();
                    }

                    @Override
                    public void onHidden(InfoPopup popup)
                    {
                        if(listener != null)
                            listener.onPanelHidden();
                    }
                })
                .build();

        // Fires before any frame list has loaded, so the host receives a panel whose lists are
        // still empty.
        if(listener != null)
            listener.onOverlayCreated(this);

        // Started last so every view exists before onFramesLoaded runs on the main thread.
        loadFrameListsAsync();
    }

    /**
     * Moves the slider by the fraction within the current step, then posts the cross-fade for the
     * current and next frame to the main thread.
     */
    private void onAnimatorUpdate(ValueAnimator animator)
    {
        Float f = (Float)animator.getAnimatedValue();
        timeSlider.updatePosition(activity, f);
        AppUtils.runOnMainThread(() -> updateFrameBlend(f));
    }

    private void onLocationUpdate(Location location)
    {
        radarModel.onLocationChanged(location);
    }

    /**
     * Reads the layer type from settings for the badge, while getCurrentFrames uses the layerType
     * field; onLayerSelected writes both, so they match. With 12 frames the slider range becomes 0
     * to 11, and an empty list leaves the range untouched. An exception in any step skips the
     * steps after it.
     */
    private void applyLayerUi(ArrayList<String> frames)
    {
        try
        {
            int type = (int) RadarSettings.getLayerType(activity);

            // The layer badge exists only when the settings are shown
            if (layerIcon != null && layerLabel != null) switch (type) {
                case 0: {
                    layerIcon.setImageResource(DrawableIds.layerRadar);
                    layerLabel.setText(AppUtils.getLocalizedString(Strings.layerRadar, activity));
                    break;
                }
                case 1: {
                    layerIcon.setImageResource(DrawableIds.layerSatellite);
                    layerLabel.setText(AppUtils.getLocalizedString(Strings.layerSatellite, activity));
                    break;
                }
                case 2: {
                    layerIcon.setImageResource(DrawableIds.layerTemperature);
                    layerLabel.setText(AppUtils.getLocalizedString(Strings.layerTemperature, activity));
                    break;
                }
                case 3: {
                    layerIcon.setImageResource(DrawableIds.layerWind);
                    layerLabel.setText(AppUtils.getLocalizedString(Strings.layerWind, activity));
                    break;
                }
                case 4: {
                    layerIcon.setImageResource(DrawableIds.layerPressure);
                    layerLabel.setText(AppUtils.getLocalizedString(Strings.layerPressure, activity));
                    break;
                }
            }

            if (frames.size() > 0)
                timeSlider.setProgressRange(frames.size() - 1, frameIndex);

            radarModel.loadOverlays();
            radarModel.selectOverlay(frameIndex, true);
            timeSlider.refresh(activity);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Prefers the host's location when a listener exists, else the last known device location.
     * Whatever comes back, including null, goes to the controller unchanged.
     */
    private void updateLocation()
    {
        Location location;
        if(listener != null)
            location = listener.getLocation();
        else
            location = LocationUtils.getBestLastKnownLocation(activity);

        radarModel.onLocationChanged(location);
    }

    /**
     * Rows are stored in layer order 0 to 4. Each row's layer field is compared with the saved
     * type so exactly the saved layer starts checked.
     */
    RadioRowView[] layerButtons = new RadioRowView[5];
    /**
     * Kept as a field so the opacity seek listener can rewrite its text.
     */
    TextView opacityLabel = null;
    /**
     * Runs when the popup builds its content. It styles the inflated popup views and adds five
     * layer rows separated by 1 dp dividers into the layer list.
     */
    private void setupSettingsPanel(ViewGroup rlSettings)
    {
        Context context = rlSettings.getContext();
        // Fonts are loaded before getTypeface so the typeface is available for every label below.
        FontUtils.load(context);
        Typeface tf = FontUtils.getTypeface(context);

        TextView tvTitle = rlSettings.findViewById(ViewIds.settingsTitle);
        tvTitle.setTypeface(tf);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(19));
        tvTitle.setTextColor(Color.parseColor("#80000000"));
        tvTitle.setText(AppUtils.getLocalizedString(Strings.settingsTitle, context));
        RelativeLayout.LayoutParams tvTitleParams = (RelativeLayout.LayoutParams)tvTitle.getLayoutParams();
        tvTitleParams.leftMargin = DimenUtils.dp(20);
        tvTitleParams.topMargin = DimenUtils.dp(8.5f);
        tvTitleParams.bottomMargin = DimenUtils.dp(3.6f);
        tvTitleParams.height = DimenUtils.dp(40);

        LinearLayout llLayers = rlSettings.findViewById(ViewIds.layerList);
        RelativeLayout.LayoutParams llLayersParams = (RelativeLayout.LayoutParams)llLayers.getLayoutParams();
        llLayersParams.leftMargin = DimenUtils.dp(20);
        llLayersParams.rightMargin = DimenUtils.dp(20);
        // The negative top margin pulls the layer list 7 dp up toward the title.
        llLayersParams.topMargin = -DimenUtils.dp(7);
        int height = DimenUtils.dp(42);
        long layerType = RadarSettings.getLayerType(context);

        RadioRowView rrv0 = new RadioRowView(context);
        rrv0.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        llLayers.addView(rrv0);
        // The first two rows pass false, while rows 2 to 4 pass RadarSettings.proLocked, so only
        // the last three layers depend on that flag.
        rrv0.populate(context, DrawableIds.layerRadar, AppUtils.getLocalizedString(Strings.layerRadar, context), false, 0, 0);
        rrv0.setChecked(rrv0.layer == layerType);
        layerButtons[0] = rrv0;


        RelativeLayout rlDivider = new RelativeLayout(context);
        rlDivider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(1.0f)));
        rlDivider.setBackgroundColor(Color.parseColor("#0d000000"));
        llLayers.addView(rlDivider);


        RadioRowView rrv1 = new RadioRowView(context);
        rrv1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        llLayers.addView(rrv1);
        rrv1.populate(context, DrawableIds.layerSatellite, AppUtils.getLocalizedString(Strings.layerSatellite, context), false, 1, 1);
        rrv1.setChecked(rrv1.layer == layerType);
        layerButtons[1] = rrv1;


        rlDivider = new RelativeLayout(context);
        rlDivider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(1.0f)));
        rlDivider.setBackgroundColor(Color.parseColor("#0d000000"));
        llLayers.addView(rlDivider);

        RadioRowView rrv2 = new RadioRowView(context);
        rrv2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        llLayers.addView(rrv2);
        rrv2.populate(context, DrawableIds.layerTemperature, AppUtils.getLocalizedString(Strings.layerTemperature, context), RadarSettings.proLocked, 2, 2);
        rrv2.setChecked(rrv2.layer == layerType);
        layerButtons[2] = rrv2;


        rlDivider = new RelativeLayout(context);
        rlDivider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(1.0f)));
        rlDivider.setBackgroundColor(Color.parseColor("#0d000000"));
        llLayers.addView(rlDivider);

        RadioRowView rrv3 = new RadioRowView(context);
        rrv3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        llLayers.addView(rrv3);
        rrv3.populate(context, DrawableIds.layerWind, AppUtils.getLocalizedString(Strings.layerWind, context), RadarSettings.proLocked, 3, 3);
        rrv3.setChecked(rrv3.layer == layerType);
        layerButtons[3] = rrv3;


        rlDivider = new RelativeLayout(context);
        rlDivider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(1.0f)));
        rlDivider.setBackgroundColor(Color.parseColor("#0d000000"));
        llLayers.addView(rlDivider);

        RadioRowView rrv4 = new RadioRowView(context);
        rrv4.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        llLayers.addView(rrv4);
        rrv4.populate(context, DrawableIds.layerPressure, AppUtils.getLocalizedString(Strings.layerPressure, context), RadarSettings.proLocked, 4, 4);
        rrv4.setChecked(rrv4.layer == layerType);
        layerButtons[4] = rrv4;
        
        // All five rows share one listener, which sorts out the checked state in onLayerSelected.
        layerButtons[0].setOnClickListener(layerClickListener);
        layerButtons[1].setOnClickListener(layerClickListener);
        layerButtons[2].setOnClickListener(layerClickListener);
        layerButtons[3].setOnClickListener(layerClickListener);
        layerButtons[4].setOnClickListener(layerClickListener);

        opacityLabel = rlSettings.findViewById(ViewIds.opacityLabel);
        opacityLabel.setTypeface(tf);
        opacityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(19));
        opacityLabel.setTextColor(Color.parseColor("#80000000"));
        // The cast drops any fractional part of the saved opacity, so a saved 72.6 reads as "72%".
        opacityLabel.setText(AppUtils.getLocalizedString(Strings.opacity, context) + " " + ((int)RadarSettings.getOpacity(context)) + "%");
        RelativeLayout.LayoutParams tvOpacityParams = (RelativeLayout.LayoutParams)opacityLabel.getLayoutParams();
        tvOpacityParams.leftMargin = DimenUtils.dp(20);
        tvOpacityParams.topMargin = DimenUtils.dp(34);
        tvOpacityParams.height = DimenUtils.dp(40);



        SeekBar sbOpacity = rlSettings.findViewById(ViewIds.opacityBar);
        RelativeLayout.LayoutParams sbOpacityParams = (RelativeLayout.LayoutParams)sbOpacity.getLayoutParams();
        sbOpacityParams.leftMargin = sbOpacityParams.rightMargin = DimenUtils.dp(6.0f);
        sbOpacityParams.topMargin = -DimenUtils.dp(8.0f);
        sbOpacityParams.height = DimenUtils.dp(40);
        // A 0 to 100 range lets the progress value be used directly as a percentage.
        sbOpacity.setMax(100);
        sbOpacity.setProgress((int)RadarSettings.getOpacity(context));
        sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                // There is no fromUser check, so programmatic progress changes also reach
                // setOpacity. The label text comes from RadarSettings.getOpacity, not from i.
                radarModel.setOpacity(seekBar.getContext(), i);
                opacityLabel.setText(AppUtils.getLocalizedString(Strings.opacity, context) + " " + ((int)RadarSettings.getOpacity(context)) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });



        TextView tvMapTypes = rlSettings.findViewById(ViewIds.mapTypesLabel);
        tvMapTypes.setTypeface(tf);
        tvMapTypes.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(19));
        tvMapTypes.setTextColor(Color.parseColor("#80000000"));
        tvMapTypes.setText(AppUtils.getLocalizedString(Strings.mapTypes, context));
        RelativeLayout.LayoutParams tvMapTypesParams = (RelativeLayout.LayoutParams)tvMapTypes.getLayoutParams();
        tvMapTypesParams.leftMargin = DimenUtils.dp(20);
        tvMapTypesParams.topMargin = DimenUtils.dp(22);
        tvMapTypesParams.height = DimenUtils.dp(40);

        ADARainRadarBarMap sbMapTypes = rlSettings.findViewById(ViewIds.mapTypesBar);
        RelativeLayout.LayoutParams sbMapTypesParams = (RelativeLayout.LayoutParams)sbMapTypes.getLayoutParams();
        sbMapTypesParams.leftMargin = sbMapTypesParams.rightMargin = DimenUtils.dp(6);
        sbMapTypesParams.topMargin = DimenUtils.dp(4.3f);
        sbMapTypesParams.height = DimenUtils.dp(36);
        // The width passed in is the screen width minus both side margins. On a 1080 px screen at
        // density 3 that is 1080 − 18 − 18 = 1044 px.
        sbMapTypes.init(context, DimenUtils.screenWidth() - sbMapTypesParams.leftMargin - sbMapTypesParams.rightMargin, this);



        TextView tvColorSchemes = rlSettings.findViewById(ViewIds.colorSchemesLabel);
        tvColorSchemes.setTypeface(tf);
        tvColorSchemes.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(19));
        tvColorSchemes.setTextColor(Color.parseColor("#80000000"));
        tvColorSchemes.setText(AppUtils.getLocalizedString(Strings.colorSchemes, context));
        RelativeLayout.LayoutParams tvColorSchemeParams = (RelativeLayout.LayoutParams)tvColorSchemes.getLayoutParams();
        tvColorSchemeParams.leftMargin = DimenUtils.dp(20);
        tvColorSchemeParams.topMargin = DimenUtils.dp(36);
        tvColorSchemeParams.height = DimenUtils.dp(40);

        ADARainRadarBarSchemes sbSchemes = rlSettings.findViewById(ViewIds.colorSchemesBar);
        RelativeLayout.LayoutParams sbSchemeParams = (RelativeLayout.LayoutParams)sbSchemes.getLayoutParams();
        sbSchemeParams.leftMargin = sbSchemeParams.rightMargin = DimenUtils.dp(6);
        sbSchemeParams.topMargin = DimenUtils.dp(4.3f);
        sbSchemeParams.height = DimenUtils.dp(36);
        // Same width rule as the map-type bar: screen width minus the two 6 dp margins.
        sbSchemes.init(context, DimenUtils.screenWidth() - sbSchemeParams.leftMargin - sbSchemeParams.rightMargin, this);

        ViewGroup bottomBar = rlSettings.findViewById(ViewIds.footerBar);
        RelativeLayout.LayoutParams bottomBarParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        bottomBarParams.topMargin = DimenUtils.dp(40);
        bottomBarParams.bottomMargin = DimenUtils.dp(0);
        bottomBarParams.height = DimenUtils.dp(56);
        bottomBar.setBackgroundColor(Color.parseColor("#0d000000"));
        // Tapping anywhere on the footer bar dismisses the popup.
        bottomBar.setOnClickListener(v->onOverlayClick(v));


        TextView tvVer = rlSettings.findViewById(ViewIds.footerLabel);
        tvVer.setTypeface(tf);
        tvVer.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(18));
        tvVer.setTextColor(Color.parseColor("#32C5FF"));
        tvVer.setText(AppUtils.getLocalizedString(Strings.footer, context));
        tvVer.setGravity(Gravity.CENTER);
        // The −0.7 dp top and +0.7 dp bottom padding nudge the centred text slightly upward.
        tvVer.setPadding(0, -DimenUtils.dp(0.7f), 0, DimenUtils.dp(0.7f));
        RelativeLayout.LayoutParams tvVerParams = (RelativeLayout.LayoutParams)tvVer.getLayoutParams();
        tvVerParams.leftMargin = DimenUtils.dp(0);
        tvVerParams.topMargin = DimenUtils.dp(0);
    }

    private void onSettingsClick(View view)
    {
        overlay.show();
    }
    ImageView layerIcon = null;
    TextView layerLabel = null;
    /**
     * The current layer, 0 to 4, which selects the frame list and the tile template. This 0 is
     * replaced in the constructor and again by onLayerSelected.
     */
    int layerType = 0;

    /**
     * A tap on an already checked row does nothing. Otherwise the first loop checks the tapped
     * row, saves its layer and reloads. The second loop then unchecks every other row. For
     * example, tapping row 3 while row 0 is checked sets layerType to 3, saves it, calls
     * reloadFrames, then unchecks row 0.
     */
    private void onLayerSelected(View v)
    {
        RadioRowView rl = (RadioRowView)v;
        if(rl.isChecked())
            return;

        for(RadioRowView rlI : layerButtons)
        {
            if(rl != rlI)
                continue;
            if(rlI.isChecked())
                continue;

            rl.setChecked(true);
            layerType = rl.layer;
            RadarSettings.setLayerType(v.getContext(), layerType);
            reloadFrames();
        }
        for(RadioRowView rlI : layerButtons)
        {
            if(rl == rlI)
                continue;
            if(!rlI.isChecked())
                continue;
            rlI.setChecked(false);
        }
    }

    /**
     * Java field initializers run before the constructor body, so this listener is already set
     * when setupSettingsPanel later uses it.
     */
    private View.OnClickListener layerClickListener = v -> onLayerSelected(v);

    /**
     * Must run on the main thread. playing is set before start so the first repeat is allowed to
     * advance.
     */
    private void startRadar()
    {
        loadingIndicator.hide();

        playing = true;
        animator.start();
    }

    /**
     * Runs on the worker thread created by startAnimation. If reloadFrames flagged a refresh, it
     * clears the flag first, so only the next start waits, then blocks this thread for 6000 ms.
     * Playback then starts on the main thread.
     */
    private void delayedStart()
    {
        if(radarModel.needsRefresh)
        {
            radarModel.needsRefresh = false;
            SystemClock.sleep(6000L);
        }

        try
        {
            AppUtils.runOnMainThread(() -> startRadar());
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Runs on the main thread once all lists are fetched: it applies the layer UI, then expands
     * the slider.
     */
    private void onFramesLoaded(ArrayList<String> frames)
    {
        try
        {
            applyLayerUi(frames);
            timeSlider.expand();
        }
        catch(Exception ex)
        {

        }
    }


    /**
     * Runs on a background thread. serviceActive is cleared first and set true only when the
     * response is JSON whose "status" equals "active" in any case; a missing status counts as
     * disabled. A null or unparsable response leaves it false. The five fetches fill lists in
     * layer-type order. The radar layer then starts at its newest frame (13 frames gives index
     * 12), keeping the old index when it has two or fewer frames, and other layers start at 0.
     */
    private void loadFrameLists() {
        RadarSettings.serviceActive = false;
        String res = HttpClient.fetchInsecure("http://maps.radar-tiles.example/access.php?app_id=" + RadarSettings.appId + "&v=" + RadarSettings.appVersion);
        if(res != null)
        {
            try
            {
                JSONObject jo = new JSONObject(res);
                RadarSettings.serviceActive = "active".equalsIgnoreCase(jo.has("status") ? jo.getString("status") : "disabled");
            }
            catch (JSONException je)
            {

            }
        }

        fetchFrameList(frameLists.get(0), "tilecache.rainviewer.com/api/maps.json", true);


        fetchFrameList(frameLists.get(1), "maps.radar-tiles.example/satellite.json", false);
        fetchFrameList(frameLists.get(2), "maps.radar-tiles.example/temperature.json", false);
        fetchFrameList(frameLists.get(3), "maps.radar-tiles.example/wind.json", false);
        fetchFrameList(frameLists.get(4), "maps.radar-tiles.example/pressure.json", false);

        ArrayList<String> frames = getCurrentFrames();
        long type = RadarSettings.getLayerType(activity);
        if(type == 0L)
        {
            if(frames.size() > 2)
                frameIndex =  frames.size() - 1;
        }
        else
        {
            frameIndex  = 0;
        }

        // frames is the same live list object held in frameLists, so the main thread sees exactly
        // what the fetch stored.
        AppUtils.runOnMainThread(() -> onFramesLoaded(frames));
    }

    /**
     * Returns immediately; results reach onFramesLoaded later on the main thread.
     */
    void loadFrameListsAsync()
    {
        // network work, kept off the main thread
        AppUtils.runAsync(() -> loadFrameLists());
    }

    /**
     * The url comes without a scheme, and secure chooses the https or http prefix. A response must
     * be a JSON array, whose entries replace the list's contents. A null response, a parse error
     * or any other exception leaves the list empty instead.
     */
    void fetchFrameList(ArrayList<String> frames, String url, boolean secure)
    {
        if(frames == null)
            frames = new ArrayList<String>();

        String strResponse = null;
        if(secure)
        {
            strResponse = HttpClient.fetchSecure("https://" + url);
        }
        else
        {
            strResponse = HttpClient.fetchInsecure("http://" + url);
        }

        if(strResponse == null)
        {
            frames.clear();
            return;
        }

        try
        {
            JSONArray ja = new JSONArray(strResponse);
            frames.clear();

            for(int i =0 ;i<ja.length(); ++i)
            {
                frames.add(ja.getString(i));
            }
        }
        catch (JSONException d)
        {
            frames.clear();
        }
        catch (Exception ex)
        {
            frames.clear();
        }
    }

    /**
     * Safe to call from any thread; the update is posted to the main thread.
     */
    public void setLocation(Location location)
    {
        AppUtils.runOnMainThread(() -> onLocationUpdate(location));
    }

    public void onRefresh()
    {
        reloadFrames();
    }

    /**
     * Clears playing before cancelling so no further repeat advances the frame. Always returns
     * true.
     */
    public boolean stopAnimation()
    {
        playing = false;
        animator.cancel();
        timeSlider.playing = true;
        timeSlider.refresh(activity);
        return true;
    }

    /**
     * Shows the active overlay and, when a refresh is pending, the loading indicator. The wait and
     * the actual start happen off the main thread, so this returns at once and always returns
     * true.
     */
    public boolean startAnimation()
    {
        radarModel.showActiveOverlay();
        if(radarModel.needsRefresh)
            loadingIndicator.show();
        new Thread(() -> delayedStart()).start();
        return true;
    }


    public void dismissOverlay()
    {
        if(overlay!= null)
            overlay.hide();
    }

    /**
     * Does not fetch again; it reuses the lists already loaded and sets needsRefresh so the next
     * startAnimation shows the loader and waits. The index follows the same rule as
     * loadFrameLists, then is clamped. For example, a radar list shrunk to 2 frames with
     * frameIndex 5 gives 5 > 1, so the index becomes 0.
     */
    public void reloadFrames()
    {
        if(radarModel != null)
        {
            radarModel.needsRefresh = true;
            if(animator.isRunning() || animator.isStarted())
                stopAnimation();


            ArrayList<String> frames = getCurrentFrames();
            long type = RadarSettings.getLayerType(activity);
            if(type == 0L)
            {
                if(frames.size() > 2)
                    frameIndex =  frames.size() - 1;
            }
            else
            {
                frameIndex  = 0;
            }

            if(frameIndex > frames.size() - 1)
                frameIndex = 0;

            radarModel.reloadTiles();

            AppUtils.runOnMainThread(() -> applyLayerUi(frames));
        }
    }

    /**
     * Always reports the touch as handled.
     */
    private static boolean onTouch(View view, MotionEvent motionEvent)
    {
        return true;
    }

    /**
     * Posts the location lookup to the main thread, so callers may be on any thread.
     */
    public void refreshLocation()
    {
        AppUtils.runOnMainThread(() -> updateLocation());
    }

    private void onOverlayClick(View view)
    {
        dismissOverlay();
    }

    /**
     * Layer types 0 to 4 map to the list with the same index; any other value falls back to list
     * 0. The live list is returned, not a copy.
     */
    public ArrayList<String> getCurrentFrames()
    {
        switch (layerType)
        {
            case 0:
                return frameLists.get(0);
            case 1:
                return frameLists.get(1);
            case 2:
                return frameLists.get(2);
            case 3:
                return frameLists.get(3);
            case 4:
                return frameLists.get(4);
        }
        return frameLists.get(0);
    }

    /**
     * The radar layer's template uses https or http depending on radarModel.interactive. The other
     * layers have fixed templates, and unknown types fall back to the radar template. The brace
     * placeholders are left for the caller to fill.
     */
    public String getFrameUrlTemplate()
    {
        switch (layerType)
        {
            case 0:
                return radarModel.interactive ?
                        "https://tilecache.rainviewer.com/v2/radar/{time}/512/{z}/{x}/{y}/{layer}/1_1.png" :
                        "http://tilecache.rainviewer.com/v2/radar/{time}/512/{z}/{x}/{y}/{layer}/1_1.png";

            case 1:
                return "http://maps.radar-tiles.example/satellite/{time}/{z}/{x}/{y}/current.png";
            case 2:
                return "http://maps.radar-tiles.example/temperature/{time}/{z}/{x}/{y}/current.png";
            case 3:
                return "http://maps.radar-tiles.example/wind/{time}/{z}/{x}/{y}/current.png";
            case 4:
                return "http://maps.radar-tiles.example/pressure/{time}/{z}/{x}/{y}/current.png";
        }

        return radarModel.interactive ?
                "https://tilecache.rainviewer.com/v2/radar/{time}/512/{z}/{x}/{y}/{layer}/1_1.png" :
                "http://tilecache.rainviewer.com/v2/radar/{time}/512/{z}/{x}/{y}/{layer}/1_1.png";
    }

    /**
     * Cross-fades the current frame into the next, wrapping the last frame into frame 0. At f = 0
     * the opacities are 1 and 0. At f = 0.5 both are about 0.50005. At f = 1 they are exactly 0
     * and 1, because the 0.0001 thresholds pin each end.
     */
    private void updateFrameBlend(Float f)
    {
        int frameIndex2 = frameIndex + 1;
        if(frameIndex2 >= getCurrentFrames().size())
            frameIndex2 = 0;

        float frameOpacity1 = 1f;
        float frameOpacity2 = 1f;
        if(f > .0001f)
            frameOpacity1 = 1f - ((f - .0001f) / .9999f);
        if(f < .9999f)
            frameOpacity2 = f / .9999f;
        radarModel.blendOverlays(frameIndex, frameOpacity1, frameIndex2, frameOpacity2);
    }

    /**
     * The parent receives the panel's root view, and the popup is hosted in container, which
     * defaults to parent. enableCache and enableAutoPlay write static RadarSettings fields at
     * once, so they affect every panel, not just this builder.
     */
    public static class Builder
    {
        protected Activity activity;
        protected ViewGroup parent;
        protected ViewGroup container;
        protected RadarSettings.RadarCallback listener;
        protected boolean showSettings = true;
        protected boolean showRadarBar = true;

        public Builder(Activity activity, ViewGroup parent)
        {
            this.activity = activity;
            this.parent = parent;
        }

        /**
         * Fills in the popup container before constructing, since the constructor uses it to build
         * the popup.
         */
        public IxraRoPanel build()
        {
            if(container == null)
                container = parent;
            return new IxraRoPanel(this);
        }

        public Builder hideRadarBar()
        {
            this.showRadarBar = false;
            return this;
        }

        public Builder hideSettings()
        {
            this.showSettings = false;
            return this;
        }

        public Builder enableCache()
        {
            RadarSettings.cacheEnabled = true;
            return this;
        }

        public Builder setListener(RadarSettings.RadarCallback  cb)
        {
            this.listener = cb;
            return this;
        }

        public Builder setContainer(ViewGroup container)
        {
            this.container = container;
            return this;
        }

        public Builder enableAutoPlay()
        {
            RadarSettings.animationEnabled = true;
            return this;
        }
    }
}
