// Stand-in for the Google Maps SDK's CameraUpdate (obfuscated h4.a_2; not served here).
package h4;

import com.google.android.gms.maps.model.LatLng;

public class a_2 {
    public final LatLng target;
    public final float zoom;

    a_2(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
