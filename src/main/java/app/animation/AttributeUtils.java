/*
 * Reads typed values from the context's theme, falling back to the caller's default when the
 * attribute is unset or of the wrong kind.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

final class AttributeUtils {
  /**
   * The interpolator resource that the theme sets for the attribute, else the default.
   */
  static TimeInterpolator getInterpolator(Context context, int attr, TimeInterpolator defaultInterpolator) {
    TypedValue value = new TypedValue();
    // Passing true follows references; a value that resolves without a resource id also gives the
    // default.
    if (!context.getTheme().resolveAttribute(attr, value, true) || value.resourceId == 0) {
      return defaultInterpolator;
    }
    return AnimationUtils.loadInterpolator(context, value.resourceId);
  }

  /**
   * The integer that the theme sets for the attribute, else the default.
   */
  static int getInteger(Context context, int attr, int defaultValue) {
    TypedValue value = new TypedValue();
    // Only integer-typed values count, so a string or float value falls back to the default.
    if (context.getTheme().resolveAttribute(attr, value, true)
        && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
      return value.data;
    }
    return defaultValue;
  }

  private AttributeUtils() {
  }
}
