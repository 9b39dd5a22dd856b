/*
 * Immutable coordinate pair. The constructor clamps latitude to [-90, 90] and wraps longitude into
 * [-180, 180). equals and hashCode compare the raw bits of both doubles, and parceling is
 * delegated to LatLngCreator.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

public final class LatLng implements SafeParcelable {
   public static final LatLngCreator CREATOR = new LatLngCreator();
   public final double latitude;
   public final double longitude;

   public LatLng(double latitude, double longitude) {
      // Example: latitude 100 becomes 90, and -95 becomes -90.
      this.latitude = clamp(latitude, -90.0, 90.0);
      this.longitude = normalizeLongitude(longitude);
   }

   private static double clamp(double x, double low, double high) {
      return Math.max(low, Math.min(high, x));
   }

   private static double normalizeLongitude(double longitude) {
      // Values already in range are returned unchanged, so 180 itself takes the wrapping path
      // below and becomes -180.
      if (-180.0 <= longitude && longitude < 180.0) {
         return longitude;
      }
      // Adding 360 makes Java's remainder non-negative before the shift back. Example: 190 gives
      // (10 % 360 + 360) % 360 - 180 = -170, and -190 gives (-370 % 360 + 360) % 360 - 180 = 170.
      return ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (!(obj instanceof LatLng)) {
         return false;
      }
      LatLng latLng = (LatLng) obj;
      // Comparing bits treats 0.0 and -0.0 as different and NaN as equal to NaN, in step with
      // hashCode.
      if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(latLng.latitude)) {
         return false;
      }
      if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(latLng.longitude)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      long temp = Double.doubleToLongBits(this.latitude);
      int result = 1;
      result = 31 * result + (int) (temp ^ temp >>> 32);
      temp = Double.doubleToLongBits(this.longitude);
      result = 31 * result + (int) (temp >>> 32 ^ temp);
      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("lat/lng: (");
      builder.append(this.latitude);
      builder.append(",");
      builder.append(this.longitude);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      LatLngCreator.writeToParcel(this, out, flags);
   }
}
