/*
 * Builds and drives a radar playback bar: a play/pause button, time, AM/PM and date labels, and a
 * seek track drawn by three plain views laid over a SeekBar whose own thumb and progress are
 * transparent. bind must run first; it inflates the layout into the parent, measures the track
 * from the screen width and wires the button. A click runs a short AnimatorSet, and its end
 * toggles paused and starts or stops the session's animation. update places the thumb and sets the
 * progress width from session.frameIndex, the SeekBar's max and an optional fractional offset,
 * then writes that frame's timestamp into the labels. show grows the bar's height from 0 to 58dp.
 */
package app.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import drawable.GradientBuilder;

import radar.RadarSettings;

import app.radar.RadarOverlay;

import app.util2.DateUtils;
import app.util2.DrawableIds;
import app.util2.LayoutIds;
import app.util2.ViewIds;

import app.dimen.DimenUtils;
import app.fonts.FontUtils;

public class PlaybackControls
{
    /**
     * Read only in bind to pick the initial height, 58dp or 0; show sets it to true.
     */
    boolean visible = false;
    RadarOverlay session = null;

    //UI Views
    ImageView playButton = null;
    TextView currentTime = null;
    TextView amPmLabel = null;
    TextView dateLabel = null;
    SeekBar seekBar = null;

    /**
     * Replaced in bind with pixel values converted from 15.3dp and 108.6dp.
     */
    float marginSmall = 10;
    float marginLarge = 10;

    RelativeLayout rootLayout = null;
    /**
     * These three views draw the visible track, progress and thumb, since the SeekBar's own
     * drawables are made transparent in bind.
     */
    RelativeLayout trackBar = null;
    RelativeLayout progressBar = null;
    RelativeLayout thumbView = null;

    // Track geometry
    int trackStart = 0;
    int trackEnd = 0;
    /**
     * Pixel bounds set by layoutSeekBar; trackLength is trackEnd minus trackStart and is computed
     * by bind right after that call, not by layoutSeekBar.
     */
    int trackLength = 0;

    /**
     * Played on each accepted click; its only child is a 10ms scale, and the end listener added in
     * bind flips paused.
     */
    android.animation.AnimatorSet animations = new android.animation.AnimatorSet();
    // True while the radar animation is stopped
    public volatile boolean paused = true;

    //Resources
    int playIcon = 0;
    /**
     * Drawable resource ids, zero until bind fills them.
     */
    int pauseIcon = 0;

    private void onClick(View view) {
        // Clicks while the set is started or running are dropped, so each finished run gives
        // exactly one toggle.
        if (animations.isRunning() || animations.isStarted()) return;

        animations.start();
    }

    /**
     * Update callback for show's ValueAnimator: each animated int becomes the bar's height, and a
     * layout is scheduled on session.radarLoader on every frame.
     */
    private void updateHeight(ValueAnimator valueAnimator) {
        Integer val = (Integer) valueAnimator.getAnimatedValue();
        RelativeLayout.LayoutParams controlsLayoutParams = (RelativeLayout.LayoutParams)rootLayout.getLayoutParams();
        controlsLayoutParams.height = val;
        rootLayout.requestLayout();
        session.radarLoader.scheduleLayout(0);
    }

    /**
     * Formats a frame timestamp string as an upper-case weekday and date line. The zone passed is
     * the device's current offset from SimpleDateFormat pattern Z, such as +0100, and appending
     * "000" multiplies the decimal string by 1000, so "1700000000" becomes "1700000000000".
     */
    private String formatDateUpper(String str, Context ctx)
    {
        Date current = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("Z");
        String timeZone = fmt.format(current);
        String dt = DateUtils.formatTimestamp(str + "000", timeZone, "EEEE, d MMMM", ctx);
        return dt.toUpperCase();
    }

    /**
     * Uses the same zone and scaling as formatDateUpper; the pattern is HH:mm in 24-hour mode and
     * h:mm otherwise, so 13:05 shows as 1:05 and the marker is left to formatAmPm.
     */
    private String formatTime(String str, Context ctx)
    {
        Date current = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("Z");
        String timeZone = fmt.format(current);
        return DateUtils.formatTimestamp(str + "000", timeZone, is24Hour() ? "HH:mm" : "h:mm", ctx);
    }

    /**
     * Returns the AM/PM marker from pattern aa, or an empty string in 24-hour mode so the label
     * stays blank.
     */
    private String formatAmPm(String str, Context ctx)
    {
        if (is24Hour())
            return "";
        Date current = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("Z");
        String timeZone = fmt.format(current);
        return DateUtils.formatTimestamp(str + "000", timeZone, "aa", ctx);
    }

    /**
     * Must run before any other method, since every view field and the track bounds are set here.
     * The inflated bar is added at full width, then its height is set from visible, which starts
     * false, so the bar is 0 high until show.
     */
    public void bind(Context context, RelativeLayout parent, RadarOverlay session)
    {
        this.session = session;
        rootLayout = (RelativeLayout) session.activity.getLayoutInflater().inflate(LayoutIds.playbackControls, null);
        RelativeLayout.LayoutParams layoutp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(58));
        rootLayout.setLayoutParams(layoutp);
        parent.addView(rootLayout);
        //Set background color
        rootLayout.setBackgroundColor(Color.parseColor("#e5ffffff"));
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams)rootLayout.getLayoutParams();
        if (visible)
            rootLayoutParams.height = DimenUtils.dpToPx(58);
        else
            rootLayoutParams.height = 0;
        // play button
        marginLarge = DimenUtils.dpToPx(108.6f);
        marginSmall = DimenUtils.dpToPx(15.3f);
        playButton = rootLayout.findViewById(ViewIds.playButton);
        RelativeLayout.LayoutParams playButtonLayoutParams = (RelativeLayout.LayoutParams)playButton.getLayoutParams();
        playButtonLayoutParams.width = DimenUtils.dpToPx(48);
        playButtonLayoutParams.height = DimenUtils.dpToPx(48);
        playButtonLayoutParams.topMargin = DimenUtils.dpToPx(5.0f);
        playButtonLayoutParams.rightMargin = DimenUtils.dpToPx(18.5f);
        playButton.setLayoutParams(playButtonLayoutParams);

        currentTime = rootLayout.findViewById(ViewIds.timeLabel);
        RelativeLayout.LayoutParams currentTimeLayoutParams = (RelativeLayout.LayoutParams)currentTime.getLayoutParams();
        currentTimeLayoutParams.topMargin = DimenUtils.dpToPx(18.0f);
        currentTime.setLayoutParams(currentTimeLayoutParams);

        amPmLabel = rootLayout.findViewById(ViewIds.amPmLabel);
        RelativeLayout.LayoutParams amPmLabelLayoutParams = (RelativeLayout.LayoutParams)amPmLabel.getLayoutParams();
        amPmLabelLayoutParams.topMargin = DimenUtils.dpToPx(18.0f);
        amPmLabelLayoutParams.leftMargin = DimenUtils.dpToPx(2.0f);
        // In 24-hour mode the marker is empty, so its 2dp gap is dropped too.
        if (is24Hour())
            amPmLabelLayoutParams.leftMargin = DimenUtils.dpToPx(0);
        amPmLabel.setLayoutParams(amPmLabelLayoutParams);

        currentTime.setTypeface(FontUtils.getTypeface(context));
        currentTime.setTextColor(Color.parseColor("#80000000"));
        currentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(16));
        // Placeholder text stays until update finds a frame for session.frameIndex.
        currentTime.setText("00:00");

        amPmLabel.setTypeface(FontUtils.getTypeface(context));
        amPmLabel.setTextColor(Color.parseColor("#80000000"));
        amPmLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(16));
        amPmLabel.setText("");

        dateLabel = rootLayout.findViewById(ViewIds.dateLabel);
        RelativeLayout.LayoutParams dateLabelLayoutParams = (RelativeLayout.LayoutParams)dateLabel.getLayoutParams();
        dateLabelLayoutParams.topMargin = DimenUtils.dpToPx(41.5f);
        dateLabelLayoutParams.leftMargin = DimenUtils.dpToPx(103.0f);
        dateLabelLayoutParams.rightMargin = DimenUtils.dpToPx(103.0f);
        dateLabel.setLayoutParams(dateLabelLayoutParams);
        dateLabel.setTypeface(FontUtils.getTypeface(context));
        dateLabel.setTextColor(Color.parseColor("#80000000"));
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(10));
        dateLabel.setText("00:00");

        seekBar = rootLayout.findViewById(ViewIds.seek_bar);
        RelativeLayout.LayoutParams seekBarLayoutParams = (RelativeLayout.LayoutParams)seekBar.getLayoutParams();
        seekBarLayoutParams.leftMargin = DimenUtils.dpToPx(96.0f);
        seekBarLayoutParams.rightMargin = DimenUtils.dpToPx(96.0f);
        seekBar.setLayoutParams(seekBarLayoutParams);

        // With max 0, frameIndex becomes -1, which update's range check treats as no frame, so the
        // placeholders stay.
        seekBar.setMax(0);
        session.frameIndex = seekBar.getMax() - 1;

        layoutSeekBar();
        // Must follow layoutSeekBar, which sets both bounds; at 1 px per dp on a 600px screen, 600
        // - 103 - 103 gives 394.
        trackLength = trackEnd - trackStart;

        Drawable trackStyle = new GradientBuilder()
                .rectangle()
                .solidColor(Color.parseColor("#26000000"))
                .rounded()
                .build();

        // Children are drawn in the order added: track, then progress, then thumb, so each lies
        // over the one before.
        trackBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams trackBarLayoutParams = new RelativeLayout.LayoutParams(trackLength, DimenUtils.dpToPx(4));
        trackBarLayoutParams.leftMargin = trackStart;
        trackBarLayoutParams.topMargin = DimenUtils.dpToPx(27);
        trackBar.setLayoutParams(trackBarLayoutParams);
        rootLayout.addView(trackBar);
        trackBar.setBackground(trackStyle);

        Drawable progressStyle = new GradientBuilder()
                .rectangle()
                .solidColor(Color.parseColor("#32C5FF"))
                .rounded()
                .build();

        // Starts at full length; update then sets its width so its right end meets the thumb's
        // left edge.
        progressBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(trackLength, DimenUtils.dpToPx(4));
        progressBarLayoutParams.leftMargin = trackStart;
        progressBarLayoutParams.topMargin = DimenUtils.dpToPx(27);
        progressBar.setLayoutParams(progressBarLayoutParams);

        rootLayout.addView(progressBar);
        progressBar.setBackground(progressStyle);

        thumbView = new RelativeLayout(context);
        RelativeLayout.LayoutParams thumbViewLayoutParams = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(22), DimenUtils.dpToPx(22));
        // This middle position is replaced by the refresh call below.
        thumbViewLayoutParams.leftMargin = trackStart + trackLength / 2;
        thumbViewLayoutParams.topMargin = DimenUtils.dpToPx(19);
        thumbView.setLayoutParams(thumbViewLayoutParams);
        rootLayout.addView(thumbView);
        thumbView.setBackgroundResource(DrawableIds.seekThumb);

        Drawable progressDraw = new GradientBuilder()
                .rectangle()
                .rounded()
                .solidColor(Color.TRANSPARENT)
                .build();
        // One transparent drawable serves as both thumb and progress, hiding the SeekBar's own
        // drawing.
        seekBar.setThumb(progressDraw);
        seekBar.setProgressDrawable(progressDraw);

        refresh(context);

        // The scale to 1.0 on both axes only gives the click a timed step; the toggle itself
        // happens when the set ends.
        AnimatorSet as1= new AnimatorSet();
        as1.setDuration(10).playTogether(ObjectAnimator.ofFloat(
                playButton,
                View.SCALE_X,
                1.0f),
                ObjectAnimator.ofFloat(
                playButton,
                View.SCALE_Y,
                1.0f));

        animations.playSequentially(as1);

        pauseIcon = DrawableIds.pause;
        playIcon = DrawableIds.play;

        // paused is written only here; update reads it to pick the icon, so icon and state stay in
        // step.
        animations.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);

                if (paused) {
                    paused = false;
                    session.startLoadingAsync();
                    playButton.setImageResource(pauseIcon);
                }
                else {
                    paused = true;
                    session.stopAnimation();
                    playButton.setImageResource(playIcon);
                }
            }
        });

        playButton.setOnClickListener(view -> onClick(view));
    }

    boolean is24Hour()
    {
        return DateUtils.is24HourFormat(session.activity);
    }

    /**
     * Sets the track to run from 103dp to 103dp short of the screen's right edge and the indicator
     * panel to 96dp wide. Callers must recompute trackLength afterwards, as bind does.
     */
    void layoutSeekBar()
    {
        trackStart = DimenUtils.dpToPx(103.0f);
        trackEnd = DimenUtils.screenWidth() - DimenUtils.dpToPx(103.0f);

        RelativeLayout.LayoutParams indicatorLayoutParams = null;

        RelativeLayout indicatorPanel = rootLayout.findViewById(ViewIds.indicatorPanel);
        indicatorLayoutParams = (RelativeLayout.LayoutParams)indicatorPanel.getLayoutParams();
        indicatorLayoutParams.width = DimenUtils.dpToPx(96.0f);
        indicatorPanel.setLayoutParams(indicatorLayoutParams);

        RelativeLayout.LayoutParams seekBarLayoutParams = null;

        seekBar = rootLayout.findViewById(ViewIds.seek_bar);
        seekBarLayoutParams = (RelativeLayout.LayoutParams)seekBar.getLayoutParams();

        seekBar.setLayoutParams(seekBarLayoutParams);
    }

    /**
     * Refreshes first so labels and thumb are current before the bar opens, then animates the
     * height from 0 to 58dp over 200ms through updateHeight; the end listener schedules one more
     * layout after the last frame.
     */
    public void show()
    {
        visible = true;
        refresh(session.activity);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, DimenUtils.dpToPx(58));
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(valueAnim -> updateHeight(valueAnim));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                session.radarLoader.scheduleLayout(0);
            }
        });
        valueAnimator.start();
    }

    /**
     * max is the last frame's index, so index should lie in 0..max.
     */
    public void setProgressValues(int max, int index)
    {
        // update divides the track into this many steps, so the thumb moves only at the next
        // update or refresh.
        seekBar.setMax(max);
        seekBar.setProgress(index);
        seekBar.invalidate();
    }

    public void setSeekListener(SeekBar.OnSeekBarChangeListener listener)
    {
        // setProgress calls from update and setProgressValues also reach this listener, with
        // fromUser false.
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void refresh(Context context)
    {
        // A zero offset puts the thumb exactly on the frame's step.
        update(context, 0.0f);
    }

    /**
     * seekOffset is added to the frame index as a fractional step. The thumb's left edge is
     * trackStart - 3dp plus (index + offset) steps of (trackLength - 27dp) / max. At 1 px per dp
     * with trackLength 394, max 10, index 5 and offset 0.5: 100 + 5.5 * 36.7 = 301.85, cast to
     * 301.
     */
    public void update(Context context, float seekOffset)
    {
        if (!RadarSettings.smoothProgress)
            seekOffset = 0.0f;
        if (!paused)
            playButton.setImageResource(pauseIcon);
        else
            playButton.setImageResource(playIcon);

        int index = session.frameIndex;
        int trackPos = trackStart - DimenUtils.dpToPx(3.0f);
        int maxValue = seekBar.getMax();
        // The fractional offset only applies while a next frame lies inside the seek range
        float frameOffset = index < maxValue ? seekOffset : 0.0f;
        // A single frame or none (max 0) gives maxValue 0. This guard avoids dividing by zero and
        // keeps the thumb at the start.
        if (maxValue != 0)
        {
            float basePlusOffset = index + frameOffset;
            float maxCount = maxValue;
            float trackMaxSize = DimenUtils.dpToPx(27f);
            // At index max the thumb's left edge is trackEnd - 30dp, so the 22dp thumb ends 8dp
            // before trackEnd.
            float trackSize = trackLength - trackMaxSize;
            trackPos = (int)(trackPos + basePlusOffset * (trackSize / maxCount));
        }
        RelativeLayout.LayoutParams thumbViewLayoutParams = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();

        thumbViewLayoutParams.leftMargin = trackPos;
        thumbView.setLayoutParams(thumbViewLayoutParams);

        RelativeLayout.LayoutParams progressBarLayoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();

        // 103dp equals trackStart, so the width reaches the thumb's left edge: 301 - 103 gives
        // 198. At index 0 it would be -3dp, so it is clamped to 0.
        int progressWidth = trackPos - DimenUtils.dpToPx(103);
        if (progressWidth < 0)
            progressWidth = 0;
        progressBarLayoutParams.width = progressWidth;
        progressBar.setLayoutParams(progressBarLayoutParams);

        try {
            ArrayList<String> frames = session.getCurrentFrames();

            // frameIndex is -1 after bind and may lie past the current frame list; then the labels
            // keep their last text.
            if (index < 0 || frames == null || index >= frames.size()) return;

            currentTime.setText(formatTime(frames.get(index), context));
            amPmLabel.setText(formatAmPm(frames.get(index), context));
            dateLabel.setText(formatDateUpper(frames.get(index), context));

            // Runs only after the range check, so the SeekBar moves only for a frame that exists.
            seekBar.setProgress(index);
        }
        catch (Exception ex)
        {
        }
    }
}
