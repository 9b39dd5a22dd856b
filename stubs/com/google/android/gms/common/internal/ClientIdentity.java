// Stand-in for Play services' ClientIdentity: a uid and package name, written in the SafeParcel layout.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Lacks the CREATOR that Play services' class has, so its parcels cannot be read back.
 */
public final class ClientIdentity implements Parcelable {
   public final int uid;
   public final String packageName;

   public ClientIdentity(int uid, String packageName) {
      this.uid = uid;
      this.packageName = packageName;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      int start = SafeParcelWriter.beginObject(dest);
      SafeParcelWriter.writeInt(dest, 1, this.uid);
      SafeParcelWriter.writeString(dest, 2, this.packageName);
      SafeParcelWriter.finishObject(dest, start);
   }
}
