package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    public void themeWithoutMotionGivesDefaultDurationsAndEasing() {
        ViewAnimator<View> animator = new ViewAnimator<View>(new View(RuntimeEnvironment.getApplication())) { };
        assertEquals(300, animator.durationMedium);
        assertEquals(150, animator.durationShort);
        assertEquals(100, animator.durationShortest);
        // Starts fast and slows down: well past half way at half the time.
        assertEquals(0f, animator.interpolateProgress(0f), 1e-3f);
        assertTrue(animator.interpolateProgress(0.5f) > 0.8f);
        assertEquals(1f, animator.interpolateProgress(1f), 1e-3f);
    }
}
