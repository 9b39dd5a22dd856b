/*
 * Copies only latitude and longitude, so a LatLng keeps its coordinates through b and back through
 * a, while a Location's other fields are dropped.
 */
package m2;

import android.location.Location;

import com.amazon.geo.mapsv2.model.LatLng;

/**
 * Converts positions between the public model and the engine's Location.
 */
public final class b_2 {
   private b_2() {
   }

   public static LatLng a(Location location) {
      return new LatLng(location.getLatitude(), location.getLongitude());
   }

   public static Location b(LatLng latLng) {
      Location location = new Location("");
      location.setLatitude(latLng.latitude);
      location.setLongitude(latLng.longitude);
      return location;
   }
}
