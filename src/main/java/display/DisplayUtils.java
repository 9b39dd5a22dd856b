/*
 * Converts dp and sp sizes to whole pixels through TypedValue.applyDimension and the given display
 * metrics.
 */
package display;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayUtils {
    /**
     * Density-independent pixels to whole pixels for the display; null counts as 0.
     */
    public static int dpToPx(Number dp, DisplayMetrics metrics) {
        return toPx(TypedValue.COMPLEX_UNIT_DIP, dp == null ? 0f : dp.floatValue(), metrics);
    }

    /**
     * Scaled pixels, which follow the font scale, to whole pixels for the display.
     */
    public static int spToPx(int sp, DisplayMetrics metrics) {
        return toPx(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    /**
     * Math.round goes to the nearest pixel, with halves rounded up: 3 dp at density 0.75 is 2.25
     * and gives 2, and 1.5 dp at density 2 gives 3.
     */
    private static int toPx(int unit, float value, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(unit, value, metrics));
    }

    private DisplayUtils() {
    }
}
