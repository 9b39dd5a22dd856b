/*
 * Builds a timeline bar that is added to the map layout and shows the current radar frame. A
 * hidden SeekBar holds the frame value and listener, while custom track, fill and thumb views draw
 * the bar and labels show the frame's time and date. Each update reads controller.frameIndex and
 * controller.getCurrentFrames(). A tap on the play button runs a short animation set, and its end
 * listener switches the controller's animation on or off. expand() grows the panel from zero
 * height and keeps the radar padding in step. init must run first, because every view field is
 * null until then.
 */
package app.media;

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

import app.ixraro.IxraRoPanel;

import app.util2.DateUtils;
import app.util2.DrawableIds;
import app.util2.LayoutIds;
import app.util2.ViewIds;

import radar.RadarSettings;

import drawable.GradientBuilder;

import app.dimen.DimenUtils;

import app.fonts.FontUtils;

public class TimelinePanel {

    boolean expanded = false;
    IxraRoPanel controller = null;
    ImageView playButton = null;
    TextView timeLabel = null, ampmLabel = null, dateLabel = null;
    SeekBar seekBar = null;
    float startOffset = 10, endOffset = 10;

    RelativeLayout container = null;
    RelativeLayout progressTrack = null, progressFill = null, thumbView = null;

    /**
     * Pixel bounds of the drawn track, set by computeBounds in init; trackWidth is rightBound
     * minus leftBound.
     */
    int leftBound = 0, rightBound = 0, trackWidth = 0;

    /**
     * Runs the play-button bounce; its end listener is where play and pause actually switch.
     */
    AnimatorSet animations = new AnimatorSet();


    /**
     * Each completed tap flips this flag. While it is true, the next tap starts the controller's
     * animation, and updatePosition shows the play icon.
     */
    public volatile boolean playing = true;
    int playIconRes = 0, pauseIconRes = 0;


    private void playAnimation(View view) {
        // The set is started only when it is neither running nor started, so taps during the 10 ms
        // bounce are ignored and cannot toggle twice.
        if (!animations.isRunning()) {
            if (!animations.isStarted()) {
                animations.start();
            }
        }
    }

    private void applyAnimatedHeight(ValueAnimator anim) {
        // Called on each animation frame. It applies the animated height to the container, then
        // resets the radar padding so the map follows the growing panel.
        Integer height = (Integer) anim.getAnimatedValue();

        RelativeLayout.LayoutParams frameSelectorLayout = (RelativeLayout.LayoutParams) container.getLayoutParams();
        frameSelectorLayout.height = height;

        container.requestLayout();

        controller.radarModel.resetPadding();
    }

    private String formatDate(String timestamp, Context ctx) {
        Date timeNow = new Date();
        // The "Z" pattern gives the device's current zone offset, such as +0200, which is passed
        // to DateUtils with the timestamp.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("Z");

        String offset = simpleDateformat.format(timeNow);

        // timestamps are in seconds, the formatter expects milliseconds
        String time = timestamp + "000";
        return DateUtils.formatTimestamp(time, offset, "EEEE, d MMMM", ctx).toUpperCase();
    }
    private String formatTime(String timestamp, Context ctx) {
        Date timeNow = new Date();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("Z");

        String offset = simpleDateformat.format(timeNow);

        String time = timestamp + "000";
        // In 12-hour mode only the hour and minutes go here; formatAmPm supplies the marker for
        // the separate label.
        return DateUtils.formatTimestamp(time, offset, is24Hour() ? "HH:mm" : "h:mm", ctx);
    }

    private String formatAmPm(String timestamp, Context ctx) {
        // An empty marker in 24-hour mode lets the AM/PM label collapse; init also sets its left
        // margin to 0 in that case.
        if (is24Hour()) return "";

        Date timeNow = new Date();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("Z");

        String offset = simpleDateformat.format(timeNow);

        String time = timestamp + "000";
        return DateUtils.formatTimestamp(time, offset, "aa", ctx);
    }



    public void init(Context ctx, RelativeLayout mapLayoutHolder, IxraRoPanel controller) {
        this.controller = controller ;

        // The layout is inflated with no parent, so its layout params are created here before it
        // is added.
        container = (RelativeLayout) controller.activity.getLayoutInflater().inflate(LayoutIds.timeline_panel, null);

        RelativeLayout.LayoutParams frameSelectorLayoutParams = new RelativeLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT  ,   DimenUtils.dp(58));

        container.setLayoutParams(frameSelectorLayoutParams);


        mapLayoutHolder.addView(container);

        container.setBackgroundColor(Color.parseColor("#e5ffffff"));

        RelativeLayout.LayoutParams frameSelectorLayout = (RelativeLayout.LayoutParams) container.getLayoutParams();

        // The panel starts at zero height unless it is already expanded; expand() later animates
        // it to 58dp.
        if (expanded) {
            frameSelectorLayout.height = DimenUtils.dp(58);
        } else {
            frameSelectorLayout.height = 0;
        }

        endOffset = DimenUtils.dp(108.6f);
        startOffset = DimenUtils.dp(15.3f);

        playButton = container.findViewById(ViewIds.play_button);
        RelativeLayout.LayoutParams playButtonLayout = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
        playButtonLayout.width = DimenUtils.dp(48);
        playButtonLayout.height = DimenUtils.dp(48);
        playButtonLayout.topMargin = DimenUtils.dp(5);
        playButtonLayout.rightMargin = DimenUtils.dp(18.5f);
        playButton.setLayoutParams(playButtonLayout);

        timeLabel = container.findViewById(ViewIds.time_label);
        RelativeLayout.LayoutParams timeLabelLayoutParams = (RelativeLayout.LayoutParams) timeLabel.getLayoutParams();
        timeLabelLayoutParams.topMargin = DimenUtils.dp(18);
        timeLabel.setLayoutParams(timeLabelLayoutParams);

        ampmLabel = container.findViewById(ViewIds.ampm_label);
        RelativeLayout.LayoutParams ampmLabelLayoutParams = (RelativeLayout.LayoutParams) ampmLabel.getLayoutParams();
        ampmLabelLayoutParams.topMargin = DimenUtils.dp(18);
        ampmLabelLayoutParams.leftMargin = DimenUtils.dp(2);
        if (is24Hour())
            ampmLabelLayoutParams.leftMargin = DimenUtils.dp(0);
        ampmLabel.setLayoutParams(ampmLabelLayoutParams);
        timeLabel.setTypeface(FontUtils.getTypeface(ctx));
        timeLabel.setTextColor(Color.parseColor("#80000000"));
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(16));
        timeLabel.setText("00:00");
        ampmLabel.setTypeface(FontUtils.getTypeface(ctx));
        ampmLabel.setTextColor(Color.parseColor("#80000000"));
        ampmLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(16));
        ampmLabel.setText("");

        dateLabel = container.findViewById(ViewIds.date_label);
        RelativeLayout.LayoutParams dateLabelLayoutParams = (RelativeLayout.LayoutParams) dateLabel.getLayoutParams();
        dateLabelLayoutParams.topMargin = DimenUtils.dp(41.5f);
        dateLabelLayoutParams.leftMargin = DimenUtils.dp(103);
        dateLabelLayoutParams.rightMargin = DimenUtils.dp(103);

        dateLabel.setLayoutParams(dateLabelLayoutParams);
        dateLabel.setTypeface(FontUtils.getTypeface(ctx));
        dateLabel.setTextColor(Color.parseColor("#80000000"));
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(10));
        dateLabel.setText("00:00");

        seekBar = container.findViewById(ViewIds.seek_bar);
        RelativeLayout.LayoutParams seekBarLayoutParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        seekBarLayoutParams.leftMargin = DimenUtils.dp(96);
        seekBarLayoutParams.rightMargin = DimenUtils.dp(96);


        seekBar.setLayoutParams(seekBarLayoutParams);

        // With max 0, frameIndex becomes -1, so the first refresh places the thumb at the start
        // and leaves the labels unchanged until frames arrive.
        seekBar.setMax(0);
        controller.frameIndex = seekBar.getMax() - 1;

        computeBounds();

        // For example, on a 360dp screen at 1px per dp this gives 360 - 103 - 103 = 154.
        trackWidth = rightBound - leftBound;

        Drawable roundedBg = new GradientBuilder().rectangle().solidColor(Color.parseColor("#26000000")).rounded().build();

        progressTrack = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams progressTrackParam = new RelativeLayout.LayoutParams(trackWidth, DimenUtils.dp(4));
        progressTrackParam.leftMargin = leftBound;
        progressTrackParam.topMargin = DimenUtils.dp(27);

        progressTrack.setLayoutParams(progressTrackParam);
        container.addView(progressTrack);
        progressTrack.setBackground(roundedBg);

        Drawable blueFill = new GradientBuilder().rectangle().solidColor(Color.parseColor("#32C5FF")).rounded().build();

        progressFill = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams progressFillParam = new RelativeLayout.LayoutParams(trackWidth, DimenUtils.dp(4));
        progressFillParam.leftMargin = leftBound;
        progressFillParam.topMargin = DimenUtils.dp(27);


        progressFill.setLayoutParams(progressFillParam);
        container.addView(progressFill);
        progressFill.setBackground(blueFill);

        thumbView = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(
                DimenUtils.dp(22),
                DimenUtils.dp(22)
        );
        // This first position is replaced at once by refresh(ctx) below, which computes it from
        // the frame index.
        thumbParams.leftMargin = leftBound  + (trackWidth / 2);
        thumbParams.topMargin = DimenUtils.dp(19);

        thumbView.setLayoutParams(thumbParams);
        container.addView(thumbView);
        thumbView.setBackgroundResource(DrawableIds.timeline_thumb);

        Drawable transparent = new GradientBuilder().rectangle().rounded().solidColor(Color.TRANSPARENT).build();

        // With transparent drawables the SeekBar draws nothing; the custom views added above show
        // the track, fill and thumb.
        seekBar.setThumb(transparent);
        seekBar.setProgressDrawable(transparent);

        refresh(ctx);

        AnimatorSet bouncer = new AnimatorSet();
        // A 10 ms scale to 1.0. It has no visible bounce; it gives the tap an animation whose end
        // triggers the toggle.
        bouncer.setDuration(10).playTogether(
                ObjectAnimator.ofFloat(playButton, View.SCALE_X , 1.0f),
                ObjectAnimator.ofFloat(playButton, View.SCALE_Y , 1.0f));
        animations.playSequentially(bouncer);

        pauseIconRes = DrawableIds.ic_pause;
        playIconRes = DrawableIds.ic_play;

        animations.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);

                // When the flag is true, the controller starts and the pause icon is shown.
                // Otherwise the controller stops and the play icon returns.
                if (playing) {
                    playing = false;
                    controller.startAnimation();
                    playButton.setImageResource(pauseIconRes);
                } else {
                    playing = true;
                    controller.stopAnimation();
                    playButton.setImageResource(playIconRes);
                }

            }
        });

        playButton.setOnClickListener(view -> playAnimation(view));

    }

    boolean is24Hour() {
        // The setting is read on every call, so a change in the system clock format shows on the
        // next update.
        return DateUtils.is24HourFormat(controller.activity);
    }

    void computeBounds() {
        leftBound = DimenUtils.dp(103);
        // The track leaves a 103dp margin on each side, matching the seek bar and label margins
        // set in init.
        rightBound = DimenUtils.screenWidth() - DimenUtils.dp(103);
        RelativeLayout timelinePanel = container.findViewById(ViewIds.time_panel);
        RelativeLayout.LayoutParams timelinePanelParam = (RelativeLayout.LayoutParams) timelinePanel.getLayoutParams();
        timelinePanelParam.width = DimenUtils.dp(96);
        timelinePanel.setLayoutParams(timelinePanelParam);

        seekBar = container.findViewById(ViewIds.seek_bar);
        RelativeLayout.LayoutParams seekLayoutParam = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        seekBar.setLayoutParams(seekLayoutParam);
    }

    public void expand() {
        expanded = true;

        // Refreshing first makes the thumb and labels current before the panel becomes visible.
        refresh(controller.activity);

        // Always animates up from 0, whatever the panel's current height is.
        ValueAnimator animator = ValueAnimator.ofInt(0, DimenUtils.dp(58));
        animator.setDuration(200);
        animator.addUpdateListener(anim -> applyAnimatedHeight(anim));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // A last reset at the final height, in case the update listener's final frame ran
                // before the layout pass.
                controller.radarModel.resetPadding();
            }
        });
        animator.start();

    }

    public void setProgressRange(int max, int progress) {
        // The max is set before the progress, because SeekBar clamps progress to the current max.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.invalidate();
    }

    public void setSeekListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public void refresh(Context ctx) {
        // Draws the current frame with no fraction between frames.
        updatePosition(ctx, 0f);
    }

    public void updatePosition(Context ctx, float progress) {
        // the fractional part between frames is only used when smooth progress is enabled
        if (!RadarSettings.smoothProgress) progress = 0;


        // The icon is taken from the flag, so a refresh never contradicts what the next tap will
        // do.
        if (! playing) {
            playButton.setImageResource(pauseIconRes);
        } else {
            playButton.setImageResource(playIconRes);
        }

        // The seek bar's max is the last frame's index.
        int maxOffset = seekBar.getMax();
        int progr = controller.frameIndex;
        // The fraction is dropped from the last frame on, so the thumb never moves beyond the
        // final frame.
        float d = (progr >= maxOffset ? 0 : progress);
        float pos = 0;
        // The 3dp shift centres the 22dp thumb image on the track start; frame 0 with leftBound
        // 103 gives 100.
        int thumbPosition = leftBound - DimenUtils.dp(3);
        // maxOffset is 0 with one frame or none; this guard avoids dividing by zero and leaves the
        // thumb at the start.
        if (maxOffset != 0) {
            pos = (progr + d);
            // At 1px per dp with trackWidth 154 and max 9, frame 9 gives 9 * (154 - 27) / 9 =
            // 127, so the thumb sits at 100 + 127 = 227.
            pos *= (((float) trackWidth - DimenUtils.dp(27)) / maxOffset);
            thumbPosition += pos;
        }
        RelativeLayout.LayoutParams thumbLayoutParam = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
        thumbLayoutParam.leftMargin = thumbPosition;
        thumbView.setLayoutParams(thumbLayoutParam);

        RelativeLayout.LayoutParams progressFillParam = (RelativeLayout.LayoutParams) progressFill.getLayoutParams();

        // Equal to pos minus 3dp, so the blue fill ends at the thumb. For example, pos 127 gives
        // 124; frame 0 gives -3, which is clamped to 0 below.
        int progressWidth = thumbPosition - DimenUtils.dp(103);


        if (progressWidth < 0)
            progressWidth = 0;
        progressFillParam.width = progressWidth;

        progressFill.setLayoutParams(progressFillParam);

        try {
            ArrayList<String> frames = controller.getCurrentFrames();
            // The labels update only when frameIndex is a valid index into the frame list; before
            // any frames are loaded, -1 returns here with the thumb already placed.
            if (progr < 0 || frames == null || progr >= frames.size())
                return;
            timeLabel.setText(formatTime(frames.get(progr), ctx));
            ampmLabel.setText(formatAmPm(frames.get(progr), ctx));
            dateLabel.setText(formatDate(frames.get(progr), ctx));
            // Keeps the hidden SeekBar's value in line with the frame shown, so its listener sees
            // the same position.
            seekBar.setProgress(progr);
        } catch (Exception ex) {

        }

    }
}
