// Stand-in for Play services' TelemetryData: a count and a list of method invocations, in the SafeParcel layout.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Lacks the CREATOR that Play services' class has, so a parcel of it cannot be rebuilt here.
 */
public final class TelemetryData implements Parcelable {
   public final int telemetryConfigVersion;
   public final List<MethodInvocation> methodInvocations;

   public TelemetryData(int telemetryConfigVersion, List<MethodInvocation> methodInvocations) {
      this.telemetryConfigVersion = telemetryConfigVersion;
      this.methodInvocations = methodInvocations;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      int start = SafeParcelWriter.beginObject(dest);
      SafeParcelWriter.writeInt(dest, 1, this.telemetryConfigVersion);
      SafeParcelWriter.writeTypedList(dest, 2, this.methodInvocations);
      SafeParcelWriter.finishObject(dest, start);
   }
}
