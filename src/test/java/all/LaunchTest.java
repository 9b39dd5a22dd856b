package all;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Starts the app as a user does on first run: splash, the permission overlay, its button,
     * the permission granted, then the main screen. Other tests start from here.
     */
    public static RootActivity launch() {
        RootActivity a = Robolectric.buildActivity(RootActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.agreeButton.performClick();
        for (int i = 0; i < 20 && a.splashLayout != null; i++)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void firstRunShowsPermissionOverlayThenMainScreen() {
        RootActivity a = launch();
        assertNull(a.splashLayout);
        assertNull(a.overlayLayout.getParent());
        assertFalse(PrefStore.isSkipEnabled(a));
        assertEquals(0, RootActivity.getPageIndex());
        assertTrue(a.weatherView.isShown());
        assertEquals(1f, a.contentLayout.getAlpha(), 0f);
    }
}
