/*
 * The themed checkbox's styleable array plus two indexes into it; the indexes are positions in a
 * TypedArray, not resource ids.
 */
package app.resources;

import com.deluxeware.ixraro.R;

public final class StyleableRes {
    public static final int[] checkBox = R.styleable.ThemedCheckBox;
    public static final int buttonTint = R.styleable.ThemedCheckBox_buttonTint;
    public static final int useMaterialThemeColors = R.styleable.ThemedCheckBox_useMaterialThemeColors;

    private StyleableRes() {
    }
}
