/*
 * Builds a full-width button: a RelativeLayout with one centred TextView label, configured through
 * a fluent Builder. The Builder holds every setting with a default, and build() hands itself to
 * the constructor, which copies the settings into layout parameters, the background and the label.
 * Layout parameters target a RelativeLayout parent, so the button belongs inside one. Sizes reach
 * the views unchanged as pixels.
 */
package all;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fonts.FontUtils;

/**
 * The label is public so callers can change its text or style after the button is built.
 */
public class ActionButton extends RelativeLayout {
    public TextView label = null;

    /**
     * Each setter stores one value and returns the same Builder, so calls chain and the last call
     * for a setting wins; build() may be called more than once, giving a new button each time.
     */
    static class Builder {
        private boolean alignBottom = false;
        private Drawable background = null;
        private Context context;
        /**
         * The margin and text size defaults are in pixels.
         */
        private int height = LayoutParams.WRAP_CONTENT;
        /**
         * Used only for the bottom margin; the bottom rule itself is set separately by
         * setAlignBottom.
         */
        private int marginBottom = 120;
        private int marginHorizontal = 120;
        private String text = "Text";
        private int textColor = Color.WHITE;
        private int textSize = 30;
        private Typeface typeface = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Takes no argument: once called, the flag cannot be cleared on this Builder.
         */
        public Builder setAlignBottom() {
            this.alignBottom = true;
            return this;
        }

        public Builder setMarginHorizontal(int marginHorizontal) {
            this.marginHorizontal = marginHorizontal;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public ActionButton build() {
            return new ActionButton(this);
        }
    }

    /**
     * Width is always MATCH_PARENT and only the height comes from the Builder, so the horizontal
     * margins decide how wide the button ends up.
     */
    public ActionButton(Builder builder) {
        super(builder.context);
        // The horizontal margin applies to both sides.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, builder.height);
        layoutParams.rightMargin = builder.marginHorizontal;
        layoutParams.leftMargin = builder.marginHorizontal;
        layoutParams.bottomMargin = builder.marginBottom;
        // Without this rule the button sits where its RelativeLayout parent puts unpositioned
        // children, and the bottom margin has nothing to push against.
        if (builder.alignBottom) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        setLayoutParams(layoutParams);
        // A null background from the Builder default clears any background the view had.
        setBackground(builder.background);
        this.label = new TextView(builder.context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.label.setLayoutParams(textParams);
        this.label.setText(builder.text);
        this.label.setGravity(14);
        // A null typeface falls back to the shared app font rather than the system default.
        this.label.setTypeface(builder.typeface == null ? FontUtils.getTypeface(builder.context) : builder.typeface);
        // Pixels, so callers must convert from dp first.
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
        this.label.setTextColor(builder.textColor);
        addView(this.label);
        // Set after the label is added, replacing the earlier gravity value, so the text is
        // centred within the label's own bounds.
        this.label.setGravity(Gravity.CENTER);
    }
}
