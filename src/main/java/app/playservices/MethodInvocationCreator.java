/*
 * Rebuilds a MethodInvocation from a SafeParcel. Fields 1, 2, 3, 8 and 9 are read as ints, fields
 * 4 and 5 as longs, and fields 6 and 7 as strings. Any other field id is skipped. ensureAtEnd
 * checks that reading stopped exactly at the object's end.
 */
package app.playservices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MethodInvocationCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Field 9 defaults to -1 when it is absent, while the other int fields default to 0.
      int lastInt = -1;
      int firstInt = 0;
      int secondInt = 0;
      int thirdInt = 0;
      int fourthInt = 0;
      String firstString = null;
      String secondString = null;
      long firstLong = 0L;
      long secondLong = 0L;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            firstInt = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            secondInt = SafeParcelReader.readInt(parcel, header);
            break;
         case 3:
            thirdInt = SafeParcelReader.readInt(parcel, header);
            break;
         case 4:
            firstLong = SafeParcelReader.readLong(parcel, header);
            break;
         case 5:
            secondLong = SafeParcelReader.readLong(parcel, header);
            break;
         case 6:
            firstString = SafeParcelReader.createString(parcel, header);
            break;
         case 7:
            secondString = SafeParcelReader.createString(parcel, header);
            break;
         case 8:
            fourthInt = SafeParcelReader.readInt(parcel, header);
            break;
         case 9:
            lastInt = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // The constructor arguments follow field ids 1 to 9 in order, so field 8 comes before field
      // 9 after the two strings.
      return new MethodInvocation(firstInt, secondInt, thirdInt, firstLong, secondLong, firstString, secondString, fourthInt, lastInt);
   }

   @Override
   public final Object[] newArray(int size) {
      // Parcelable.Creator uses this to allocate typed arrays when reading arrays of this type.
      return new MethodInvocation[size];
   }
}
