/*
 * Gets a location two ways: findBestLocation picks the most accurate last-known fix from the
 * enabled providers, and requestLocationUpdates asks the passive, network and GPS providers for
 * one fresh fix each. Fresh fixes arrive on the shared listener, which saves them through
 * PrefStore and asks RootActivity to refresh its location. Both paths read the activity from
 * RootActivity.getInstance, so it must have been set first.
 */
package all;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

public class LocationHelper {
    /**
     * One listener is shared by all three providers and every request, so each single update lands
     * in the same save-and-refresh path.
     */
    static LocationUpdater listener = new LocationUpdater();
    /**
     * Set only after the requests are made; it is never cleared here, so the single updates are
     * requested once per process.
     */
    static boolean updatesRequested = false;

    static class LocationUpdater implements LocationListener {
        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onLocationChanged(Location loc) {
            PrefStore.saveLocation(RootActivity.getInstance(), loc);
            RootActivity.refreshLocation();
        }
    }

    /**
     * Returns null when no enabled provider has a last-known fix or when the location service
     * lookup throws.
     */
    public static Location findBestLocation() {
        Location best = null;
        LocationManager lm = null;
        try {
            lm = (LocationManager) RootActivity.getInstance().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location loc = lm.getLastKnownLocation(provider);
                // Lower accuracy means a smaller error radius, so a 30 m fix beats a 500 m fix
                // regardless of provider order.
                if (loc != null && (best == null || loc.getAccuracy() < best.getAccuracy())) {
                    best = loc;
                }
            }
        } catch (Exception e) {
        }
        // Called on every lookup so that a request skipped earlier for lack of permission is
        // retried.
        requestLocationUpdates();
        return best;
    }

    public static void requestLocationUpdates() {
        if (updatesRequested) {
            return;
        }
        // Fine or coarse permission is enough. Returning without setting
        // the flag lets a later call retry once permission is granted.
        if (ContextCompat.checkSelfPermission(RootActivity.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(RootActivity.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) RootActivity.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Each provider gets its own try block so a missing or disabled provider does not stop the
        // requests to the others.
        try {
            lm.requestSingleUpdate(LocationManager.PASSIVE_PROVIDER, listener, Looper.getMainLooper());
        } catch (Exception ex) {
        }
        try {
            lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, Looper.getMainLooper());
        } catch (Exception ex2) {
        }
        try {
            lm.requestSingleUpdate(LocationManager.GPS_PROVIDER, listener, Looper.getMainLooper());
        } catch (Exception ex3) {
        }
        // Set even if all three requests threw, so a failed round is not retried.
        updatesRequested = true;
    }
}
