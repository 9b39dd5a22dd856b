/*
 * Wraps a view's context in the theme overlay its attributes name, so the view's later attribute
 * lookups see the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.deluxeware.ixraro.R;

public final class ThemeOverlays {
    private static final int[] THEME_OVERLAY = {R.attr.themeOverlay};

    /**
     * The context with the theme overlay that the view's attributes or style name laid over its
     * theme; the context itself when they name none.
     */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, THEME_OVERLAY, defStyleAttr, defStyleRes);
        // Index 0 is themeOverlay, the array's only entry; a missing value reads as 0, meaning no
        // overlay.
        int overlay = attributes.getResourceId(0, 0);
        // Recycled once the id is read, because the TypedArray is not needed after this point.
        attributes.recycle();
        return overlay == 0 ? context : new ContextThemeWrapper(context, overlay);
    }

    private ThemeOverlays() {
    }
}
