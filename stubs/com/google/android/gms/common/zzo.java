// Stand-in for a Play services certificate request (zzo): an empty parcelable argument of the certificates API.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzo implements Parcelable {
   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
   }
}
