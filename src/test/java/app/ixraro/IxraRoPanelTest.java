/*
 * Drives IxraRoPanel inside a Robolectric activity and checks that it shows the frames the radar
 * server serves. hostFrame routes the radar addresses through LaunchTest and gives an empty
 * FrameLayout host. build creates the panel, idles the looper, finds the map and waits until the
 * timeline and overlays show the frames. The static helpers are shared with RadarOverlayTest. The
 * assertions rely on 13 frames being served, so frame indexes run from 0 to 12 and the seek bar
 * max is 12.
 */
package app.ixraro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.deluxeware.ixraro.R;
import com.lib.ada.ADARainRadar.ADARainRadarBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import all.LaunchTest;
import app.dimen.DimenUtils;
import app.media.RadioRowView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.TileOverlay;
import radar.RadarSettings;

/**
 * IxraRoPanel as a caller builds it in an activity, with frames from the radar server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IxraRoPanelTest {
    /**
     * Set by build, or directly by a test that cannot wait for radar frames.
     */
    IxraRoPanel panel;
    GoogleMap map;

    /**
     * An activity showing an empty frame, with the radar addresses pointed at the server stand-in.
     */
    public static FrameLayout hostFrame() {
        LaunchTest.useRadarServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        return frame;
    }

    /**
     * Idles the main looper while real time passes, until done holds or five seconds are over.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 50 ms real sleep plus a 50 ms looper idle give the five-second
        // limit. The sleep lets background fetches progress in real time, while the idle runs what
        // they post to the main thread.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // A last idle runs posts scheduled just after done became true. It also runs after a
        // timeout, and the caller's assertions then report the failure.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Taps the segment at index of a bar whose segments share width.
     */
    public static void tap(ADARainRadarBar bar, int index, int segments) {
        // x is the centre of segment index across the screen width less a 6 dp margin on each
        // side. For example, with 360 px, dp(6) = 6 and 6 segments, index 3 gives (360 - 12) / 6 *
        // 3.5 = 203.
        float x = (DimenUtils.screenWidth() - 2 * DimenUtils.dp(6)) / (float) segments * (index + 0.5f);
        // Only a down event is sent, at y = 5, so the bar records the x position; performClick
        // then acts on that position.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.performClick();
    }

    /**
     * Drags the window's content up from its bottom, as a user reaches a view below the screen,
     * then taps the view where it now is on the screen.
     */
    public static void scrollUpAndTap(View view) {
        // Idles first so the popup is laid out and the root height is known.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = view.getRootView();
        int bottom = root.getHeight() - 10;
        // A down at the bottom, then moves every 20 px upward while y > 10. With a root height of
        // 640, bottom is 630 and the moves run 610, 590, … 30; each event time grows with the
        // distance dragged.
        for (int y = bottom; y > 10; y -= 20)
            root.dispatchTouchEvent(MotionEvent.obtain(0, bottom - y, y == bottom ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        // The up at y = 10 ends the drag with the latest event time.
        root.dispatchTouchEvent(MotionEvent.obtain(0, bottom, MotionEvent.ACTION_UP, 100, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] at = new int[2];
        // The location is read after scrolling, so the tap lands where the view moved to.
        view.getLocationInWindow(at);
        // A down and an up at the view's centre, dispatched to the root so the normal hit-testing
        // picks the target.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The button that opens the settings, found by its image.
     */
    public static View settingsButton(ViewGroup root) {
        // Searches only the root's direct children. If no child matches it returns null, and a
        // caller's performClick on that null would throw.
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                    && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.settings_button)
                return v;
        }
        return null;
    }

    /**
     * Whether the timeline has the served frames and the map an overlay for each.
     */
    public static boolean framesShown(ViewGroup root, GoogleMap map) {
        // A max of 12 means 13 frames on the timeline. The overlay check is at least 13 because a
        // refresh adds another set.
        return ((SeekBar) root.findViewById(R.id.seek_bar)).getMax() == 12 && map.tileOverlays.size() >= 13;
    }

    void build(IxraRoPanel.Builder builder) throws InterruptedException {
        panel = builder.build();
        ShadowLooper.idleMainLooper();
        map = ((MapFragment) panel.activity.getFragmentManager().findFragmentById(R.id.map_container)).map;
        waitFor(() -> framesShown(panel.rootView, map));
    }

    /** The overlay of frame i among those on the map now. */
    TileOverlay overlay(int i) {
        // The newest 13 overlays are the current frames. With 26 overlays, i = 12 maps to index
        // 25.
        return map.tileOverlays.get(map.tileOverlays.size() - 13 + i);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void inflatesShowsTheServedFramesAndItsSettingsOpenAndClose() throws Exception {
        FrameLayout frame = hostFrame();
        build(new IxraRoPanel.Builder((Activity) frame.getContext(), frame));
        assertSame(frame, panel.rootView.getParent());
        assertEquals(13, panel.getCurrentFrames().size());
        assertEquals(12, panel.frameIndex);
        String newest = panel.getCurrentFrames().get(12);
        // The tiles come over https; scheme 1 asks for tile layer 2.
        assertEquals("https://tilecache.rainviewer.com/v2/radar/" + newest + "/512/3/1/2/2/1_1.png", overlay(12).tileProvider.getTileUrl(1, 2, 3).toString());
        // The frame on show has transparency 0.3.
        assertEquals(0.3f, overlay(12).transparency, 0.001f);
        assertEquals(R.drawable.preview_legend_radar_ublue, shadowOf(panel.radarImage.getDrawable()).getCreatedFromResId());
        assertEquals(panel.activity.getString(R.string.layerRadar), panel.layerLabel.getText().toString());

        settingsButton(panel.rootView).performClick();
        assertTrue(panel.overlay.isShowing());

        // A colour scheme tapped in the popup is stored and the tiles load in it.
        tap(panel.overlay.contentView.findViewById(R.id.colorSchemesBar), 3, 6);
        ShadowLooper.idleMainLooper();
        // Tapping segment 3 stores legend type 3, and the URL's last segment before the tile
        // changes from 2 to 4.
        assertEquals(3, RadarSettings.getLegendType(panel.activity));
        assertTrue(overlay(12).tileProvider.getTileUrl(1, 2, 3).toString().endsWith("/4/1_1.png"));
        assertEquals(0.3f, overlay(12).transparency, 0.001f);
        assertEquals(R.drawable.preview_legend_radar_wchan, shadowOf(panel.radarImage.getDrawable()).getCreatedFromResId());

        // The footer, the popup's only close control, is reached on a small screen.
        scrollUpAndTap(panel.overlay.contentView.findViewById(R.id.footerBar));
        assertFalse(panel.overlay.isShowing());
    }

    @Test
    public void withoutSettingsARefreshStillShowsTheCurrentFrame() throws Exception {
        FrameLayout frame = hostFrame();
        // Built without the settings control; the test checks that a refresh still draws the
        // current frame.
        build(new IxraRoPanel.Builder((Activity) frame.getContext(), frame).hideSettings());
        panel.onRefresh();
        ShadowLooper.idleMainLooper();
        // The refresh adds a second set of 13 overlays rather than removing the first, and
        // overlay() reads the newest set.
        assertEquals(26, map.tileOverlays.size());
        assertEquals(0.3f, overlay(panel.frameIndex).transparency, 0.001f);
    }

    @Test
    public void radarFramesComeOverHttpsOnlyAndRowsStartAsAsked() throws Exception {
        FrameLayout frame = hostFrame();
        // The secure request fails: nothing answers on the https proxy's port.
        int closed;
        // Binding port 0 takes a free port; closing the socket leaves nothing listening there.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Saved so the finally block can restore it for later tests.
        String https = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", Integer.toString(closed));
        try {
            // Built directly rather than through build, because build waits for radar frames that
            // never arrive here.
            panel = new IxraRoPanel.Builder((Activity) frame.getContext(), frame).build();
            // The satellite list, fetched over http after the radar's, arrives; the radar's stays empty.
            waitFor(() -> panel.frameLists.get(1).size() == 13);
            assertEquals(13, panel.frameLists.get(1).size());
            assertEquals(0, panel.frameLists.get(0).size());
        } finally {
            System.setProperty("https.proxyPort", https);
        }

        // A row populated with checked = false starts unchecked.
        RadioRowView row = new RadioRowView(frame.getContext());
        row.populate(frame.getContext(), R.drawable.layer_radar, "", false, 0, 0);
        assertFalse(row.isChecked());
    }
}
