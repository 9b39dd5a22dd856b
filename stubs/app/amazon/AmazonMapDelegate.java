// Stand-in for the app's delegate over the Amazon map SDK (not served here): its support check asks
// ServicesChecker for the maps service; no map engine is here, so even then it attaches no map.
package app.amazon;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.geo.mapsv2.ServicesChecker;

import app.map.MapWrapper;
import app.map.UnavailableMapDelegate;

public class AmazonMapDelegate extends UnavailableMapDelegate {
    public boolean checkSupport(Context context) {
        return ServicesChecker.checkServices(context) == 0;
    }

    public void attach(MapWrapper host, ViewGroup container) {
    }
}
