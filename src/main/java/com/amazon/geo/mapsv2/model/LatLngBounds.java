/*
 * Immutable rectangle given by its southwest and northeast corners. The constructor rejects null
 * corners and a southwest latitude above the northeast one. Longitudes are not compared, so the
 * southwest longitude may be greater than the northeast one. Parceling is delegated to
 * LatLngBoundsCreator.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

public final class LatLngBounds implements SafeParcelable {
   public static final LatLngBoundsCreator CREATOR = new LatLngBoundsCreator();

   public final LatLng northeast;
   public final LatLng southwest;

   public LatLngBounds(final LatLng southwest, final LatLng northeast) {
      if (southwest == null) {
         throw new NullPointerException("null southwest");
      }
      if (northeast == null) {
         throw new NullPointerException("null northeast");
      }
      // Equal latitudes pass, giving a box of zero height. Example: southwest latitude 10 with
      // northeast latitude 5 throws "southern latitude exceeds northern latitude (10.0 > 5.0)".
      if (southwest.latitude > northeast.latitude) {
         throw new IllegalArgumentException(new StringBuffer("southern latitude exceeds northern latitude (").append(southwest.latitude).append(" > ").append(northeast.latitude).append(")").toString());
      }
      this.southwest = southwest;
      this.northeast = northeast;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      }
      if (other == null) {
         return false;
      }
      if (!(other instanceof LatLngBounds)) {
         return false;
      }
      final LatLngBounds rhs = (LatLngBounds)other;
      // Every instance comes from the single constructor, which rejects null corners, so these
      // null branches only keep the comparison itself from failing.
      if (this.northeast == null) {
         if (rhs.northeast != null) {
            return false;
         }
      }
      else if (!this.northeast.equals(rhs.northeast)) {
         return false;
      }
      if (this.southwest == null) {
         if (rhs.southwest != null) {
            return false;
         }
      }
      else if (!this.southwest.equals(rhs.southwest)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Folds northeast and then southwest with multiplier 31, starting from 1. These are the same
      // two fields that equals compares.
      result = prime * result + ((this.northeast == null) ? 0 : this.northeast.hashCode());
      return prime * result + ((this.southwest == null) ? 0 : this.southwest.hashCode());
   }

   @Override
   public String toString() {
      // Example output: LatLngBounds{southwest=lat/lng: (1.0,2.0), northeast=lat/lng: (3.0,4.0)}.
      return new StringBuffer("LatLngBounds{").append("southwest=").append(this.southwest).append(", northeast=").append(this.northeast).append("}").toString();
   }

   @Override
   public void writeToParcel(final Parcel out, final int flags) {
      LatLngBoundsCreator.writeToParcel(this, out, flags);
   }
}
