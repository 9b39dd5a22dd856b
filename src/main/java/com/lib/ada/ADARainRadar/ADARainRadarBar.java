/*
 * Builds its segments in code when build() runs: a highlight view sits under equal-width labels,
 * each placed by translationX, and the chosen index is kept in selected. A tap is handled in two
 * steps: the touch listener records its x, and the click listener turns that x into a segment
 * index, so both listeners must stay. buildMapTypes and buildSchemes each bind the bar to one
 * stored radar setting, and the host supplies the Runnable that applies it.
 */
package com.lib.ada.ADARainRadar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.function.IntConsumer;

import app.dimen.DimenUtils;
import app.util2.DrawableIds;
import app.util2.Strings;

import drawable.GradientBuilder;

import app.fonts.FontUtils;

import radar.RadarSettings;

/**
 * A segmented selector inflated from XML: equal segments side by side, the stored one under a
 * highlight in bold. A tap on another segment selects it, stores it and has the host apply it.
 */
public abstract class ADARainRadarBar extends RelativeLayout {
    protected TextView[] labels = new TextView[0];
    protected RelativeLayout highlight = null;
    protected int segmentWidth = 0;
    protected int selected = -1;
    /**
     * The x of the last touch event in this view's pixels, read by the click that follows it.
     */
    float touchX = 0;
    IntConsumer onSelected = null;

    public ADARainRadarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The map types: standard, terrain, satellite, hybrid.
     */
    protected void buildMapTypes(Context context, int width, Runnable apply) {
        build(context, width, new int[]{Strings.firstButtonTitle, Strings.secondButtonTitle, Strings.thirdButtonTitle, Strings.fourthButtonTitle},
                (int) RadarSettings.getMapType(context), index -> {
                    RadarSettings.setMapType(context, index);
                    apply.run();
                });
    }

    /**
     * The six colour schemes the radar tiles and legends know.
     */
    protected void buildSchemes(Context context, int width, Runnable apply) {
        build(context, width, Strings.schemes, (int) RadarSettings.getLegendType(context), index -> {
            RadarSettings.setLegendType(context, index);
            apply.run();
        });
    }

    /**
     * Lays out one segment per title across width and shows the stored selection.
     */
    void build(Context context, int width, int[] titles, int stored, IntConsumer onSelected) {
        this.onSelected = onSelected;
        // Clearing first lets build() run again without stacking a second highlight and a second
        // set of labels.
        removeAllViews();
        // Integer division leaves the spare pixels past the last segment: a width of 301 over four
        // titles gives 75 each and one pixel over.
        segmentWidth = width / titles.length;
        setBackground(new GradientBuilder().rectangle().solidColor(0x1E767680).cornerRadius(DimenUtils.dpToPx(8.91f)).build());

        highlight = new RelativeLayout(context);
        highlight.setLayoutParams(new LayoutParams(segmentWidth, LayoutParams.MATCH_PARENT));
        highlight.setBackgroundResource(DrawableIds.barHighlight);
        // Added before the labels so it draws beneath them.
        addView(highlight);

        labels = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView label = new TextView(context);
            label.setLayoutParams(new LayoutParams(segmentWidth, LayoutParams.MATCH_PARENT));
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.BLACK);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(13f));
            label.setText(titles[i]);
            label.setTranslationX(segmentWidth * i);
            addView(label);
            labels[i] = label;
        }

        // Returning false lets the view's own touch handling go on and fire the click, which then
        // reads the x stored here.
        setOnTouchListener((view, event) -> recordTouchX(event));
        setOnClickListener(view -> selectFromTouch());
        // Out-of-range stored values are clamped: -1 shows segment 0, and 7 with four titles shows
        // segment 3.
        show(Math.max(0, Math.min(stored, titles.length - 1)));
    }

    private boolean recordTouchX(MotionEvent event) {
        touchX = event.getX();
        return false;
    }

    private void selectFromTouch() {
        // A touch at x 300.5 on 75-pixel segments gives 4, which is clamped to the last segment,
        // 3. Tapping the segment already shown changes nothing and stores nothing.
        int index = Math.min((int) (touchX / segmentWidth), labels.length - 1);
        if (index == selected)
            return;
        // The highlight moves before onSelected stores the index and runs the host's apply.
        show(index);
        onSelected.accept(index);
    }

    /**
     * Moves the highlight to index and makes its label bold.
     */
    protected void show(int index) {
        selected = index;
        highlight.setTranslationX(segmentWidth * index);
        for (int i = 0; i < labels.length; i++)
            labels[i].setTypeface(i == index ? FontUtils.getBoldTypeface(getContext()) : FontUtils.getTypeface(getContext()));
    }
}
