/*
 * Checks that a ViewAnimator built under a plain Application, with no motion values in its theme,
 * falls back to durations of 300, 150 and 100.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewAnimatorTest {
    @Test
    public void themeWithoutMotionGivesDefaultDurations() {
        // The empty braces make an anonymous subclass around a new View.
        ViewAnimator<View> animator = new ViewAnimator<View>(new View(RuntimeEnvironment.getApplication())) { };
        assertEquals(300, animator.durationMedium);
        assertEquals(150, animator.durationShort);
        assertEquals(100, animator.durationShortest);
    }
}
