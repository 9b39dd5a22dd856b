// Stand-in for the Google Maps SDK's TileOverlay (obfuscated j4.e_2; not served here): keeps its
// provider, visibility and transparency; it renders nothing, so it caches no tiles.
package j4;

import com.google.android.gms.maps.model.TileOverlayOptions;

public class e_2 {
    public final g_2 tileProvider;
    public boolean visible = true;
    public float transparency;
    public boolean fadeIn = true;
    public boolean removed = false;

    public e_2(TileOverlayOptions options) {
        tileProvider = options.tileProvider;
        transparency = options.transparency;
        fadeIn = options.fadeIn;
    }

    /** clearTileCache */
    public void a() {
    }

    /** isVisible */
    public boolean b() {
        return visible;
    }

    /** remove */
    public void c() {
        removed = true;
    }

    /** setFadeIn */
    public void d(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /** setTransparency */
    public void e(float transparency) {
        this.transparency = transparency;
    }

    /** setVisible */
    public void f(boolean visible) {
        this.visible = visible;
    }
}
