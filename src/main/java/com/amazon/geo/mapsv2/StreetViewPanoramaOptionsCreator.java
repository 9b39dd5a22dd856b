/*
 * Parcelable creator that rebuilds StreetViewPanoramaOptions through its Parcel constructor and
 * makes typed arrays of the requested size, with null elements.
 */
package com.amazon.geo.mapsv2;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetViewPanoramaOptionsCreator implements Parcelable.Creator<StreetViewPanoramaOptions> {
   @Override
   public StreetViewPanoramaOptions createFromParcel(Parcel source) {
      return new StreetViewPanoramaOptions(source);
   }

   @Override
   public StreetViewPanoramaOptions[] newArray(int size) {
      return new StreetViewPanoramaOptions[size];
   }
}
