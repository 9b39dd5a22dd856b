/*
 * Theme attribute aliases; colorPrimary comes from the platform's android.R and the other three
 * from the app's R.
 */
package app.resources;

import com.deluxeware.ixraro.R;

public final class AttrRes {
    public static final int defaultStyle = R.attr.checkboxStyle;
    public static final int primaryColor = android.R.attr.colorPrimary;
    public static final int onSurfaceColor = R.attr.colorOnSurface;
    public static final int surfaceColor = R.attr.colorSurface;

    private AttrRes() {
    }
}
