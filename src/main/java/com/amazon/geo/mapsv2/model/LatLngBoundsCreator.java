/*
 * Writes a LatLngBounds as two bare LatLng records, four doubles in all, with no class name or
 * null marker, so neither corner may be null. Reading takes the two corners back in the same
 * order.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bounds are the southwest corner, then the northeast one; reading checks their order again.
 */
public final class LatLngBoundsCreator implements Parcelable.Creator<LatLngBounds> {
   static void writeToParcel(LatLngBounds bounds, Parcel out, int flags) {
      LatLngCreator.writeToParcel(bounds.southwest, out, flags);
      LatLngCreator.writeToParcel(bounds.northeast, out, flags);
   }

   @Override
   public LatLngBounds createFromParcel(Parcel source) {
      LatLng southwest = LatLng.CREATOR.createFromParcel(source);
      return new LatLngBounds(southwest, LatLng.CREATOR.createFromParcel(source));
   }

   @Override
   public LatLngBounds[] newArray(int size) {
      return new LatLngBounds[size];
   }
}
