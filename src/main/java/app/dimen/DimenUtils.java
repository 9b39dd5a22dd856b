/*
 * Keeps one shared DisplayMetrics that dp, screenWidth and getButtonWidth all read, so they follow
 * whichever context init was last given.
 */
package app.dimen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts dp to physical pixels with the metrics of the context given to init. Until init runs,
 * the system metrics are used.
 */
public class DimenUtils {

    static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel, so 1.5dp at density 3 gives 5 (4.5 rounded up).
     */
    public static int dp(float value) {
        return Math.round(value * metrics.density);
    }

    /**
     * dpToPx and toPx are the same conversion as dp.
     */
    public static int dpToPx(float value) {
        return dp(value);
    }

    public static int toPx(float value) {
        return dp(value);
    }

    public static int screenWidth() {
        return metrics.widthPixels;
    }

    /**
     * The width of a full-size button: the 315dp the info page gives its rate button, narrowed
     * to leave 20dp on each side of a smaller screen.
     */
    public static int getButtonWidth() {
        // On a 1080 px screen at density 3, 315dp is 945 and 1080 - 120 is 960, so the width is
        // 945; on a 900 px screen it is 780.
        return Math.min(dp(315.0f), screenWidth() - dp(40.0f));
    }
}
