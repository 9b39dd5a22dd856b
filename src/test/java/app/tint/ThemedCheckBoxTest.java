/*
 * Checks the button tint of a ThemedCheckBox under Robolectric. Once the box is attached to an
 * activity, its tint list is built from the theme's colours for each enabled and checked
 * combination. Turning theme colours off, in code or by attribute, leaves it with no tint list. An
 * explicit buttonTint attribute is used in place of the theme colours.
 */
package app.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import com.deluxeware.ixraro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemedCheckBoxTest {
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int CHECKED = android.R.attr.state_checked;

    /**
     * The activity is built and taken through setup so the box can be attached to a real window
     * with the activity's theme.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Looks up the tint for a given state set and falls back to 0 when no entry matches. A negated
     * id such as -CHECKED stands in the set where the state would go, so that state counts as off.
     */
    private static int color(ThemedCheckBox box, int... states) {
        return box.getButtonTintList().getColorForState(states, 0);
    }

    @Test
    public void attachedBoxIsTintedFromItsThemeColors() {
        ThemedCheckBox box = new ThemedCheckBox(activity, null);
        // The assertions run only after attaching, because the theme-based tint is read once the
        // box is in the activity.
        activity.setContentView(box);
        // Primary 0xFF1565C0; on-surface black over white surface at 54% and 38%.
        assertEquals(0xFF1565C0, color(box, ENABLED, CHECKED));
        // Black at 54% over white gives 255 × 0.46 ≈ 117 = 0x75 per channel. At 38% it gives 255 ×
        // 0.62 ≈ 158 = 0x9E, which is used for both disabled rows whatever the checked state.
        assertEquals(0xFF757575, color(box, ENABLED, -CHECKED));
        assertEquals(0xFF9E9E9E, color(box, -ENABLED, CHECKED));
        assertEquals(0xFF9E9E9E, color(box, -ENABLED, -CHECKED));

        // Switching theme colours off after attaching clears the tint list rather than keeping the
        // one already built.
        box.setUseMaterialThemeColors(false);
        assertNull(box.getButtonTintList());
    }

    @Test
    public void attributesGiveTheTintOrSwitchThemeColorsOff() {
        // A buttonTint given in the attributes is the colour the checked, enabled state shows, not
        // the theme primary.
        ThemedCheckBox tinted = new ThemedCheckBox(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "#FF00AA00").build());
        activity.setContentView(tinted);
        assertEquals(0xFF00AA00, color(tinted, ENABLED, CHECKED));

        ThemedCheckBox plain = new ThemedCheckBox(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "false").build());
        activity.setContentView(plain);
        assertNull(plain.getButtonTintList());
    }
}
