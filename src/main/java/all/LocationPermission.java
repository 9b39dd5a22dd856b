package all;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LocationPermission {

    /**
     * Set to true whenever a request is started; RootActivity's next resume clears it.
     */
    public static volatile boolean requestingLocation;

    /**
     * Returns true only when fine location is already granted. Otherwise it starts an asynchronous
     * request with code 646511 and returns false, so the caller must wait for the permission
     * result callback.
     */
    public static boolean requestLocationPermission(Activity activity) {
        //if permission not granted, request
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // we do not have location permission, so check if the user has previously denied it
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationPermission.requestingLocation = true;
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 646511);
            } else {
                LocationPermission.requestingLocation = true;
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 646511);
            }
            return false;
        } else {
            return true;
        }
    }

}
