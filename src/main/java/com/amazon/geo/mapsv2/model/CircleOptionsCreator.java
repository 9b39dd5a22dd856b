/*
 * Parcel creator: rebuilds CircleOptions through its Parcel constructor, and newArray gives a
 * typed array of nulls for list unparcelling.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CircleOptionsCreator implements Parcelable.Creator<CircleOptions> {
   @Override
   public CircleOptions createFromParcel(Parcel source) {
      return new CircleOptions(source);
   }

   @Override
   public CircleOptions[] newArray(int size) {
      return new CircleOptions[size];
   }
}
