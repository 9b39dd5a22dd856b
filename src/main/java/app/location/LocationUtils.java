/*
 * Returns the most accurate cached fix among the enabled location providers, without requesting
 * new updates. Any exception, such as a missing permission, ends the search and returns whatever
 * was found so far, or null.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

    @SuppressLint("MissingPermission")
    public static Location getBestLastKnownLocation(Context context) {
        Location result = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider: lm.getProviders(true)) {
                Location loc = lm.getLastKnownLocation(provider);
                if (loc == null)
                    continue;
                // A lower getAccuracy value is a smaller radius, so that fix replaces the current
                // best.
                if (result == null || loc.getAccuracy() < result.getAccuracy())
                    result = loc;
            }
        } catch (Exception ignored) {}
        return result;
    }

}
