/*
 * Writes a LatLng as two raw doubles with no header and reads them back in order, which lets
 * LatLngBoundsCreator embed two of them back to back.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A LatLng is its latitude and longitude, in that order.
 */
public final class LatLngCreator implements Parcelable.Creator<LatLng> {
   static void writeToParcel(LatLng latLng, Parcel out, int flags) {
      out.writeDouble(latLng.latitude);
      out.writeDouble(latLng.longitude);
   }

   @Override
   public LatLng createFromParcel(Parcel source) {
      double latitude = source.readDouble();
      return new LatLng(latitude, source.readDouble());
   }

   @Override
   public LatLng[] newArray(int size) {
      return new LatLng[size];
   }
}
