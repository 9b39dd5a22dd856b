/*
 * Builds the whole popup once, in the constructor: a full-size dim layer added GONE to the parent
 * holds a bottom-aligned ScrollView that wraps contentView. show() makes the layer visible and
 * slides the content up. hide() and dismiss() share close(), which hides the layer at once; they
 * differ only in the listener hook they call. refresh() rebuilds the content without touching the
 * layer.
 */
package popup;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.dimen.DimenUtils;
import app.util2.DrawableIds;
import app.util2.ViewIds;

import drawable.GradientBuilder;

import popupevents.InfoPopupListener;

/**
 * A sheet that slides up from the bottom of its parent over a dimmed layer. Its content starts
 * with the close view, which dismisses it; the listener adds the rest.
 */
public class InfoPopup {

    public static class InfoPopupBuilder {
        Activity activity;
        ViewGroup parent;
        /**
         * Optional; with none, the popup keeps its white background and holds only the close view.
         */
        InfoPopupListener listener = null;

        public InfoPopupBuilder(Activity activity, ViewGroup parent) {
            this.activity = activity;
            this.parent = parent;
        }

        public InfoPopupBuilder setListener(InfoPopupListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Creates the content at once, so it can be read before the first show().
         */
        public InfoPopup build() {
            return new InfoPopup(this);
        }
    }

    public RelativeLayout contentView;
    RelativeLayout layer;
    InfoPopupListener listener;
    /**
     * Guards show() and close(), so repeated calls neither animate twice nor fire a hook twice.
     */
    boolean showing = false;

    InfoPopup(InfoPopupBuilder builder) {
        listener = builder.listener;
        layer = new RelativeLayout(builder.activity);
        layer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layer.setBackgroundColor(Color.parseColor("#80000000"));
        // The dimmed layer takes every touch, so nothing under the popup reacts.
        layer.setOnTouchListener((v, event) -> true);
        layer.setVisibility(View.GONE);

        contentView = new RelativeLayout(builder.activity);
        // Content taller than the parent scrolls, so its lower part can be reached.
        ScrollView scroller = new ScrollView(builder.activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scroller.setLayoutParams(params);
        scroller.addView(contentView);
        // Touches on the sheet's empty area stop at the content instead of reaching the dim layer.
        contentView.setClickable(true);
        // Asked before createContent, so the listener's background is in place when its views are
        // added.
        if (listener == null || !listener.onApplyBackground(contentView))
            contentView.setBackground(new GradientBuilder().rectangle().solidColor(Color.WHITE)
                    .topLeftRadius(DimenUtils.dp(15.0f)).topRightRadius(DimenUtils.dp(15.0f)).build());
        createContent();

        layer.addView(scroller);
        // The constructor adds the layer to the parent itself, so a second popup on the same
        // parent adds a second layer.
        builder.parent.addView(layer);
    }

    void createContent() {
        ImageView close = new ImageView(contentView.getContext());
        close.setId(ViewIds.close);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.dp(48.0f), DimenUtils.dp(48.0f));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        close.setLayoutParams(params);
        close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        close.setImageResource(DrawableIds.popupClose);
        close.setOnClickListener(v -> dismiss());
        contentView.addView(close);
        // Runs after the close view is added, so listener views can be placed relative to its id.
        if (listener != null)
            listener.onContentCreated(contentView);
    }

    /**
     * Comes to the front of its parent and slides the content up.
     */
    public void show() {
        if (showing)
            return;
        showing = true;
        layer.setVisibility(View.VISIBLE);
        layer.bringToFront();
        // Starts the content one layer height lower, below the visible area, then slides it to 0
        // over 300 ms; onShown runs as the slide begins, not when it ends.
        contentView.setTranslationY(layer.getHeight());
        ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0f).setDuration(300).start();
        if (listener != null)
            listener.onShown(this);
    }

    public void hide() {
        // hide() is the owner's call and reports onHidden; the close view goes through dismiss()
        // instead.
        if (close())
            listener.onHidden(this);
    }

    /**
     * Closes the popup as the user's close does.
     */
    public void dismiss() {
        if (close())
            listener.onDismissed(this);
    }

    /**
     * Takes a showing popup away; true when there is a listener to tell.
     */
    boolean close() {
        if (!showing)
            return false;
        showing = false;
        // There is no closing animation: the layer disappears at once.
        layer.setVisibility(View.GONE);
        return listener != null;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Builds the content again, so the listener's views show the current state.
     */
    public void refresh() {
        // Removes the listener's views and the close view alike, so onContentCreated must add
        // everything again; the background stays.
        contentView.removeAllViews();
        createContent();
    }
}
