// Stand-in for Play services' MethodInvocation telemetry record, written in the SafeParcel layout.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.playservices.MethodInvocationCreator;

public final class MethodInvocation implements Parcelable {
   @SuppressWarnings("unchecked")
   public static final Parcelable.Creator<MethodInvocation> CREATOR = new MethodInvocationCreator();

   public final int methodKey;
   public final int resultStatusCode;
   public final int connectionResultStatusCode;
   public final long startTimeMillis;
   public final long endTimeMillis;
   public final String callingModuleId;
   public final String callingEntryPoint;
   public final int serviceId;
   public final int latencyMillis;

   public MethodInvocation(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis, long endTimeMillis, String callingModuleId, String callingEntryPoint, int serviceId, int latencyMillis) {
      this.methodKey = methodKey;
      this.resultStatusCode = resultStatusCode;
      this.connectionResultStatusCode = connectionResultStatusCode;
      this.startTimeMillis = startTimeMillis;
      this.endTimeMillis = endTimeMillis;
      this.callingModuleId = callingModuleId;
      this.callingEntryPoint = callingEntryPoint;
      this.serviceId = serviceId;
      this.latencyMillis = latencyMillis;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      int start = SafeParcelWriter.beginObject(dest);
      SafeParcelWriter.writeInt(dest, 1, this.methodKey);
      SafeParcelWriter.writeInt(dest, 2, this.resultStatusCode);
      SafeParcelWriter.writeInt(dest, 3, this.connectionResultStatusCode);
      SafeParcelWriter.writeLong(dest, 4, this.startTimeMillis);
      SafeParcelWriter.writeLong(dest, 5, this.endTimeMillis);
      SafeParcelWriter.writeString(dest, 6, this.callingModuleId);
      SafeParcelWriter.writeString(dest, 7, this.callingEntryPoint);
      SafeParcelWriter.writeInt(dest, 8, this.serviceId);
      SafeParcelWriter.writeInt(dest, 9, this.latencyMillis);
      SafeParcelWriter.finishObject(dest, start);
   }
}
