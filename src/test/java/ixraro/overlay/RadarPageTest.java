/*
 * Drives the radar page through the launched app. It waits in real time for background frame
 * loading, then idles the main looper to apply the results. It checks the frame overlays and their
 * tile URLs and transparency, the legend and time labels, and the location marker and camera. It
 * also checks playback and seeking, and the options panel: its choices are stored in RadarSettings
 * and applied to the map, and Back closes it to whichever page it was opened from. Each test
 * starts from a fresh launch in openRadarPage.
 */
package ixraro.overlay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckedTextView;
import android.widget.SeekBar;

import com.deluxeware.ixraro.R;
import com.lib.ada.ADAIxraRo.v1.internal.ADAIxraRoBarButtons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import all.LaunchTest;
import app.dimen.DimenUtils;
import all.RootActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.TileOverlay;
import radar.RadarSettings;
import screens.ScreenContainer;

/**
 * The RADAR page as the app builds it: RadarScreen's RadarSettings facade and its IxraRoOverlay,
 * with frames from the radar server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarPageTest {
    RootActivity activity;
    IxraRoOverlay overlay;
    GoogleMap map;

    @Before
    public void openRadarPage() throws Exception {
        // The overlay and the map are taken from the running app, so assertions read the state the
        // page itself built.
        activity = LaunchTest.launch();
        overlay = ScreenContainer.getScreenRadar().radarController.getOverlay();
        map = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.mapContainer)).map;
        // Polls in 50 ms steps, up to about 5 s, until frames have loaded and produced tile
        // overlays.
        for (int i = 0; i < 100 && map.tileOverlays.isEmpty(); i++)
            waitReal(50);
    }

    /**
     * The sleep lets background threads progress in real time. Idling the main looper by the same
     * amount then runs what they posted and any due timers.
     */
    void waitReal(int millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Asks for tile x=1, y=2 at zoom 3. The expected URL places the zoom before x and y, followed
     * by the legend scheme.
     */
    String tileUrl(TileOverlay tiles) {
        return tiles.tileProvider.getTileUrl(1, 2, 3).toString();
    }

    @Test
    public void showsTheServedFramesNewestFirstWithLegendTimesAndLocation() throws Exception {
        // There is one tile overlay per frame. Index 12, the last of 13, is the newest frame, and
        // it is shown first.
        assertEquals(13, overlay.frameTimes.size());
        assertEquals(13, map.tileOverlays.size());
        assertEquals(12, overlay.frameIndex);
        String newest = overlay.frameTimes.get(12);
        assertEquals("https://tilecache.rainviewer.com/v2/radar/" + newest + "/512/3/1/2/1/1_1.png", tileUrl(map.tileOverlays.get(12)));
        // Opacity 70 by default: the newest frame at transparency 0.3.
        assertEquals(0.3f, map.tileOverlays.get(12).transparency, 0.001f);
        // Legend drawable 1 matches the tile URL ending "/1/1_1.png", so the default scheme is 1.
        assertEquals(R.drawable.rrm_legend_1, shadowOf(overlay.radarImage.getDrawable()).getCreatedFromResId());
        // At the newest frame, the current time label equals the end label, and the middle label
        // shows a different, earlier frame.
        String last = text(R.id.endTime).toString();
        assertEquals(last, text(R.id.currentTime).toString());
        assertNotEquals(last, text(R.id.middleTime).toString());
        assertEquals(1, map.mapType);

        // A location fix from the device reaches the marker and the camera.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        // The simulated GPS fix is delivered by the looper, which waitReal then idles.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitReal(50);
        assertEquals(48.85, map.markers.get(0).position.latitude, 0.001);
        assertTrue(map.markers.get(0).visible);
        assertEquals(2.35, map.camera.target.longitude, 0.001);
    }

    @Test
    public void playCrossFadesFramesAndSeekingPicksOne() throws Exception {
        activity.findViewById(R.id.playPauseButton).performClick();
        // Playback starts only after an asynchronous step, so the test polls until playing is set.
        for (int i = 0; i < 100 && !overlay.playing; i++)
            waitReal(50);
        assertTrue(overlay.playing);
        // The loading overlay is gone once playback starts; frames advance and cross-fade.
        assertFalse(activity.findViewById(R.id.loadingSpinner).isShown());
        // Advancing 450 ms moves the frame one step past 12, and it wraps around to index 0.
        ShadowLooper.idleMainLooper(450, TimeUnit.MILLISECONDS);
        assertEquals(0, overlay.frameIndex);
        // Overlay 1, the frame after the current one, is already visible as well.
        assertTrue(map.tileOverlays.get(1).visible);

        // (Robolectric lets an endless animator repeat only once, so the frame moved one step.)
        activity.findViewById(R.id.playPauseButton).performClick();
        // The second click pauses, and 100 ms of idling lets that take effect.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(overlay.playing);

        SeekBar seek = activity.findViewById(R.id.seekBar);
        // Calling the listener with fromUser true acts like a user drag to position 5.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 5, true);
        assertEquals(5, overlay.frameIndex);
        // After seeking, only the chosen frame's overlay is visible, and all 12 others are hidden.
        for (int i = 0; i < 13; i++)
            assertEquals(i == 5, map.tileOverlays.get(i).visible);
    }

    @Test
    public void optionsPanelOpensFromSettingsStoresChoicesAndClosesWithBack() throws Exception {
        // Tab 1 opens the options panel over the radar page instead of switching the page.
        tapTab(1);
        assertTrue(overlay.isPanelShowing());

        // The options are single choice: checking index 2 unchecks index 0 and stores legend type
        // 3. The tile URLs and the legend image then follow that type.
        CheckedTextView scheme = overlay.optionViews.get(2);
        scheme.performClick();
        assertTrue(scheme.isChecked());
        assertFalse(overlay.optionViews.get(0).isChecked());
        assertEquals(3, RadarSettings.getLegendType(activity));
        assertTrue(tileUrl(map.tileOverlays.get(0)).endsWith("/3/1_1.png"));
        assertEquals(R.drawable.rrm_legend_3, shadowOf(overlay.radarImage.getDrawable()).getCreatedFromResId());

        SeekBar opacity = overlay.panel.contentView.findViewById(R.id.opacity_seek_bar);
        opacity.setProgress(40);
        assertEquals(40, RadarSettings.getOpacity(activity));
        // Opacity 40 gives transparency 1 - 40/100 = 0.6 on the shown frame, just as the default
        // 70 gave 0.3.
        assertEquals(0.6f, map.tileOverlays.get(overlay.frameIndex).transparency, 0.001f);

        ADAIxraRoBarButtons bar = overlay.panel.contentView.findViewById(R.id.bar_buttons);
        // The bar spans the screen width less 9 dp on each side and holds four equal buttons. 2.5
        // button widths is the middle of the third button, at index 2.
        float x = (DimenUtils.screenWidth() - 2 * DimenUtils.dp(9.0f)) / 4f * 2.5f;
        // The down event records where the touch landed, and performClick then uses that position
        // to pick the button.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(2, RadarSettings.getMapType(activity));
        assertEquals(2, map.mapType);

        // Back closes the panel and keeps the radar page, index 0, because the panel was opened
        // from there.
        pressBack();
        assertFalse(overlay.isPanelShowing());
        assertEquals(0, RootActivity.getPageIndex());

        // Opened from the INFO page, closing it goes back there.
        tapTab(2);
        // The panel was opened while the INFO page (index 2) was showing, so Back returns to index
        // 2.
        tapTab(1);
        assertTrue(overlay.isPanelShowing());
        pressBack();
        assertFalse(overlay.isPanelShowing());
        assertEquals(2, RootActivity.getPageIndex());

        // Opened with OPTIONS on the RADAR page after a visit to INFO, closing it stays there.
        tapTab(0);
        // The control placed just after the legend image in its parent opens the options panel.
        android.view.ViewGroup root = (android.view.ViewGroup) overlay.radarImage.getParent();
        root.getChildAt(root.indexOfChild(overlay.radarImage) + 1).performClick();
        assertTrue(overlay.isPanelShowing());
        pressBack();
        assertFalse(overlay.isPanelShowing());
        assertEquals(0, RootActivity.getPageIndex());
        // The radar tab's label is child 1 of the tab's layout. Its colour -1 is 0xFFFFFFFF,
        // opaque white.
        android.view.ViewGroup radarTab = (android.view.ViewGroup) ((android.view.ViewGroup) activity.tabBar.getChildAt(0)).getChildAt(0);
        assertEquals(-1, ((android.widget.TextView) radarTab.getChildAt(1)).getCurrentTextColor());
    }

    /**
     * Sends only the key-down event, then idles 500 ms so the panel's closing finishes before the
     * next check.
     */
    void pressBack() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    String text(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The tabs are the children of the tab bar's first child. Idling 500 ms lets the page or panel
     * change finish.
     */
    void tapTab(int index) {
        android.view.ViewGroup tabs = (android.view.ViewGroup) activity.tabBar.getChildAt(0);
        tabs.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
