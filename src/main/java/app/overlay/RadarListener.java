/*
 * Passes map lifecycle events to a RadarController and its RadarOverlay. When the map becomes
 * ready, it sets up frames, the location layer, a marker, the location, padding and map type, in
 * that order. A camera move flags a refresh and stops the frame animation.
 */
package app.overlay;

import app.dimen.DimenUtils;
import app.map.MapLifecycleListener;
import app.map.MapWrapper;
import app.radar.RadarOverlay;

class RadarListener implements MapLifecycleListener {
    final RadarController controller;
    final RadarOverlay overlay;

    RadarListener(RadarController controller, RadarOverlay overlay) {
        this.controller = controller;
        this.overlay = overlay;
    }

    @Override
    public void onCameraIdle(MapWrapper mapView) {
    }

    @Override
    public void onCameraMove(MapWrapper mapView) {
        // A camera move marks the tiles for a refresh and stops the frame animation.
        controller.needsRefresh = true;
        overlay.stopAnimation();
    }

    @Override
    public void onMapReady(MapWrapper mapView) {
        // The frames are hidden, loaded and then the current frame is shown, all before the marker
        // and padding are set up.
        controller.hideAllFrames();
        controller.loadFrames();
        controller.mapController.setMyLocationEnabled(true);
        controller.showFrame(overlay.frameIndex, true);

        // A 44dp square marker bitmap is placed at latitude 0, longitude 0; moveTo later selects a
        // marker at the real position.
        controller.mapController.addMarker(
                0, 0, "", controller.loadBitmap("rrm_marker_map", DimenUtils.dpToPx(44), DimenUtils.dpToPx(44)), 0.5f, 0.5f, false);

        overlay.updateLocation();
        controller.resetPadding();
        controller.refreshMapType();
    }
}
