// Stand-in for the Google Maps SDK's Marker (obfuscated j4.d_2; not served here): keeps its
// position and visibility; nothing is drawn.
package j4;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class d_2 {
    public LatLng position;
    public boolean visible;
    public boolean infoWindowShown = false;
    public boolean infoWindowEnabled = true;
    public final String title;
    public final b_2 icon;

    public d_2(MarkerOptions options) {
        position = options.position;
        visible = options.visible;
        icon = options.icon;
        title = options.title;
    }

    /** getPosition */
    public LatLng a() {
        return position;
    }

    /** getTitle */
    public String b() {
        return title;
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

    /** setInfoWindowEnabled */
    public void f(boolean enabled) {
        infoWindowEnabled = enabled;
    }

    /** showInfoWindow: only an enabled window with a title opens */
    public void g() {
        infoWindowShown = infoWindowEnabled && title != null;
    }
}
