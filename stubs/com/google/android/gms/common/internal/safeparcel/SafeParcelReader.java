// Stand-in for Play services' SafeParcelReader: reads the SafeParcel layout that SafeParcelWriter writes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An object is a header with field id OBJECT_ID and its size, then its fields. Each field is a
 * header (field id in the low 16 bits, size in the high 16 bits, or 0xFFFF there and the size in
 * the next int) followed by that many bytes.
 */
public final class SafeParcelReader {
   static final int OBJECT_ID = 0x4F45;

   private SafeParcelReader() {
   }

   /** Reads a field header. */
   public static int readHeader(Parcel parcel) {
      return parcel.readInt();
   }

   /** The field id of a header. */
   public static int getFieldId(int header) {
      return header & 0xFFFF;
   }

   private static int size(Parcel parcel, int header) {
      return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
   }

   /** Checks the object header and returns the position where the object ends. */
   public static int validateObjectHeader(Parcel parcel) {
      int header = readHeader(parcel);
      int size = size(parcel, header);
      int start = parcel.dataPosition();
      if (getFieldId(header) != OBJECT_ID) {
         // This stub throws BadParcelableException here and in expectSize and ensureAtEnd, where
         // the library throws its own SafeParcelReader.ParseException.
         throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
      }
      int end = start + size;
      if (end < start || end > parcel.dataSize()) {
         throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
      }
      return end;
   }

   /** Skips a field this reader does not know. */
   public static void skipUnknownField(Parcel parcel, int header) {
      int size = size(parcel, header);
      parcel.setDataPosition(parcel.dataPosition() + size);
   }

   private static void expectSize(Parcel parcel, int header, int expected) {
      int size = size(parcel, header);
      if (size != expected) {
         throw new BadParcelableException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")");
      }
   }

   public static int readInt(Parcel parcel, int header) {
      expectSize(parcel, header, 4);
      return parcel.readInt();
   }

   public static long readLong(Parcel parcel, int header) {
      expectSize(parcel, header, 8);
      return parcel.readLong();
   }

   public static String createString(Parcel parcel, int header) {
      int size = size(parcel, header);
      int position = parcel.dataPosition();
      if (size == 0) {
         return null;
      }
      String value = parcel.readString();
      parcel.setDataPosition(position + size);
      return value;
   }

   public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
      int size = size(parcel, header);
      int position = parcel.dataPosition();
      if (size == 0) {
         return null;
      }
      ArrayList<T> list = parcel.createTypedArrayList(creator);
      parcel.setDataPosition(position + size);
      return list;
   }

   /** Fails unless the reading stopped exactly where the object ends. */
   public static void ensureAtEnd(Parcel parcel, int end) {
      if (parcel.dataPosition() != end) {
         throw new BadParcelableException("Overread allowed size end=" + end);
      }
   }
}
