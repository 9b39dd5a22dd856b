/*
 * Parcelable value object for a polygon: outline points, a list of holes (each a list of points),
 * stroke and fill colors, stroke width, z-index, a geodesic flag and visibility. The Parcel
 * constructor reads fields in the same order writeToParcel writes them. equals and hashCode cover
 * all eight fields and compare the lists element by element.
 */
package com.amazon.geo.mapsv2.model;

import android.graphics.Color;
import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions implements SafeParcelable {
   public static final PolygonOptionsCreator CREATOR = new PolygonOptionsCreator();

   /**
    * Final and created once per instance; the Parcel constructor fills these lists in place rather
    * than replacing them.
    */
   private final List<List<LatLng>> holes;
   private final List<LatLng> points;
   private int strokeColor;
   private int fillColor;
   private float strokeWidth;
   private float zIndex;
   private boolean geodesic;
   private boolean visible;

   public PolygonOptions() {
      this.holes = new ArrayList<List<LatLng>>();
      this.points = new ArrayList<LatLng>();
      this.fillColor = 0;
      this.strokeColor = Color.BLACK;
      this.strokeWidth = 10.0F;
      this.zIndex = 0.0F;
      this.geodesic = false;
      this.visible = true;
   }

   PolygonOptions(Parcel parcel) {
      this.holes = new ArrayList<List<LatLng>>();
      this.points = new ArrayList<LatLng>();
      this.fillColor = 0;
      this.strokeColor = Color.BLACK;
      this.strokeWidth = 10.0F;
      this.zIndex = 0.0F;
      this.geodesic = false;
      this.visible = true;
      // Order must match writeToParcel: fill color, holes, points, stroke color, stroke width,
      // z-index, geodesic, visible.
      this.fillColor = parcel.readInt();
      // readList appends to the empty list created above and uses LatLng's class loader for the
      // elements.
      parcel.readList(this.holes, LatLng.class.getClassLoader());
      parcel.readList(this.points, LatLng.class.getClassLoader());
      this.strokeColor = parcel.readInt();
      this.strokeWidth = parcel.readFloat();
      this.zIndex = parcel.readFloat();
      this.geodesic = (parcel.readByte() != 0);
      this.visible = (parcel.readByte() != 0);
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
      if (!(other instanceof PolygonOptions)) {
         return false;
      }
      final PolygonOptions rhs = (PolygonOptions)other;
      // List equality depends on order, so the same points in a different order make two objects
      // unequal.
      return this.fillColor == rhs.fillColor && this.strokeColor == rhs.strokeColor && Float.compare(this.strokeWidth, rhs.strokeWidth) == 0 && Float.compare(this.zIndex, rhs.zIndex) == 0 && this.geodesic == rhs.geodesic && this.visible == rhs.visible && this.holes.equals(rhs.holes) && this.points.equals(rhs.points);
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 17;
      result = prime * result + this.fillColor;
      // Fields are folded in as 31 * result + field, starting from 17, in this order: fill, stroke
      // color, width, z-index, geodesic, visible, holes, points.
      result = prime * (prime * (prime * (prime * (prime * (prime * result + this.strokeColor) + Float.floatToIntBits(this.strokeWidth)) + Float.floatToIntBits(this.zIndex)) + (this.geodesic ? 1 : 0)) + (this.visible ? 1 : 0)) + this.holes.hashCode();
      return prime * result + this.points.hashCode();
   }

   @Override
   public void writeToParcel(final Parcel dest, final int flags) {
      dest.writeInt(this.fillColor);
      // writeList records each element's type along with it, which is what readList in the Parcel
      // constructor expects.
      dest.writeList(this.holes);
      dest.writeList(this.points);
      dest.writeInt(this.strokeColor);
      dest.writeFloat(this.strokeWidth);
      dest.writeFloat(this.zIndex);
      dest.writeByte((byte)(this.geodesic ? 1 : 0));
      dest.writeByte((byte)(this.visible ? 1 : 0));
   }
}
