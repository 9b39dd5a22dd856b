// Stand-in for the Google Maps SDK's CameraUpdateFactory (obfuscated h4.b_2; not served here).
package h4;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {
    /** newLatLngZoom */
    public static a_2 a(LatLng target, float zoom) {
        return new a_2(target, zoom);
    }

    /** zoomTo: the zoom alone, the map keeps its target */
    public static a_2 b(float zoom) {
        return new a_2(null, zoom);
    }
}
