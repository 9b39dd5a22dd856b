/*
 * Drives radar tile overlays on a map through MapWrapper. start stores the RadarOverlay source
 * and, unless the map is disabled, builds the map 600 ms later. RadarListener.onMapReady then
 * loads one overlay per radar frame and shows the current one. After that, the animation switches
 * frames through showFrame, selectFrame or blendFrames, and reload rebuilds every overlay after a
 * legend change. Map operations return early until isReady holds, so calls made before the map
 * exists do nothing. The value passed to setOverlayAlpha is 1 - opacity, scaled by the blend ratio
 * when blending.
 */
package app.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.view.ViewGroup;

import app.dimen.DimenUtils;
import app.map.MapWrapper;
import app.radar.RadarOverlay;
import radar.RadarSettings;
import app.util2.AppUtils;
import app.util2.Logger;
import app.util2.ViewIds;

import java.util.ArrayList;

public class RadarController {
    MapWrapper mapController = null;
    boolean showOnLoad = true;
    /**
     * Opacity on a 0 to 1 scale, from a percent setting. For example, 70 percent gives 0.7, and
     * the visible frame then gets setOverlayAlpha(0.3).
     */
    float opacity = 1f;
    /**
     * RadarListener sets this to true on every camera move.
     */
    public boolean needsRefresh = true;
    public boolean autoRefresh = true;

    private Context appContext = null;
    private RadarOverlay radarSource = null;

    /**
     * Ready means the wrapper has been built and also reports that its map is ready.
     */
    private boolean isReady() {
        return mapController != null && mapController.isMapReady();
    }

    /**
     * The RadarListener receives the map's lifecycle callbacks, including onMapReady, which loads
     * the frames. If building throws, the error is only logged and mapController keeps its earlier
     * value.
     */
    private void createMap(RadarOverlay overlay, boolean create) {
        try {
            Activity activity = overlay.activity;
            mapController = new MapWrapper.Builder(activity, activity.findViewById(ViewIds.frameLayout))
                    .setEnabled(create)
                    .setListener(new RadarListener(this, overlay))
                    .build();
        } catch (Exception e) {
            Logger.logDebug("e:" + e.getLocalizedMessage());
        }
    }

    private void setBottomPadding(int bottom) {
        int left = 0;
        int right = 0;
        int top = 0;
        mapController.setPadding(left, top, right, bottom);
    }

    /**
     * The PointF holds latitude in x and longitude in y, as setLocation builds it. The marker is
     * selected first, then the camera is centred.
     */
    private void moveTo(PointF loc) {
        try {
            double lon = loc.y;
            double lat = loc.x;
            mapController.selectMarker((float)lat, (float)lon, null);
            mapController.setCenter(lat, lon);
        } catch (Exception e) {
        }
    }

    /**
     * Builds one overlay per frame by putting the frame string in place of every "{time}" in the
     * tile URL template. Each overlay starts at 1 - 0.0001, the same ceiling blendFrames clamps
     * to, and gets the current legend type. showFrame(frameIndex, true) then makes only the
     * current frame visible.
     */
    public void loadFrames() {
        if (!isReady()) {
            return;
        }
        try {
            // Frames load only when getOverlayCount returns 0.
            if (mapController.getOverlayCount() == 0) {
                ArrayList<String> frames = radarSource.getCurrentFrames();
                String urlFormat = radarSource.getTileUrl();
                for (String frame : frames) {
                    long legendType = RadarSettings.getLegendType(appContext);
                    String url = urlFormat.replace("{time}", frame);
                    mapController.addOverlay(url, (int)legendType, 1 - 0.0001f);
                }
                showFrame(radarSource.frameIndex, true);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * The context and source are stored before the mapDisabled check, so setOpacity and loadBitmap
     * can use them even when no map is built. The create flag is passed to the builder's
     * setEnabled.
     */
    public void start(RadarOverlay overlay, boolean showOnLoad, boolean create) {
        this.showOnLoad = showOnLoad;
        appContext = overlay.activity.getApplicationContext();
        radarSource = overlay;
        if(RadarSettings.mapDisabled){
            return;
        }
        opacity = RadarSettings.getOpacity(appContext)/100f;
        AppUtils.runAsyncDelayed(() -> { createMap(overlay, create); }, 600, true);
    }

    public void hideAllFrames() {
        if (!isReady()) {
            return;
        }
        int i = 0;
        try {
            // Hides layers 0 through getOverlayCount() - 1.
            for(; i < mapController.getOverlayCount(); i++) {
                mapController.setLayerVisible(i, false);
            }
        } catch (Exception e) {
            Logger.logDebug("e:" + e.getLocalizedMessage());
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Finds a drawable by name in the app package, decodes it, and scales it to exactly width by
     * height without filtering, so the aspect ratio is not kept. start must have set appContext
     * first.
     */
    public Bitmap loadBitmap(String name, int width, int height) {
        Bitmap bm = BitmapFactory.decodeResource(appContext.getResources(),
                appContext.getResources().getIdentifier(name,
                        "drawable", appContext.getPackageName()));
        return Bitmap.createScaledBitmap(bm, width, height, false);
    }

    /**
     * percent is on a 0 to 100 scale. For example, 40 gives opacity 0.4, and the current frame
     * gets setOverlayAlpha(0.6).
     */
    public void setOpacity(Context context, int percent) {
        try {
            // Saved and kept before the readiness check, so the setting persists and later frames
            // use it even when the map is not ready or the frame is out of range.
            RadarSettings.setOpacity(context, percent);
            opacity = percent / 100f;

            int curFrame = radarSource.frameIndex;
            if (!isReady()) {
                return;
            }
            // Only the current frame is updated; the others take the new opacity the next time
            // showFrame or blendFrames touches them.
            if (curFrame >= mapController.getOverlayCount() || curFrame < 0) {
                return;
            }
            float alpha = 1f - opacity;
            mapController.setOverlayAlpha(curFrame, alpha);
        } catch (Exception e) {
            Logger.logDebug("e:" + e.getLocalizedMessage());
        }
    }

    public void resetPadding() {
        scheduleLayout(0);
    }

    /**
     * The padding is the measured height of mapContainer when there is one, otherwise 60 + bottom
     * converted from dp. For example, resetPadding passes 0 and gets 60dp. A container that has
     * not been measured yet gives 0. The padding is applied on the main thread.
     */
    void scheduleLayout(int bottom) {
        if (!isReady()) {
            return;
        }
        int top60 = DimenUtils.dpToPx(60 + bottom);
        int bottomNew = (radarSource.mapContainer != null) ? radarSource.mapContainer.getMeasuredHeight() : top60;
        AppUtils.runOnMainThread(() -> {
            setBottomPadding(bottomNew);
        });
    }

    public void refreshMapType() {
        if (!isReady()) {
            return;
        }
        mapController.setMapType((int) RadarSettings.getMapType(appContext));
    }

    /**
     * Both strings are parsed with Float.valueOf, so a bad number throws and is caught, and the
     * map does not move. The move is posted through a Handler bound to the calling thread's
     * Looper.
     */
    public void setLocation(String lat, String lon) {
        try {
            if (!isReady()) {
                return;
            }
            if (lat != null && lon != null) {
                PointF target = new PointF(Float.valueOf(lat), Float.valueOf(lon));
                new Handler().post(() -> {
                    moveTo(target);
                });
            }
        } catch (Exception e) {
        }
    }

    public void onLocation(Location location) {
        if (location == null) {
            return;
        }
        // The coordinates become strings only so setLocation's parsing can be reused, which
        // narrows them to float precision.
        String lat = "" + location.getLatitude();
        String lon = "" + location.getLongitude();
        setLocation(lat, lon);
    }

    public void selectFrame(int index) {
        showFrame(index, false);
    }

    /**
     * Crossfades two frames. Each alpha is 1 - opacity * ratio, clamped to the range 0 to 0.9999.
     * For example, with opacity 0.8, prevRatio 0.25 gives 0.8 and nextRatio 0.75 gives 0.4. The
     * next layer is visible only while nextRatio > 0, and the previous layer's visibility is not
     * changed.
     */
    public void blendFrames(int prevIndex, float prevRatio, int nextIndex, float nextRatio) {
        if (!isReady()) {
            return;
        }
        try {
            if (prevIndex >= mapController.getOverlayCount()) {
                return;
            }
            float prevAlpha = 1f - opacity * prevRatio;
            if (prevIndex == 1) {
                Logger.logDebug("map alpha:" + prevAlpha);
            }
            if (prevAlpha < 0) {
                prevAlpha = 0;
            }
            if (prevAlpha > 1 - 0.0001f) {
                prevAlpha = 1 - 0.0001f;
            }
            mapController.setOverlayAlpha(prevIndex, prevAlpha);
            mapController.setLayerVisible(nextIndex, nextRatio > 0);
            float nextAlpha = 1f - opacity * nextRatio;
            if (nextAlpha < 0) {
                nextAlpha = 0;
            }
            if (nextAlpha > 1-0.0001f) {
                nextAlpha = 1-0.0001f;
            }
            mapController.setOverlayAlpha(nextIndex, nextAlpha);
        } catch (Exception e) {
            Logger.logDebug("e:" + e.getLocalizedMessage());
        }
    }

    /**
     * With avoidCurrent true, only the target layer is made visible and every other layer is left
     * as it is. With false, every other layer is hidden. For example, index 2 of 5 hides layers 0,
     * 1, 3 and 4. An index out of range with false hides all layers.
     */
    public void showFrame(int index, boolean avoidCurrent) {
        if (!isReady()) {
            return;
        }
        try {
            int totalFrames = mapController.getOverlayCount();
            for(int i = 0; i < totalFrames; i++) {
                if (avoidCurrent) {
                    if (index == i) {
                        mapController.setLayerVisible(i, true);
                        mapController.setOverlayAlpha(i, 1 - opacity);
                    }
                } else {
                    mapController.setLayerVisible(i, index == i);
                    if (index == i) {
                        mapController.setOverlayAlpha(i, 1 - opacity);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logDebug("e:" + e.getLocalizedMessage());
        }
    }

    /**
     * Switches the map's tile layer index to the legend type and refreshes the legend image. It
     * then removes the tile overlays and adds one new overlay per current frame. Unlike
     * loadFrames, it does not call showFrame afterwards.
     */
    public void reload() {
        try {
            if (!isReady()) {
                return;
            }
            int legendType = (int)RadarSettings.getLegendType(appContext);
            mapController.setTileLayerIndex(legendType);

            LegendImageView mapImage = radarSource.mapImage;
            if (mapImage != null) {
                mapImage.applyLegendImage(appContext);
            }

            mapController.refreshTiles();
            mapController.removeTileOverlays();
            ArrayList<String> frames = radarSource.getCurrentFrames();
            String urlFormat = radarSource.getTileUrl();
            for (String frame : frames) {
                String url = urlFormat.replace("{time}", frame);
                mapController.addOverlay(url, legendType, 1 - 0.0001f);
            }
        } catch (Exception | OutOfMemoryError e) { }

    }
}
