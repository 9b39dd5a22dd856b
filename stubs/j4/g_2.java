// Stand-in for the Google Maps SDK's UrlTileProvider (obfuscated j4.g_2; not served here).
package j4;

import java.net.URL;

public abstract class g_2 {
    public final int width;
    public final int height;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getTileUrl: the address of tile x, y at zoom z */
    public abstract URL b(int x, int y, int z);
}
