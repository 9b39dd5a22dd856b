/*
 * Resolves theme colour attributes for a view and mixes two ARGB colours with source-over alpha
 * blending.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class ThemeColors {
    /**
     * The colour that the view's theme gives the attribute; IllegalArgumentException when the theme
     * sets none.
     */
    public static int resolveColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(view.getClass().getName() + " needs a theme that sets "
                    + context.getResources().getResourceName(attr));
        }
        // A reference to a colour resource is loaded with getColor; otherwise data holds the
        // colour itself.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /**
     * The overlay colour, its alpha scaled by the fraction, laid over the background colour.
     */
    public static int blendColors(int background, int overlay, float fraction) {
        int overlayAlpha = Math.round(Color.alpha(overlay) * fraction);
        // The background shows only through what the overlay leaves uncovered: with an opaque
        // background and overlayAlpha 128, backgroundAlpha is 255 * 127 / 255 = 127, so alpha is
        // 255.
        int backgroundAlpha = Color.alpha(background) * (255 - overlayAlpha) / 255;
        int alpha = overlayAlpha + backgroundAlpha;
        // Both inputs are fully transparent here; returning early avoids dividing by zero.
        if (alpha == 0) {
            return Color.TRANSPARENT;
        }
        // Each channel is the alpha-weighted average of the two colours.
        return Color.argb(alpha,
                (Color.red(overlay) * overlayAlpha + Color.red(background) * backgroundAlpha) / alpha,
                (Color.green(overlay) * overlayAlpha + Color.green(background) * backgroundAlpha) / alpha,
                (Color.blue(overlay) * overlayAlpha + Color.blue(background) * backgroundAlpha) / alpha);
    }

    private ThemeColors() {
    }
}
