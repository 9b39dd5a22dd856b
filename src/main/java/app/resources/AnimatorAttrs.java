/*
 * Aliases the app's motion theme attributes, so code resolves the interpolator and the three
 * durations through the current theme rather than from fixed values.
 */
package app.resources;

import com.deluxeware.ixraro.R;

public final class AnimatorAttrs {
    public static final int interpolator = R.attr.motionInterpolator;
    public static final int durationMedium = R.attr.motionDurationMedium;
    public static final int durationShort = R.attr.motionDurationShort;
    public static final int durationShortest = R.attr.motionDurationShortest;

    private AnimatorAttrs() {
    }
}
