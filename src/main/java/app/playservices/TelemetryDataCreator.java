/*
 * Rebuilds a TelemetryData from a SafeParcel. It validates the object header to find where the
 * object ends, then reads field 1 as an int and field 2 as a list of MethodInvocation objects.
 * ensureAtEnd checks that reading stopped exactly at that end.
 */
package app.playservices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TelemetryDataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Stays null when field 2 is absent.
      ArrayList invocations = null;
      int intValue = 0;

      // Fields other than 1 and 2 are skipped.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               // Each element is decoded with MethodInvocation.CREATOR.
               invocations = SafeParcelReader.createTypedList(parcel, header, MethodInvocation.CREATOR);
            }
         } else {
            intValue = SafeParcelReader.readInt(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new TelemetryData(intValue, invocations);
   }

   @Override
   public final Object[] newArray(int size) {
      return new TelemetryData[size];
   }
}
