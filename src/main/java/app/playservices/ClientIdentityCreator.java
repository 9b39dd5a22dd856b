/*
 * Rebuilds a ClientIdentity from a SafeParcel. It validates the object header to find where the
 * object ends, then reads field headers up to that point. Field 1 is read as an int and field 2 as
 * a string; a missing field keeps its default of 0 or null. ensureAtEnd then checks that reading
 * stopped exactly at the object's end.
 */
package app.playservices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientIdentityCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String stringValue = null;
      int intValue = 0;

      // Fields other than 1 and 2 are skipped.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               stringValue = SafeParcelReader.createString(parcel, header);
            }
         } else {
            intValue = SafeParcelReader.readInt(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ClientIdentity(intValue, stringValue);
   }

   @Override
   public final Object[] newArray(int size) {
      // Parcelable.Creator uses this to allocate typed arrays when reading arrays of this type.
      return new ClientIdentity[size];
   }
}
