// Stand-in for the Google Maps SDK's Marker (obfuscated j4.d_2; not served here): keeps its
// position and visibility; nothing is drawn.
package j4;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class d_2 {
    public LatLng position;
    public boolean visible;
    public boolean infoWindowShown = false;
    public final b_2 icon;

    public d_2(MarkerOptions options) {
        position = options.position;
        visible = options.visible;
        icon = options.icon;
    }

    /** hideInfoWindow */
    public void c() {
        infoWindowShown = false;
    }

    /** setPosition */
    public void d(LatLng position) {
        this.position = position;
    }

    /** setVisible */
    public void e(boolean visible) {
        this.visible = visible;
    }
}
