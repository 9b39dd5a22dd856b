// Stand-in for Play services' certificate lookup response: an empty parcelable the certificates API returns.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzq implements Parcelable {
   public static final Parcelable.Creator<zzq> CREATOR = new Parcelable.Creator<zzq>() {
      @Override
      public zzq createFromParcel(Parcel source) {
         return new zzq();
      }

      @Override
      public zzq[] newArray(int size) {
         return new zzq[size];
      }
   };

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
   }
}
