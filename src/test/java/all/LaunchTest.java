/*
 * Drives the app from a cold start to its main screen under Robolectric, for this test and for
 * other suites that call launch(). A launch first points the JVM's HTTP and HTTPS proxy settings
 * at one shared RadarServer. It then resets the app's static fields, and then plays the splash,
 * the permission overlay and the grant on the main looper's clock.
 */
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

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import radarserver.RadarServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Starts the app as a user does on first run: splash, the permission overlay, its button,
     * the permission granted, then the main screen. Other tests start from here.
     */
    public static RootActivity launch() {
        useRadarServer();
        freshProcess();
        RootActivity a = Robolectric.buildActivity(RootActivity.class).setup().get();
        // Two seconds of looper time let the splash run, so agreeButton is in place before it is
        // clicked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        a.agreeButton.performClick();
        // The user allows the location in the system dialog the button opened.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The request code comes from the request the click made, so the result answers that
        // request; 0 is PackageManager.PERMISSION_GRANTED.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        // Gives the splash at most 20 × 500 ms, ten seconds of looper time, to be removed, and
        // stops early once splashLayout is null.
        for (int i = 0; i < 20 && a.splashLayout != null; i++)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    /**
     * Robolectric keeps static fields from one test to the next, where a real launch starts a
     * new process: the app's own are set back as a new process has them.
     */
    static void freshProcess() {
        LocationHelper.updatesRequested = false;
        LocationPermission.requestingLocation = false;
        WebOverlay.overlayShown = false;
        WebOverlay.webView = null;
        WebOverlay.enablePending = false;
        WebOverlay.lastTapTime = 0;
    }

    static RadarServer server = null;

    /**
     * Points the app's radar addresses at the radar server stand-in through the JVM's proxy
     * settings, as start.sh does.
     */
    public static void useRadarServer() {
        try {
            // Made once per JVM and kept in the static field, so later launches reuse the same
            // server and port.
            if (server == null)
                server = new RadarServer(0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "localhost");
            System.setProperty(scheme + ".proxyPort", Integer.toString(server.port()));
        }
    }

    @Test
    public void firstRunShowsPermissionOverlayThenMainScreen() {
        RootActivity a = launch();
        assertNull(a.splashLayout);
        assertNull(a.overlayLayout.getParent());
        assertFalse(PrefStore.isSkipEnabled(a));
        assertEquals(0, RootActivity.getPageIndex());
        assertTrue(a.tabBar.isShown());
        assertEquals(1f, a.contentLayout.getAlpha(), 0f);
    }
}
