/*
 * Builds and runs a radar overlay inside a host view group, and lets the user play through radar
 * frames over time. The constructor inflates the layout, adds the radar image, an optional play
 * button, a loading overlay, a timeline with a seek bar and an options popup, then starts a
 * background fetch of frame times. When the fetch ends, the list is stored on the main thread,
 * frameIndex is set to the newest frame and the RadarOverlayController shows it. During playback
 * one repeating ValueAnimator advances frameIndex on each repeat and, when animation is enabled,
 * cross-fades the current and next frames on each update. frameTimes, frameIndex and playing are
 * shared by the animator callbacks, the seek bar and the pause and resume methods.
 */
package ixraro.overlay;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.location.LocationUtils;
import app.map3.LegendImageView;
import app.map3.LoadingOverlay;
import app.map3.PlaybackPanel;
import app.map3.RadarOverlayController;
import app.util2.AppUtils;
import app.util2.DrawableIds;
import app.util2.LayoutIds;
import app.util2.Logger;
import app.util2.ViewIds;

import com.lib.ada.ADAIxraRo.v1.internal.ADAIxraRoBarButtons;

import radar.RadarSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.dimen.DimenUtils;

import popup.InfoPopup;

import popupevents.InfoPopupListener;

import app.fonts.FontUtils;

import net.HttpClient;

/**
 * Each instance owns one set of overlay views in its parent, plus one animator and one options
 * popup. Public fields are read and written by the controller, timeline and bar buttons that
 * receive this instance.
 */
public class IxraRoOverlay {

    public Activity activity;

    public RelativeLayout root;
    public RelativeLayout touchLayer;
    public RelativeLayout timelineLayer;
    public ImageView legendImage;
    public RelativeLayout controlsLayer;
    public FrameLayout frameContainer;

    /**
     * Created in code rather than taken from the layout, and added after the inflated layers.
     * RelativeLayout draws later children on top, so this image sits above them.
     */
    public LegendImageView radarImage;
    /**
     * Gets this overlay and the builder's autoStart flag in onCreate, and is then driven by frame
     * index through showOverlay, setActiveOverlay and onPageScrolled.
     */
    public RadarOverlayController player;


    protected ViewGroup parent;

    protected InfoPopup panel = null;
    protected RadarSettings.RadarCallback listener;
    protected ViewGroup panelContainer;

    protected LoadingOverlay loader = null;
    protected PlaybackPanel timeline = null;
    /**
     * Index into frameTimes of the frame being shown. The seek and repeat callbacks wrap it to 0
     * when it reaches the list size, and a load of more than two frames moves it to the last
     * index.
     */
    public int frameIndex = 0;
    /**
     * Replaced only on the main thread at the end of loadFrameList. Its size sets the timeline
     * maximum and the wrap point for frameIndex.
     */
    public ArrayList<String> frameTimes = new ArrayList<>();

    /**
     * Runs from 0 to 1 on every cycle. The value is the cross-fade fraction, and each restart
     * advances to the next frame.
     */
    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    /**
     * Set true by startPlayback and false by pausePlayback. The repeat callback returns early
     * while it is false, so frames advance only during playback.
     */
    volatile boolean playing = false;

    /**
     * Filled by setupPanel with the seven legend-type options. onOptionClicked loops over it so
     * that only the clicked option stays checked.
     */
    protected ArrayList<CheckedTextView> optionViews = new ArrayList<>(7);

    /**
     * Collects the activity, parent, flags, listener and options container for the private
     * constructor. enableLegend and enableAnimation write static RadarSettings fields, so they
     * take effect at once for every overlay, not just the one being built.
     */
    public static class Builder {
        protected Activity act;
        protected ViewGroup rootGroup;
        protected boolean autoStart = true;
        protected boolean showPlayButton = true;
        protected RadarSettings.RadarCallback listener;
        protected ViewGroup container;

        /**
         * Constructor
         * @param act Activity to show UI
         * @param parent Receives primary radar UI
         */
        public Builder(Activity act, ViewGroup parent){
            this.act = act;
            this.rootGroup = parent;
        }
        public Builder disableAutoStart(){
            this.autoStart = false;
            return this;
        }
        public Builder hideOverlayButton(){
            this.showPlayButton = false;
            return this;
        }

        /**
         * Enable the legend
         * @return Builder instance
         */
        public Builder enableLegend(){
            RadarSettings.legendEnabled = true;
            return this;
        }

        /**
         * Enable animation
         * @return Builder instance
         */
        public Builder enableAnimation(){
            // Must be called before build: the constructor reads this flag only once, when it
            // decides whether to attach the frame cross-fade listener.
            RadarSettings.animationEnabled = true;
            return this;
        }

        /**
         * Container to receive Options panel
         * @param panelContainer Receives the Options panel
         * @return Builder instance
         */
        public Builder setContainer(ViewGroup panelContainer){
            this.container = panelContainer;
            return this;
        }

        /**
         * Set the receiver of panel event callbacks
         * @param listener Receiver of panel event callbacks
         * @return Builder instance
         */
        public Builder setListener(RadarSettings.RadarCallback listener){
            this.listener = listener;
            return this;
        }
        public IxraRoOverlay build(){
            // If container is not set, use parent as container for new overlay's Options panel
            if (container == null) container = rootGroup;
            return new IxraRoOverlay(this);
        }
    }



    ////////////////////////////////////////////////////////
    //
    // Constructor
    //

    private IxraRoOverlay(final Builder builder) {
        activity = builder.act;
        parent = builder.rootGroup;
        panelContainer = builder.container;
        listener = builder.listener;

        // Runs before the first dp() conversion, which the constructor and setupPanel use for
        // every size and margin.
        DimenUtils.init(activity);
        // Inflating with a null root drops the layout's own root params, so full-size params are
        // set explicitly before the view is added to the parent.
        root = (RelativeLayout) activity.getLayoutInflater().inflate(LayoutIds.radar_overlay, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
        parent.addView(root);

        touchLayer = (RelativeLayout) root.findViewById(ViewIds.touch_layer);
        final RelativeLayout.LayoutParams touchParams = (RelativeLayout.LayoutParams) touchLayer.getLayoutParams();
        touchLayer.setLayoutParams(touchParams);
        // Returning true for every event consumes touches on this layer, so they never reach views
        // beneath it.
        touchLayer.setOnTouchListener((v, event) -> consumeTouch(v, event));

        timelineLayer = (RelativeLayout) touchLayer.findViewById(ViewIds.timeline_layer);
        final RelativeLayout.LayoutParams timelineParams = (RelativeLayout.LayoutParams) timelineLayer.getLayoutParams();
        timelineLayer.setLayoutParams(timelineParams);

        legendImage = (ImageView) root.findViewById(ViewIds.legend_image);
        final RelativeLayout.LayoutParams legendParams = (RelativeLayout.LayoutParams) legendImage.getLayoutParams();
        legendImage.setLayoutParams(legendParams);

        controlsLayer = (RelativeLayout) root.findViewById(ViewIds.controls_layer);
        final RelativeLayout.LayoutParams controlParams = (RelativeLayout.LayoutParams) controlsLayer.getLayoutParams();
        controlsLayer.setLayoutParams(controlParams);

        frameContainer = (FrameLayout) root.findViewById(ViewIds.frame_container);
        final RelativeLayout.LayoutParams frameContainerParams = (RelativeLayout.LayoutParams) frameContainer.getLayoutParams();
        frameContainer.setLayoutParams(frameContainerParams);

        player = new RadarOverlayController();
        // autoStart from the builder decides how the controller begins. Playback itself starts
        // only through resumePlayback.
        player.onCreate(this, builder.autoStart);

        radarImage = new LegendImageView(activity);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageParams.leftMargin = imageParams.rightMargin = DimenUtils.dp(2.5f);
        imageParams.topMargin = DimenUtils.dp(7.4f);
        radarImage.setLayoutParams(imageParams);
        radarImage.setAdjustViewBounds(true);
        radarImage.setCropToPadding(true);
        radarImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(radarImage);
        radarImage.setLegendIcon(activity);

        // The generated id goes on radarImage so that the BELOW rule can place the play button
        // under it. Clicking the button opens the options panel.
        if (builder.showPlayButton){
            int id = AppUtils.generateViewId();
            radarImage.setId(id);
            ImageView playBtn= new ImageView(activity);
            RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DimenUtils.dp(34f));
            viewParams.leftMargin = DimenUtils.dp(4f);
            viewParams.topMargin = DimenUtils.dp(9f);
            viewParams.addRule(RelativeLayout.BELOW, id);
            playBtn.setImageResource(DrawableIds.radar_button);
            playBtn.setLayoutParams(viewParams);
            root.addView(playBtn);
            playBtn.setOnClickListener(this::onPlayButtonClick);
            playBtn.setSoundEffectsEnabled(false);
        }

        // The loader is shown by resumePlayback while overlays are visible and hidden by
        // startPlayback.
        loader = new LoadingOverlay();
        loader.attach(activity, root);

        timeline = new PlaybackPanel();
        timeline.setup(activity, timelineLayer, this);
        timeline.setSeekListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress changes, such as timeline refreshes, are ignored so they
                // don't start a pause-and-seek.
                if (!fromUser) return;

                // If playing, pause it
                if (animator.isRunning() || animator.isStarted()) {
                    pausePlayback();
                }

                // The timeline maximum is size minus 1, so with 10 frames progress runs 0 to 9 and
                // maps directly. A progress of 10 or more wraps to 0, and with an empty list the
                // index stays 0.
                frameIndex = progress;
                if (frameIndex >= frameTimes.size())
                    frameIndex = 0;
                timeline.refresh(seekBar.getContext());
                player.showOverlay(frameIndex);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // A 300 ms linear cycle that restarts forever, so the repeat callback advances one frame
        // every 300 ms and the fade value grows evenly within each frame.
        animator.setDuration(300L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.removeAllListeners();
        // The update listener is attached only if animation was enabled at construction. Enabling
        // it later does not add cross-fading to this overlay.
        if (RadarSettings.animationEnabled)
            animator.addUpdateListener(IxraRoOverlay.this::onAnimationUpdate);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // A repeat can arrive while paused, so the index advances only while playing is
                // true.
                if (!playing) return;
                frameIndex += 1;
                if (frameIndex >= frameTimes.size()) {
                    frameIndex = 0;
                }
                // With animation enabled, onAnimationUpdate moves the timeline and frames on every
                // update. Without it, nothing else updates the view, so this callback refreshes
                // the timeline and shows the new frame itself.
                if (!RadarSettings.animationEnabled) {
                    timeline.refresh(activity);
                    player.showOverlay(frameIndex);
                    player.showOverlay(frameIndex);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        // Create Options panel view
        panel = new InfoPopup.InfoPopupBuilder(activity, panelContainer).setListener(new InfoPopupListener() {
            @Override
            public void onShown(InfoPopup popup) {
                if (listener != null)
                    // Notify if Options panel shown
                    listener.onPanelShown();
            }

            @Override
            public void onContentCreated(final ViewGroup container) {
                super.onContentCreated(container);

                // Inflated with no parent and then added, so addView assigns default params.
                // getLayoutParams must come after addView, and the cast needs the popup container
                // to be a RelativeLayout.
                View v = activity.getLayoutInflater().inflate(LayoutIds.options_panel, null);
                container.addView(v);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, ViewIds.panel_header);
                // The negative top margin pulls the options layout 29.3 dp up so it overlaps the
                // bottom of the header.
                params.topMargin = -DimenUtils.dp(29.3F);
                setupPanel(container);
            }

            @Override
            public void onHidden(InfoPopup popup) {
                if (listener != null)
                    // Optional observation that Options panel is hidden
                    listener.onPanelHidden();
            }

            @Override
            public void onDismissed(InfoPopup popup) {
                if (listener != null)
                    // Notify if Options panel dismissed
                    listener.onPanelDismissed();
            }
        }).build();

        // The listener receives the overlay before any frames have loaded, so at this point
        // frameTimes is still empty.
        if (listener != null)
            // Optional callback to receive controller reference for selective invocation
            listener.onOverlayCreated(this);

        // Fetch list of frame times from radar provider
        loadFramesAsync();

    } // End constructor

    ////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////
    //
    // Internal helpers
    //

    /**
     * Add UI controls to the Options panel UI
     *
     * @param pnl Instance of a ViewGroup that holds the panel XML layout
     */
    private void setupPanel(final ViewGroup pnl) {
        // Every id looked up here must exist in the options layout, and each view's params must be
        // RelativeLayout params. Sizes are set by editing the existing params objects in place.
        final Context con = pnl.getContext();
        CheckedTextView v;
        RelativeLayout.LayoutParams p;

        // Radar option selection
        v = (CheckedTextView) pnl.findViewById(ViewIds.frame_option_1);
        optionViews.add(v);
        v = (CheckedTextView) pnl.findViewById(ViewIds.frame_option_2);
        optionViews.add(v);
        v = (CheckedTextView) pnl.findViewById(ViewIds.frame_option_3);
        optionViews.add(v);
        v = (CheckedTextView) pnl.findViewById(ViewIds.frame_option_4);
        optionViews.add(v);
        v = (CheckedTextView) pnl.findViewById(ViewIds.frame_option_5);
        optionViews.add(v);
        v = (CheckedTextView) pnl.findViewById(ViewIds.frame_option_6);
        optionViews.add(v);
        v = (CheckedTextView) pnl.findViewById(ViewIds.frame_option_7);
        optionViews.add(v);
        for (CheckedTextView ctv : optionViews) {
            this.styleOption(con, ctv);
        }

        Typeface tf = FontUtils.getTitleTypeface(con);

        // Opacity title
        TextView txt = (TextView) pnl.findViewById(ViewIds.opacity_title);  // Opacity
        txt.setTypeface(tf);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(20.0f));
        txt.setTextColor(Color.parseColor("#000000"));
        RelativeLayout.LayoutParams tlp = (RelativeLayout.LayoutParams) txt.getLayoutParams();
        tlp.leftMargin = DimenUtils.dp(16.0f);
        tlp.bottomMargin = -DimenUtils.dp(3.9f);
        tlp.height = DimenUtils.dp(40.0f);

        // Divider above SeekBar
        View rl = pnl.findViewById(ViewIds.opacity_divider);
        p = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        p.bottomMargin = DimenUtils.dp(7.9f);
        p.height = DimenUtils.dp(1.0f);

        // Opacity SeekBar
        SeekBar seek = (SeekBar) pnl.findViewById(ViewIds.opacity_seek_bar);  // Seek bar
        p = (RelativeLayout.LayoutParams) seek.getLayoutParams();
        p.leftMargin = p.rightMargin = DimenUtils.dp(6.0f);
        p.bottomMargin = DimenUtils.dp(8.9f);
        p.height = DimenUtils.dp(40.0f);
        // The stored opacity is truncated to an int on a 0 to 100 scale. The listener is attached
        // after setProgress, so setting the initial value does not report it back to the player.
        seek.setMax(100);
        seek.setProgress((int) RadarSettings.getOpacity(con));
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is forwarded, whether from the user or from code, so the player
                // always follows the bar.
                player.onOpacityChanged(seekBar.getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Current time
        txt = (TextView) pnl.findViewById(ViewIds.time_label);  // Label for current time
        txt.setTypeface(tf);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(20.0f));
        txt.setTextColor(Color.parseColor("#000000"));
        tlp = (RelativeLayout.LayoutParams) txt.getLayoutParams();
        tlp.leftMargin = DimenUtils.dp(16.0f);
        tlp.bottomMargin = -DimenUtils.dp(7.0f);
        tlp.height = DimenUtils.dp(40.0f);

        // Divider above buttons
        rl = pnl.findViewById(ViewIds.buttons_divider);
        p = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        p.bottomMargin = DimenUtils.dp(7.9f);
        p.height = DimenUtils.dp(1.0f);

        // Bottom buttons
        ADAIxraRoBarButtons buttons = (ADAIxraRoBarButtons) pnl.findViewById(ViewIds.bar_buttons);
        p = (RelativeLayout.LayoutParams) buttons.getLayoutParams();
        p.leftMargin = p.rightMargin = DimenUtils.dp(9.0f);
        p.bottomMargin = DimenUtils.dp(21.0f);
        p.height = DimenUtils.dp(32.0f);
        // The width available to the buttons is the screen width minus both side margins. For
        // example, if dp(9.0f) is 27 px, a 1080 px screen gives 1080 - 27 - 27 = 1026.
        int barWidth = DimenUtils.screenWidth() - p.leftMargin - p.rightMargin;
        buttons.setup(con, barWidth, this);

        // Version
        txt = (TextView) pnl.findViewById(ViewIds.version_label);  // Label for version
        txt.setTypeface(tf);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(20.0f));
        txt.setTextColor(Color.parseColor("#000000"));
        tlp = (RelativeLayout.LayoutParams) txt.getLayoutParams();
        tlp.leftMargin = DimenUtils.dp(16.0f);
        tlp.bottomMargin = DimenUtils.dp(3.6f);
        tlp.height = DimenUtils.dp(40.0f);
    }

    /**
     * playing is set before the animator starts, so the first repeat already advances the frame.
     */
    private void startPlayback() {
        loader.hide();
        playing = true;

        // Start the timer
        animator.start();
    }

    /**
     * Runs on the thread started by resumePlayback, so the four-second sleep does not hold up the
     * main thread. The sleep happens only when overlays were visible, and it clears that flag
     * first. The start is then posted to the main thread, where the animator and views live.
     */
    private void delayedStart() {
        if (player.overlaysVisible) {
            player.overlaysVisible = false;
            SystemClock.sleep(4000L);
        }
        try {
            AppUtils.runOnMainThread(IxraRoOverlay.this::startPlayback);
        } catch (Exception ignored) {
        }
    }

    /**
     * With 12 frames the seek maximum becomes 11. With an empty list the maximum is left
     * unchanged, but the timeline still expands and frameIndex is still shown. Any exception is
     * logged rather than thrown.
     */
    private void showLatestFrame() {
        try {
            if (frameTimes.size() > 0)
                timeline.setMaxProgress(frameTimes.size() - 1);
            timeline.expand();
            player.addTileOverlays();

            // Display the current frame
            player.setActiveOverlay(frameIndex, true);
        } catch (Exception ex) {
            Logger.logError("e:" + ex.getLocalizedMessage());
        }
    }

    /**
     * Runs through runAsync, off the main thread. Any parse failure leaves the list empty. The
     * finally block always posts the handoff, so showLatestFrame runs even after a failed fetch.
     */
    private void loadFrameList() {
        String json;
        json = HttpClient.fetchSecure("https://tilecache.rainviewer.com/api/maps.json");

        // The list is read here, and handed over on the main thread, where the animator and the
        // seek bar read frameTimes and frameIndex.
        ArrayList<String> loaded = new ArrayList<>();
        try {
            try {
                JSONArray times = new JSONArray(json);
                for (int i = 0; i < times.length(); i++) {
                    loaded.add(times.getString(i));
                }
                // Only lists with three or more entries are saved to settings, and the raw
                // response text is saved as is.
                if (loaded.size() > 2)
                    RadarSettings.saveFrameList(activity, json);
            } catch (JSONException jse) {
                loaded.clear();
            } catch (Exception ex) {
                loaded.clear();
            }
        } finally {
            AppUtils.runOnMainThread(() -> {
                this.frameTimes.clear();
                this.frameTimes.addAll(loaded);
                // With 13 entries frameIndex becomes 12, the newest frame. With two or fewer, the
                // previous index is kept.
                if (frameTimes.size() > 2)
                    frameIndex = frameTimes.size() - 1;
                showLatestFrame();
            });
        }
    }

    /**
     * Consume all touch events on the touch layer
     *
     * @return true
     */
    private static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    /**
     * Clicking on radar icon shows the Options panel.
     */
    private void onPlayButtonClick(final View v) {
        IxraRoOverlay.this.showPanel();
    }

    /**
     * Callback to update UI when animation value is ready
     */
    private void onAnimationUpdate(final ValueAnimator va) {
        // Example: at 0.25 the current frame is at 1 and the next at 0.5. At 0.75 the current is
        // at 0.5 and the next at 1. So the next frame fades in during the first half and the
        // current fades out in the second, before the repeat advances the index. With 5 frames,
        // index 4 pairs with 0.
        Float alpha = (Float) va.getAnimatedValue();
        timeline.updateProgress(activity, alpha);

        int nextPos = frameIndex + 1;
        if (nextPos >= frameTimes.size()) {
            nextPos = 0;
        }

        float firstOpac;
        float secondOpac;

        if (alpha > 0.5f)
            firstOpac = 2 - alpha * 2;
        else
            firstOpac = 1;

        if (alpha < 0.5f)
            secondOpac = alpha * 2;
        else
            secondOpac = 1;
        player.onPageScrolled(frameIndex, firstOpac, nextPos, secondOpac);
    }

    /**
     * Handle clicks on the options that select the legend type (colour scheme).
     *
     * @param v The View that was clicked
     */
    private void onOptionClicked(final View v) {
        // Clicking an option that is already checked does nothing, so one option always stays
        // selected. Otherwise the new legend type is saved and tiles are refreshed before the
        // other options are unchecked.
        CheckedTextView ctv = (CheckedTextView) v;
        // Toggle behavior -- if was checked then ignore click
        if (ctv.isChecked())
            return;
        for (CheckedTextView check : optionViews) {
            if (ctv == check) {
                if (check.isChecked())
                    return;
                ctv.setChecked(true);
                // Save newly selected legend type
                RadarSettings.setLegendType(v.getContext(), Long.parseLong(check.getTag().toString()));

                onFrameSelected();
            }
        }
        // Loop again to turn off all but the selected option
        for (CheckedTextView check : optionViews) {
            if (ctv == check)
                continue;
            if (check.isChecked())
                check.setChecked(false);
        }
    }

    /**
     * Called by {@link #updateLocationAsync} on the main thread.
     */
    private void updateLocation() {
        // When a listener is set, its location is passed on as returned, without falling back to
        // the last known location.
        Location loc;
        if (listener != null)
            // Give host application a chance to provide the location via a callback
            loc = listener.getLocation();
        else
            loc = LocationUtils.getBestLastKnownLocation(activity);

        player.onLocationChanged(loc);
    }

    /**
     * Sets the configuration for each of the legend type options
     */
    private void styleOption(final Context con, final CheckedTextView check) {
        final Typeface tf = FontUtils.getTypeface(con);
        check.setTypeface(tf);
        check.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(16.0f));
        check.setTextColor(Color.parseColor("#000000"));
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) check.getLayoutParams();
        p.leftMargin = DimenUtils.dp(21.0f);
        p.rightMargin = DimenUtils.dp(13.0f);
        p.height = DimenUtils.dp(48.0f);
        // Instance field initializers run before the constructor body, so optionClickListener is
        // already set here even though it is declared below.
        check.setOnClickListener(this.optionClickListener);
        check.setSoundEffectsEnabled(false);

        String tag = check.getTag().toString();
        // The option whose tag equals the saved legend type starts out checked.
        long legendType = RadarSettings.getLegendType(con);
        if (Long.parseLong(tag) == legendType)
            check.setChecked(true);
    }

    private View.OnClickListener optionClickListener = this::onOptionClicked;
    ////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////
    //
    // Public API
    //

    /**
     * Make Options panel visible
     */
    public void showPanel(){
        if (panel != null)
            panel.show();
    }

    /**
     * Refresh the overlay tiles
     */
    public void onFrameSelected(){
        // Also called after the legend type changes, so the tiles are redrawn in the new colour
        // scheme.
        if (player != null)
            player.refreshTiles();
    }

    /**
     * Pass the current location to the player on the main thread
     */
    public void updateLocationAsync(){
        AppUtils.runOnMainThread(this::updateLocation);
    }

    /**
     * Close Options panel
     */
    public void hidePanel(){
        if (panel != null)
            panel.dismiss();
    }

    /**
     * Notify if Options panel is currently visible
     * @return true if panel is currently visible, false if hidden
     */
    public boolean isPanelShowing(){
        // Reads panel without a null check, unlike showPanel and hidePanel.
        return panel.isShowing();
    }

    /**
     * Invoke animation pause action
     * @return true
     */
    public boolean pausePlayback() {
        // playing is cleared before the cancel, so a repeat callback arriving in between does not
        // advance the frame. The timeline then switches to show its play state.
        playing = false;
        animator.cancel();

        timeline.showingPlay = true;
        timeline.refresh(activity);
        return true;
    }

    /**
     * Invoke animation resume action
     * @return true
     */
    public boolean resumePlayback() {
        // The loader is shown only while overlays are visible, which is also when delayedStart
        // waits. The start runs on a new thread because delayedStart may sleep.
        player.showAllOverlays();
        if (player.overlaysVisible)
            loader.show();
        new Thread(this::delayedStart).start();
        return true;
    }

    void loadFramesAsync(){
        // Loads the frame list off the main thread. When the load finishes, the frame list and
        // index are updated and the newest frame is shown on the main thread.
        AppUtils.runAsync(this::loadFrameList);
    }
    ////////////////////////////////////////////////////////

}
