/*
 * Builds the collapsible playback control strip for a radar overlay and keeps its play/pause icon,
 * hand-drawn progress thumb and time labels in step with the overlay model's frame index and frame
 * times. setup must run first: it stores the model, inflates and sizes the views, computes the
 * track bounds through layoutProgressBar, and then calls refresh, which delegates to
 * updateProgress. Taps on the play/pause button start a very short animation, and only its end
 * listener flips showingPlay and calls the model to resume or pause. expand animates the panel
 * height from zero to 60dp and asks the model's player to update the map padding on each step.
 */
package app.map3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import drawable.GradientBuilder;
import drawable.LayerBuilder;

import app.util2.DateUtils;
import app.util2.DrawableIds;
import app.util2.LayoutIds;
import app.util2.ViewIds;
import app.fonts.FontUtils;
import app.dimen.DimenUtils;
import radar.RadarSettings;
import ixraro.overlay.IxraRoOverlay;

/**
 * Helper class to support animations of the player control panel, manage values, and hook up listeners.
 */
public class PlaybackPanel {

    /**
     * Read only by setup to pick the initial height (60dp or 0); expand sets it to true before
     * animating.
     */
    boolean expanded = false; // whether this section is expanded or not.

    /**
     * Assigned in setup and read by nearly every method for the activity, player, frameIndex,
     * frameTimes and playback calls, so setup must precede them.
     */
    IxraRoOverlay model = null;

    ImageView artworkView = null;
    ImageView playPauseButton = null;
    ImageView shareButton = null;

    /**
     * Three time/AM-PM pairs: current shows the frame at model.frameIndex, middle shows the first
     * frame's time and end shows the last frame's time.
     */
    TextView currentTimeText = null;
    TextView currentAmPmText = null;
    TextView middleTimeText = null;
    TextView middleAmPmText = null;
    TextView endTimeText = null;
    TextView endAmPmText = null;
    SeekBar seekBar = null;

    float sideInset = 10f;
    float barWidth = 10f;

    /**
     * Inflated panel that is added to the caller's layout; its height is driven by setup and the
     * expand animation.
     */
    RelativeLayout rootLayout = null;
    RelativeLayout progressTrack = null;
    RelativeLayout progressThumb = null;
    /**
     * Pixel bounds of the hand-drawn track, filled by layoutProgressBar; setup derives trackWidth
     * from them and updateProgress uses them to place the thumb.
     */
    int trackStartX = 0;
    int trackEndX = 0;
    int trackWidth = 0;

    /**
     * Shared across taps, so its end listener is the single place where playback is toggled.
     */
    AnimatorSet clickAnimation = new AnimatorSet();

    /**
     * A tap while the animation is already started or running is ignored, so one toggle happens
     * per completed animation.
     */
    private void startClickAnimation(View v) {
        if(!clickAnimation.isRunning() && !clickAnimation.isStarted()) {
            clickAnimation.start();
        }
    }

    /**
     * True means the play icon is shown and playback is paused; only the click animation's end
     * listener flips it, and updateProgress redraws the icon from it.
     */
    public volatile boolean showingPlay = true;
    int playIconRes = 0;
    int pauseIconRes = 0;

    /**
     * Called on each frame of the expand animation with the current height in pixels.
     */
    private void onHeightAnimated(ValueAnimator animator) {
        Integer heightVal = (Integer) animator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.height = heightVal;
        rootLayout.requestLayout();

        // Recomputes map padding on every step so the map follows the growing panel rather than
        // jumping at the end.
        model.player.updateMapPadding();
    }

    //formats time nicely for updating elements
    private String formatTime(String millis, Context mContext) {
        Date date = new Date();
        String format = "Z";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String zoneOffset = sdf.format(date);
        // Appending "000" scales the timestamp text by 1000, so "120" becomes "120000"; the offset
        // is the device's current zone in "Z" form, such as "+0530", and the pattern follows the
        // system 24-hour setting.
        return DateUtils.formatTimestamp(millis + "000", zoneOffset, use24HourFormat() ? "HH:mm" : "h:mm", mContext);
    }

    private String formatAmPm(String millis, Context mContext) {
        // In 24-hour mode the AM/PM labels get empty text.
        if(use24HourFormat()) return "";
        Date date = new Date();
        String format = "Z";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String zoneOffset = sdf.format(date);
        return DateUtils.formatTimestamp(millis + "000", zoneOffset, "aa", mContext);
    }

    //layout the generated UI elements
    public void setup(Context mContext, RelativeLayout rl, IxraRoOverlay model) {
        // Stored first because use24HourFormat, called further down, reads model.activity.
        this.model = model;

        //get some layouts and sublayouts
        rootLayout = (RelativeLayout) model.activity.getLayoutInflater().inflate(LayoutIds.playbackPanel, null);
        // Initial size is full width by 60dp; the branch below immediately overrides the height
        // when the panel is collapsed.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(60));
        rootLayout.setLayoutParams(params);
        rl.addView(rootLayout);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);

        //expand or collapse this section
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        if(expanded) {
            rootLayoutParams.height = DimenUtils.dpToPx(60);
        } else {
            rootLayoutParams.height = 0;
        }

        //button backgrounds
        Drawable seekBarBackground = new GradientBuilder().rectangle()
                .solidColor(Color.parseColor("#5D49BE"))
                .rounded().build();
        Drawable labelBackground = new GradientBuilder().rectangle()
                .solidColor(Color.parseColor("#5D49BE"))
                .rounded().build();
        ImageView playbackBar = rootLayout.findViewById(ViewIds.playbackBar);
        RelativeLayout.LayoutParams playbackBarParams = (RelativeLayout.LayoutParams) playbackBar.getLayoutParams();
        playbackBarParams.width = DimenUtils.dpToPx(220);
        playbackBarParams.height = DimenUtils.dpToPx(35);
        playbackBarParams.topMargin = DimenUtils.dpToPx(12);
        playbackBarParams.rightMargin = DimenUtils.dpToPx(3);
        playbackBar.setLayoutParams(playbackBarParams);
        playbackBar.setBackground(seekBarBackground);

        ImageView timeBar = rootLayout.findViewById(ViewIds.timeBar);
        RelativeLayout.LayoutParams timeBarParams = (RelativeLayout.LayoutParams) timeBar.getLayoutParams();
        timeBarParams.width = DimenUtils.dpToPx(109);
        timeBarParams.height = DimenUtils.dpToPx(35);
        timeBarParams.topMargin = DimenUtils.dpToPx(12);
        timeBarParams.leftMargin = DimenUtils.dpToPx(20);
        timeBar.setLayoutParams(timeBarParams);
        timeBar.setBackground(labelBackground);

        barWidth = DimenUtils.dpToPx(108.6f);
        sideInset = DimenUtils.dpToPx(15.3f);

        playPauseButton = rootLayout.findViewById(ViewIds.playPauseButton);
        RelativeLayout.LayoutParams playPauseParams = (RelativeLayout.LayoutParams) playPauseButton.getLayoutParams();
        playPauseParams.width = DimenUtils.dpToPx(48);
        playPauseParams.height = DimenUtils.dpToPx(48);
        playPauseParams.topMargin = DimenUtils.dpToPx(6);
        playPauseParams.leftMargin = DimenUtils.dpToPx(2);
        playPauseButton.setLayoutParams(playPauseParams);

        currentTimeText = rootLayout.findViewById(ViewIds.currentTime);
        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) currentTimeText.getLayoutParams();
        timeParams.topMargin = DimenUtils.dpToPx(16.7f);
        currentTimeText.setLayoutParams(timeParams);

        currentAmPmText = rootLayout.findViewById(ViewIds.currentAmPm);
        RelativeLayout.LayoutParams timeAmPmParams = (RelativeLayout.LayoutParams) currentAmPmText.getLayoutParams();
        timeAmPmParams.topMargin = DimenUtils.dpToPx(20);
        timeAmPmParams.leftMargin = DimenUtils.dpToPx(2);
        // The AM/PM label is empty in 24-hour mode, so its spacing is removed.
        if(use24HourFormat()) {
            timeAmPmParams.leftMargin = DimenUtils.dpToPx(0);
        }
        currentAmPmText.setLayoutParams(timeAmPmParams);

        currentTimeText.setTypeface(FontUtils.getTypeface(mContext));
        currentTimeText.setTextColor(Color.parseColor("#ffffff"));
        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(18));
        // Placeholder text remains until an update with a valid frame index, because the refresh
        // at the end of setup runs with frameIndex -1 and returns before touching labels.
        currentTimeText.setText("00:00");

        currentAmPmText.setTypeface(FontUtils.getTypeface(mContext));
        currentAmPmText.setTextColor(Color.parseColor("#ffffff"));
        currentAmPmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(8));
        currentAmPmText.setText("");

        RelativeLayout timeSpacer1 = rootLayout.findViewById(ViewIds.currentTimeGroup);
        // Reassigning a view's own params triggers a new layout pass without changing any value.
        timeSpacer1.setLayoutParams(timeSpacer1.getLayoutParams());

        middleTimeText = rootLayout.findViewById(ViewIds.middleTime);
        RelativeLayout.LayoutParams middleTimeParams = (RelativeLayout.LayoutParams) middleTimeText.getLayoutParams();
        middleTimeParams.topMargin = DimenUtils.dpToPx(16.7f);
        middleTimeText.setLayoutParams(middleTimeParams);

        middleAmPmText = rootLayout.findViewById(ViewIds.middleAmPm);
        RelativeLayout.LayoutParams middleAmPmParams = (RelativeLayout.LayoutParams) middleAmPmText.getLayoutParams();
        middleAmPmParams.topMargin = DimenUtils.dpToPx(20);
        middleAmPmParams.leftMargin = DimenUtils.dpToPx(2);
        if(use24HourFormat()) {
            middleAmPmParams.leftMargin = DimenUtils.dpToPx(0);
        }
        middleAmPmText.setLayoutParams(middleAmPmParams);

        middleTimeText.setTypeface(FontUtils.getTypeface(mContext));
        middleTimeText.setTextColor(Color.parseColor("#ffffff"));
        middleTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(18));
        middleTimeText.setText("00:00");

        middleAmPmText.setTypeface(FontUtils.getTypeface(mContext));
        middleAmPmText.setTextColor(Color.parseColor("#ffffff"));
        middleAmPmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(8));
        middleAmPmText.setText("");

        RelativeLayout timeSpacer2 = rootLayout.findViewById(ViewIds.middleTimeGroup);
        timeSpacer2.setLayoutParams(timeSpacer2.getLayoutParams());

        endTimeText = rootLayout.findViewById(ViewIds.endTime);
        RelativeLayout.LayoutParams endTimeParams = (RelativeLayout.LayoutParams) endTimeText.getLayoutParams();
        endTimeParams.topMargin = DimenUtils.dpToPx(16.7f);
        endTimeText.setLayoutParams(endTimeParams);

        endAmPmText = rootLayout.findViewById(ViewIds.endAmPm);
        RelativeLayout.LayoutParams endAmPmParams = (RelativeLayout.LayoutParams) endAmPmText.getLayoutParams();
        endAmPmParams.topMargin = DimenUtils.dpToPx(20);
        endAmPmParams.leftMargin = DimenUtils.dpToPx(2);
        if(use24HourFormat()) {
            endAmPmParams.leftMargin = DimenUtils.dpToPx(0);
        }
        endAmPmText.setLayoutParams(endAmPmParams);

        endTimeText.setTypeface(FontUtils.getTypeface(mContext));
        endTimeText.setTextColor(Color.parseColor("#ffffff"));
        endTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(18));
        endTimeText.setText("00:00");

        endAmPmText.setTypeface(FontUtils.getTypeface(mContext));
        endAmPmText.setTextColor(Color.parseColor("#ffffff"));
        endAmPmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(8));
        endAmPmText.setText("");

        RelativeLayout timeSpacer3 = rootLayout.findViewById(ViewIds.endTimeGroup);
        timeSpacer3.setLayoutParams(timeSpacer3.getLayoutParams());

        seekBar = rootLayout.findViewById(ViewIds.seekBar);
        RelativeLayout.LayoutParams seekParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        seekBar.setLayoutParams(seekParams);

        //reset the maximum progress and the frame index, then lay out the bar
        seekBar.setMax(0);
        // With max 0 this sets frameIndex to -1, a value updateProgress treats as having no frame
        // to label.
        model.frameIndex = seekBar.getMax() - 1;

        // Must run before trackWidth is computed on the next line, because it is what sets
        // trackStartX and trackEndX.
        layoutProgressBar();

        //hand rolled seek bar
        trackWidth = trackEndX - trackStartX;
        Drawable progressTrackBackground = new GradientBuilder().rectangle()
                .solidColor(Color.parseColor("#4cFFFFFF"))
                .rounded().build();
        Drawable thumbBackground = new GradientBuilder().size(DimenUtils.dpToPx(16), DimenUtils.dpToPx(16)).rectangle()
                .rounded()
                .solidColor(Color.parseColor("#FA6400"))
                .build();
        Drawable thumbStrokeBackground = new GradientBuilder().rectangle()
                .rounded()
                .solidColor(Color.parseColor("#FFB17D"))
                .build();
        // Stacks the lighter shape first and the orange shape second, with the builder's 2dp
        // inset, for the 16dp thumb.
        LayerDrawable thumb = new LayerBuilder()
                .addLayer(thumbStrokeBackground)
                .addLayer(thumbBackground)
                .inset(DimenUtils.dpToPx(2))
                .build();

        progressTrack = new RelativeLayout(mContext);
        // A 4dp-high track starting at trackStartX and spanning trackWidth pixels; the thumb sits
        // 6dp higher so its 16dp body centres on it.
        RelativeLayout.LayoutParams trackParams = new RelativeLayout.LayoutParams(trackWidth, DimenUtils.dpToPx(4));
        trackParams.leftMargin = trackStartX;
        trackParams.topMargin = DimenUtils.dpToPx(28);
        progressTrack.setLayoutParams(trackParams);
        rootLayout.addView(progressTrack);
        progressTrack.setBackground(progressTrackBackground);

        progressThumb = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(16), DimenUtils.dpToPx(16));
        // Initial mid-track position, replaced by the refresh call below once the views exist.
        thumbParams.leftMargin = trackStartX + (trackWidth / 2);
        thumbParams.topMargin = DimenUtils.dpToPx(22);
        progressThumb.setLayoutParams(thumbParams);
        rootLayout.addView(progressThumb);
        progressThumb.setBackground(thumb);

        Drawable transparentThumb = new GradientBuilder().rectangle()
                .rounded()
                .solidColor(Color.TRANSPARENT)
                .build();

        // The real SeekBar's own thumb and progress drawables are made transparent, so only the
        // hand-drawn track and thumb show position while the SeekBar still holds progress and the
        // listener passed to setSeekListener.
        seekBar.setThumb(transparentThumb);
        seekBar.setProgressDrawable(transparentThumb);

        //set the initial state
        refresh(mContext);

        //short scale animation that runs before playback is toggled
        AnimatorSet a = new AnimatorSet();
        // Scaling to 1 over 10 ms leaves the button's look unchanged and serves as a brief step
        // before the end listener toggles playback.
        a.setDuration(10).playTogether(
                ObjectAnimator.ofFloat(playPauseButton, ImageView.SCALE_X, 1),
                ObjectAnimator.ofFloat(playPauseButton, ImageView.SCALE_Y, 1)
        );
        clickAnimation.playSequentially(a);

        //set the shown icon
        pauseIconRes = DrawableIds.pauseIcon;
        playIconRes = DrawableIds.playIcon;
        // Each completed click animation flips the state, calls the model to resume or pause, and
        // shows the icon for the new state (pause while playing, play while paused).
        clickAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (showingPlay) {
                    showingPlay = false;
                    model.resumePlayback();
                    playPauseButton.setImageResource(pauseIconRes);
                } else {
                    showingPlay = true;
                    model.pausePlayback();
                    playPauseButton.setImageResource(playIconRes);
                }
            }
        });
        //setup click listeners for buttons
        playPauseButton.setOnClickListener((v) -> {
            // Playback is not toggled here; it changes only when the click animation ends.
            startClickAnimation(v);
        });
    }

    //check preference of system
    boolean use24HourFormat() {
        // Reads the system setting through the model's activity, so it fails before setup has
        // stored the model.
        return DateUtils.is24HourFormat(model.activity);
    }

    //lay out the seek bar, different layout for 24 hour, 12 hour
    void layoutProgressBar() {
        // Both branches currently use the same 64dp group width and track end; only the track
        // start differs, 207.2dp for 24-hour and 205.2dp for 12-hour.
        int space = DimenUtils.dpToPx(4);
        int width = 0;
        if(use24HourFormat()) {
            width = DimenUtils.dpToPx(64);
            trackStartX = DimenUtils.dpToPx(207.2f);
            // The track ends 72.3dp before the right screen edge, so its length depends on the
            // device width.
            trackEndX = DimenUtils.screenWidth() - DimenUtils.dpToPx(72.3f);
        } else {
            width = DimenUtils.dpToPx(64);
            trackStartX = DimenUtils.dpToPx(205.2f);
            trackEndX = DimenUtils.screenWidth() - DimenUtils.dpToPx(72.3f);
        }

        RelativeLayout timeSpacer1 = rootLayout.findViewById(ViewIds.currentTimeGroup);
        RelativeLayout.LayoutParams timeSpacer1Params = (RelativeLayout.LayoutParams) timeSpacer1.getLayoutParams();
        timeSpacer1Params.rightMargin = DimenUtils.dpToPx(14);

        // In 12-hour mode the current-time group gets a 6dp left and an 8dp right margin instead
        // of 14dp on the right.
        if(!use24HourFormat()) {
            timeSpacer1Params.leftMargin = DimenUtils.dpToPx(6);
            timeSpacer1Params.rightMargin = DimenUtils.dpToPx(8);
        }

        timeSpacer1.setLayoutParams(timeSpacer1Params);

        RelativeLayout timeSpacer2 = rootLayout.findViewById(ViewIds.middleTimeGroup);
        RelativeLayout.LayoutParams timeSpacer2Params = (RelativeLayout.LayoutParams) timeSpacer2.getLayoutParams();
        // Middle and end groups get a fixed width with 4dp on each side, which keeps both labels
        // the same width whatever their text.
        timeSpacer2Params.width = width;
        timeSpacer2Params.leftMargin = space;
        timeSpacer2Params.rightMargin = space;
        timeSpacer2.setLayoutParams(timeSpacer2Params);

        RelativeLayout timeSpacer3 = rootLayout.findViewById(ViewIds.endTimeGroup);
        RelativeLayout.LayoutParams timeSpacer3Params = (RelativeLayout.LayoutParams) timeSpacer3.getLayoutParams();
        timeSpacer3Params.width = width;
        timeSpacer3Params.leftMargin = space;
        timeSpacer3Params.rightMargin = space;
        timeSpacer3.setLayoutParams(timeSpacer3Params);

        seekBar = rootLayout.findViewById(ViewIds.seekBar);
        RelativeLayout.LayoutParams seekBarParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        seekBar.setLayoutParams(seekBarParams);
    }

    /*
     * Expand the panel
     */
    public void expand() {
        // Set before refresh so the panel's state is already expanded while the icon, thumb and
        // labels are redrawn.
        expanded = true;
        refresh(model.activity);
        // Always animates from 0, so the expansion starts from the collapsed height.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, DimenUtils.dpToPx(60));
        heightAnimator.setDuration(200);
        heightAnimator.addUpdateListener((e) -> PlaybackPanel.this.onHeightAnimated(e));
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // One more padding update after the last frame, so the map padding matches the
                // final 60dp height.
                model.player.updateMapPadding();
            }
        });
        heightAnimator.start();
    }

    /*
     * Set the maximum seek bar value and reset the progress.
     */
    public void setMaxProgress(int value) {
        // The maximum is read back in updateProgress as barMax, the last index the thumb can
        // reach, so it also sets the thumb's step size.
        seekBar.setMax(value);
        seekBar.setProgress(0);
    }

    public void setSeekListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void refresh(Context mContext) {
        // A zero offset makes this a whole-frame update, so the icon, thumb, labels and SeekBar
        // progress are all refreshed.
        updateProgress(mContext, 0);
    }

    /**
     * Update the thumb position and the time labels; the offset is a fraction added to the current frame index.
     */
    public void updateProgress(Context mContext, float newOffset) {
        //drop the offset unless the setting allows it
        if(!RadarSettings.smoothProgress) {
            // With smooth progress off, every call behaves like a whole-frame update and the
            // labels always refresh.
            newOffset = 0;
        }

        //set the current button image state
        if (!showingPlay) {
            // Redrawn on every call, so the icon matches showingPlay even after changes not made
            // through the click listener.
            playPauseButton.setImageResource(pauseIconRes);
        } else {
            playPauseButton.setImageResource(playIconRes);
        }

        //an index past the end of the bar gets no offset
        int index = model.frameIndex;
        // This is the last valid bar position, the last frame's index.
        int barMax = seekBar.getMax();
        // An index at or beyond the last bar position gets no fractional step, so such calls fall
        // through to the label update below.
        if(index >= barMax) newOffset = 0;

        //compute the thumb position
        int xPos = trackStartX - DimenUtils.dpToPx(3);
        // barMax is 0 with one frame or none, and skipping here avoids dividing by zero and leaves
        // the thumb at the start.
        if(barMax != 0) {
            // The thumb's 16dp width is subtracted so it stays inside the track; for example, with
            // trackWidth 300px, 16dp as 48px, barMax 10, index 4 and offset 0.5, it moves 4.5 ×
            // 25.2 = 113.4px, and the compound assignment truncates that to 113.
            xPos += ((float)index + newOffset) * (((float)trackWidth - DimenUtils.dpToPx(16)) / (float)barMax);
        }

        //update the location of the thumb ball
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressThumb.getLayoutParams();
        // The thumb moves only through its left margin; its top margin from setup stays fixed.
        params.leftMargin = xPos;
        progressThumb.setLayoutParams(params);

        //fractional updates only move the thumb
        if(newOffset != 0) return;

        //set the time labels and the seek bar progress
        try {
            // Labels and SeekBar progress change only on whole-frame calls, so during fractional
            // steps they show the last whole frame.
            ArrayList<String> frameTimes = model.frameTimes;

            // A negative index, which setup produces, a missing list or an index past the list
            // leaves the labels and SeekBar progress untouched.
            if(index < 0 || frameTimes == null || index >= frameTimes.size()) return;

            currentTimeText.setText(formatTime(frameTimes.get(index), mContext));
            currentAmPmText.setText(formatAmPm(frameTimes.get(index), mContext));
            // The middle label always shows the first frame's time and the end label the last
            // frame's, whatever frame is current.
            middleTimeText.setText(formatTime(frameTimes.get(0), mContext));
            middleAmPmText.setText(formatAmPm(frameTimes.get(0), mContext));
            endTimeText.setText(formatTime(frameTimes.get(frameTimes.size() - 1), mContext));
            endAmPmText.setText(formatAmPm(frameTimes.get(frameTimes.size() - 1), mContext));

            // Setting progress here may call the listener passed to setSeekListener, so that
            // listener also fires on frame changes made in code.
            seekBar.setProgress(index);
        } catch (Exception ex) {
        }
    }
}
