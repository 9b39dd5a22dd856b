/*
 * Converts a border's corner radius into an array of eight floats, one x/y pair for each corner,
 * with every entry set to the same pixel value.
 */
package app.ui2;

import android.util.DisplayMetrics;

import display.DisplayUtils;
import app.model.BorderModel;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div.json.expressions.Expression;

public final class DimensionUtils {
    public static final float[] toPixelArray(BorderModel input, DisplayMetrics dm, ExpressionResolver resolver) {
        return buildPixelArray(input, dm, resolver);
    }

    private static final float[] buildPixelArray(BorderModel input, DisplayMetrics dm, ExpressionResolver resolver) {
        Expression<Long> value = input.cornerRadius;
        // The radius expression is evaluated against the given resolver, so the result follows the
        // resolver's current values; a null cornerRadius passes null into dpToPx.
        float px = DisplayUtils.dpToPx(value != null ? value.evaluate(resolver) : null, dm);
        return new float[] { px, px, px, px, px, px, px, px };
    }
}
