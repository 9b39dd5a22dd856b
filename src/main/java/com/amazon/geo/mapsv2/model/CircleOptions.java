/*
 * Parcelable value object holding a circle's center, radius, stroke and fill colors, stroke width,
 * z-index and visibility. Both constructors start from the same defaults. The Parcel constructor
 * then overwrites each field in the exact order writeToParcel emits them, so the two must change
 * together. equals and hashCode cover the same seven fields.
 */
package com.amazon.geo.mapsv2.model;

import android.graphics.Color;
import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

public final class CircleOptions implements SafeParcelable {
   public static final CircleOptionsCreator CREATOR = new CircleOptionsCreator();

   private LatLng center;
   private double radius;
   private int strokeColor;
   private int fillColor;
   private float strokeWidth;
   private float zIndex;
   private boolean visible;

   /**
    * Defaults: no center, zero radius, fill color 0 (fully transparent in ARGB), black stroke 10
    * wide, z-index 0, visible.
    */
   public CircleOptions() {
      this.center = null;
      this.fillColor = 0;
      this.radius = 0.0D;
      this.strokeColor = Color.BLACK;
      this.strokeWidth = 10.0F;
      this.zIndex = 0.0F;
      this.visible = true;
   }

   CircleOptions(Parcel parcel) {
      this.center = null;
      this.fillColor = 0;
      this.radius = 0.0D;
      this.strokeColor = Color.BLACK;
      this.strokeWidth = 10.0F;
      this.zIndex = 0.0F;
      this.visible = true;
      // Read order must match writeToParcel: center, fill, radius, stroke color, stroke width,
      // z-index, then visibility as a byte, where any non-zero value means true.
      this.center = parcel.readParcelable(LatLng.class.getClassLoader());
      this.fillColor = parcel.readInt();
      this.radius = parcel.readDouble();
      this.strokeColor = parcel.readInt();
      this.strokeWidth = parcel.readFloat();
      this.zIndex = parcel.readFloat();
      this.visible = parcel.readByte() != 0;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof CircleOptions)) {
         return false;
      }
      final CircleOptions rhs = (CircleOptions)other;
      // Two null centers count as equal.
      if (this.center == null) {
         if (rhs.center != null) {
            return false;
         }
      }
      else if (!this.center.equals(rhs.center)) {
         return false;
      }
      // Decimals are compared by their bits, as hashCode takes them, so 0.0 and -0.0 differ and NaN
      // matches NaN.
      return this.fillColor == rhs.fillColor && Double.compare(this.radius, rhs.radius) == 0 && this.strokeColor == rhs.strokeColor && Float.compare(this.strokeWidth, rhs.strokeWidth) == 0 && Float.compare(this.zIndex, rhs.zIndex) == 0 && this.visible == rhs.visible;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 17;
      result = prime * result + this.fillColor;
      final long temp = Double.doubleToLongBits(this.radius);
      // Each field is folded in as 31 * result + field, starting from 17. The double radius is
      // reduced to an int by XORing its high and low 32 bits.
      result = prime * (prime * (prime * (prime * (prime * result + (int)(temp ^ temp >>> 32)) + this.strokeColor) + Float.floatToIntBits(this.strokeWidth)) + Float.floatToIntBits(this.zIndex)) + (this.visible ? 1 : 0);
      // A null center adds 0, matching equals, which treats two null centers as equal.
      return prime * result + ((this.center == null) ? 0 : this.center.hashCode());
   }

   @Override
   public void writeToParcel(final Parcel dest, final int flags) {
      dest.writeParcelable(this.center, flags);
      dest.writeInt(this.fillColor);
      dest.writeDouble(this.radius);
      dest.writeInt(this.strokeColor);
      dest.writeFloat(this.strokeWidth);
      dest.writeFloat(this.zIndex);
      dest.writeByte((byte)(this.visible ? 1 : 0));
   }
}
