/*
 * Rebuilds PolygonOptions by passing the Parcel to its own Parcel constructor, which decides the
 * field order; newArray sizes typed arrays.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PolygonOptionsCreator implements Parcelable.Creator<PolygonOptions> {
   @Override
   public PolygonOptions createFromParcel(Parcel source) {
      return new PolygonOptions(source);
   }

   @Override
   public PolygonOptions[] newArray(int size) {
      return new PolygonOptions[size];
   }
}
