// Stand-in for Play services' connection info: an empty parcelable the callbacks receive with a result.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzk implements Parcelable {
   public static final Parcelable.Creator<zzk> CREATOR = new Parcelable.Creator<zzk>() {
      @Override
      public zzk createFromParcel(Parcel source) {
         return new zzk();
      }

      @Override
      public zzk[] newArray(int size) {
         return new zzk[size];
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
