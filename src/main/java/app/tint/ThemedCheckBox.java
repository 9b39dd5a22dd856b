/*
 * A checkbox that can tint its button from the theme. Construction wraps the context with a theme
 * overlay, applies any buttonTint attribute, and reads a flag. When the flag is set,
 * onAttachedToWindow applies a tint list built from the primary, on-surface and surface theme
 * colors, provided no tint was set before.
 */
package app.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import app.resources.AttrRes;
import app.resources.StyleRes;
import app.resources.StyleableRes;

import app.styling.StyledResources;

import app.color.ThemeColors;

import app.theme.ThemeOverlays;

public class ThemedCheckBox extends AppCompatCheckBox {

    private static final int defaultStyleRes = StyleRes.checkBoxStyle;
    /**
     * Rows are matched in order, and row i takes colors[i]. A negative attribute means that state
     * must be absent, so the four rows cover enabled or disabled, checked or unchecked.
     */
    private static final int[][] checkedStates = new int[][] {
        {android.R.attr.state_enabled, android.R.attr.state_checked},
        {android.R.attr.state_enabled, -android.R.attr.state_checked},
        {-android.R.attr.state_enabled, android.R.attr.state_checked},
        {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    private ColorStateList tintList;
    /**
     * Read from the useMaterialThemeColors attribute, with false as the default, and checked again
     * on each attach.
     */
    private boolean materialThemeColorsEnabled;

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.defaultStyle);
    }

    public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(ThemeOverlays.wrap(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
        // Re-read from the view so the styled attributes resolve against the overlay-wrapped
        // theme, not the caller's context.
        context = getContext();
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        StyleableRes.checkBox,
                        defStyleAttr,
                        defaultStyleRes);
        final int buttonTint = StyleableRes.buttonTint;
        // The attribute's tint is passed to setButtonTintList only when buttonTint is present in the
        // layout or style.
        if (attributes.hasValue(buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, StyledResources.getColorStateList(context, attributes, buttonTint));
        }
        materialThemeColorsEnabled = attributes.getBoolean(StyleableRes.useMaterialThemeColors, false);
        // Both values are read before recycle; after that the TypedArray must not be used.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and cached, so theme colors are resolved once per view. The enabled
        // and checked row blends primary at ratio 1, the enabled unchecked row uses on-surface at
        // 0.54, and both disabled rows use on-surface at 0.38, all against surface.
        if (tintList == null) {
            int primaryColor = ThemeColors.resolveColor(this, AttrRes.primaryColor);
            int onSurfaceColor = ThemeColors.resolveColor(this, AttrRes.onSurfaceColor);
            int surfaceColor = ThemeColors.resolveColor(this, AttrRes.surfaceColor);
            int length = checkedStates.length;
            int[] colors = new int[length];
            colors[0] = ThemeColors.blendColors(surfaceColor, primaryColor, 1f);
            colors[1] = ThemeColors.blendColors(surfaceColor, onSurfaceColor, 0.54f);
            colors[2] = ThemeColors.blendColors(surfaceColor, onSurfaceColor, 0.38f);
            colors[3] = ThemeColors.blendColors(surfaceColor, onSurfaceColor, 0.38f);
            tintList = new ColorStateList(checkedStates, colors);
        }
        return tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only when getButtonTintList returns null for this view, so a value already given to
        // setButtonTintList is not replaced.
        if (materialThemeColorsEnabled && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * The flag is kept, so a later onAttachedToWindow applies the theme list again. False passes
     * null to setButtonTintList.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.materialThemeColorsEnabled = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
