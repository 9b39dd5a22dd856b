/*
 * Builds RadarOverlay in the host activity from the IxraRoPanelTest helpers, after making the
 * device appear to have Play services and the app a maps key. It then checks the served frames,
 * the tile URL and transparencies, the map's place and bottom padding, the location marker, a map
 * type chosen in the settings popup, and closing the popup from its footer. The MapFragment is
 * looked up among the activity's fragments, because the overlay adds it itself after building.
 */
package app.radar;

import static app.ixraro.IxraRoPanelTest.framesShown;
import static app.ixraro.IxraRoPanelTest.hostFrame;
import static app.ixraro.IxraRoPanelTest.scrollUpAndTap;
import static app.ixraro.IxraRoPanelTest.settingsButton;
import static app.ixraro.IxraRoPanelTest.tap;
import static app.ixraro.IxraRoPanelTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.deluxeware.ixraro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.dimen.DimenUtils;
import app.overlay.LegendRadioRow;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.TileOverlay;
import radar.RadarSettings;

/**
 * RadarOverlay as a caller builds it in an activity on a device with Play services, with frames
 * from the radar server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarOverlayTest {
    /**
     * Returns the first MapFragment or null. The wait calls it repeatedly because the fragment may
     * not exist yet.
     */
    MapFragment mapFragment(Activity activity) {
        for (Fragment f : activity.getFragmentManager().getFragments())
            if (f instanceof MapFragment)
                return (MapFragment) f;
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void inflatesShowsTheServedFramesOnTheMapAndItsSettingsOpenAndClose() throws Exception {
        FrameLayout frame = hostFrame();
        Activity activity = (Activity) frame.getContext();
        // The device has Play services and the app a maps key, so the Google map is chosen.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        PackageManager pm = activity.getPackageManager();
        shadowOf(pm).installPackage(services);
        Bundle meta = new Bundle();
        meta.putString("com.google.android.maps.v2.API_KEY", "key");
        // The key is placed in the installed package's application metadata, where the overlay
        // looks for it.
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;

        RadarOverlay radar = new RadarOverlay.RadarOverlayBuilder(activity, frame).build();
        waitFor(() -> mapFragment(activity) != null && framesShown(radar.rootView, mapFragment(activity).map));
        GoogleMap map = mapFragment(activity).map;
        assertSame(frame, radar.rootView.getParent());
        assertEquals(13, radar.getCurrentFrames().size());
        assertEquals(12, radar.frameIndex);
        String newest = radar.getCurrentFrames().get(12);
        // Only one set of overlays exists here, so index 12 is the newest frame.
        TileOverlay shown = map.tileOverlays.get(12);
        // The tile size in this URL is 256, where the panel test expects 512.
        assertEquals("https://tilecache.rainviewer.com/v2/radar/" + newest + "/256/3/1/2/2/1_1.png", shown.tileProvider.getTileUrl(1, 2, 3).toString());
        assertEquals(0.3f, shown.transparency, 0.001f);
        // The previous frame is almost fully transparent, so only the current frame is seen.
        assertEquals(0.9999f, map.tileOverlays.get(11).transparency, 0.001f);
        assertEquals(R.drawable.preview_legend_radar_ublue, shadowOf(radar.mapImage.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.layerRadar), radar.legendText.getText().toString());
        // The map fills the frame layout; the playback strip under it is the map's bottom padding.
        View mapView = mapFragment(activity).getView();
        // Walks up the parents to check that the map's view sits inside the frame layout.
        while (mapView != null && mapView != radar.frameLayout)
            mapView = (View) mapView.getParent();
        assertSame(radar.frameLayout, mapView);
        assertEquals(DimenUtils.dpToPx(58), radar.mapContainer.getMeasuredHeight());
        // (The padding takes the strip's height as last measured, a frame behind its growth.)
        assertEquals(DimenUtils.dpToPx(58), map.padding[3], DimenUtils.dpToPx(2));

        // The location marker shows at the location given.
        Location location = new Location("gps");
        location.setLatitude(48.2);
        location.setLongitude(16.4);
        radar.onLocationChanged(location);
        // The update takes effect only after the main looper idles.
        ShadowLooper.idleMainLooper();
        assertTrue(map.markers.get(0).visible);
        assertEquals(48.2, map.markers.get(0).position.latitude, 0.001);
        assertEquals(16.4, map.markers.get(0).position.longitude, 0.001);

        settingsButton(radar.rootView).performClick();
        assertTrue(radar.controller.isShowing());

        // A map type tapped in the popup is stored and the map shows it.
        tap(radar.controller.contentView.findViewById(R.id.mapTypesBar), 2, 4);
        assertEquals(2, RadarSettings.getMapType(activity));
        assertEquals(2, map.mapType);

        // The footer, the popup's only close control, is reached on a small screen.
        scrollUpAndTap(radar.controller.contentView.findViewById(R.id.footerBar));
        assertFalse(radar.controller.isShowing());

        // A row bound with checked = false starts unchecked.
        LegendRadioRow row = new LegendRadioRow(activity);
        row.bind(activity, R.drawable.layer_radar, "", false, 0, 0);
        assertFalse(row.isChecked());
    }
}
