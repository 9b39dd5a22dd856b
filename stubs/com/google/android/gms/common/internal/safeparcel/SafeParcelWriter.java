// Stand-in for Play services' SafeParcelWriter: writes the layout SafeParcelReader reads, for the stand-ins' writeToParcel.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class SafeParcelWriter {
   private SafeParcelWriter() {
   }

   /** Writes a header whose size is filled in by finish; returns where the content starts. */
   private static int begin(Parcel parcel, int fieldId) {
      parcel.writeInt(0xFFFF0000 | fieldId);
      parcel.writeInt(0);
      return parcel.dataPosition();
   }

   private static void finish(Parcel parcel, int start) {
      int end = parcel.dataPosition();
      parcel.setDataPosition(start - 4);
      parcel.writeInt(end - start);
      parcel.setDataPosition(end);
   }

   public static int beginObject(Parcel parcel) {
      return begin(parcel, SafeParcelReader.OBJECT_ID);
   }

   public static void finishObject(Parcel parcel, int start) {
      finish(parcel, start);
   }

   public static void writeInt(Parcel parcel, int fieldId, int value) {
      parcel.writeInt(4 << 16 | fieldId);
      parcel.writeInt(value);
   }

   public static void writeLong(Parcel parcel, int fieldId, long value) {
      parcel.writeInt(8 << 16 | fieldId);
      parcel.writeLong(value);
   }

   /** A null value is left out, so the reader keeps its default. */
   public static void writeString(Parcel parcel, int fieldId, String value) {
      if (value != null) {
         int start = begin(parcel, fieldId);
         parcel.writeString(value);
         finish(parcel, start);
      }
   }

   public static <T extends Parcelable> void writeTypedList(Parcel parcel, int fieldId, List<T> list) {
      if (list != null) {
         int start = begin(parcel, fieldId);
         parcel.writeTypedList(list);
         finish(parcel, start);
      }
   }
}
