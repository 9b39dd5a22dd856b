/*
 * Builds Google Maps tile URLs by filling the {x}, {y}, {z} and {layer} placeholders of a
 * template, for 512-pixel tiles. The layer is static, so setLayer changes it for every instance at
 * once. Tiles are served only while RadarSettings.tilesEnabled is set.
 */
package app.media;

import android.graphics.Paint;

import radar.RadarSettings;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public class TileOverlay extends UrlTileProvider {
    private Paint paint = new Paint();

    private String urlTemplate;
    /**
     * Holds the mapped layer number, not the index passed to setLayer.
     */
    private static int layer = 1;

    public TileOverlay(String urlTemplate, int layer) {
        super(512, 512);
        this.urlTemplate = urlTemplate;
        setLayer(layer);
        setOpacity(100);
    }

    /**
     * Maps indexes 0 to 5 onto 1, 2, 3, 4, 6 and 7, skipping 5; any other index keeps the current
     * layer.
     */
    public static void setLayer(int iLayer) {
        switch (iLayer) {
            case 0:
                layer = 1;
                break;
            case 1:
                layer = 2;
                break;
            case 2:
                layer = 3;
                break;
            case 3:
                layer = 4;
                break;
            case 4:
                layer = 6;
                break;
            case 5:
                layer = 7;
                break;
        }
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {

        if (!RadarSettings.tilesEnabled) {

            // A null URL means no tile is fetched for this position.
            return null;
        }
        String s = this.urlTemplate
                .replace("{x}", Integer.toString(x))
                .replace("{y}", Integer.toString(y))
                .replace("{z}", Integer.toString(zoom))
                .replace("{layer}", Integer.toString(layer));
        try {
            return new URL(s);
        } catch (MalformedURLException e) {
            throw new AssertionError(e);
        }
    }

    public void setOpacity(int opacity) {
        // Converts a 0 to 100 percentage to the 0 to 255 alpha range: 100 gives 255, and 50 gives
        // 127.5, which rounds to 128.
        opacity = (int)Math.round(opacity*2.55);
        this.paint.setAlpha(opacity);
    }
}
