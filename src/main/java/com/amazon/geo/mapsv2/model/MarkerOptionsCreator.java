/*
 * Flattens a MarkerOptions into a Parcel and rebuilds it from one. writeToParcel and
 * createFromParcel follow one field sequence, so both must change together or every later field is
 * read from the wrong place. The three flags and the icon's presence are single bytes, 1 or 0, and
 * any nonzero byte reads back as true.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.map.overlay.Stub;

/**
 * Fields go in the order of the MarkerOptions constructor. The icon holds no state of its own, so
 * only whether there is one is written.
 */
public final class MarkerOptionsCreator implements Parcelable.Creator<MarkerOptions> {
   static void writeToParcel(MarkerOptions options, Parcel out, int flags) {
      out.writeFloat(options.getAlpha());
      out.writeFloat(options.getAnchorU());
      out.writeFloat(options.getAnchorV());
      out.writeByte((byte) (options.isDraggable() ? 1 : 0));
      out.writeByte((byte) (options.isFlat() ? 1 : 0));
      // An icon reads back as a fresh Stub, never the written one, and a missing icon reads back
      // as null.
      out.writeByte((byte) (options.getIcon() != null ? 1 : 0));
      out.writeFloat(options.getInfoWindowAnchorU());
      out.writeFloat(options.getInfoWindowAnchorV());
      // Position may be null: writeParcelable marks it, and readParcelable returns null.
      out.writeParcelable(options.getPosition(), flags);
      out.writeFloat(options.getRotation());
      // writeString keeps null apart from an empty string, so a missing title or snippet reads
      // back as null.
      out.writeString(options.getTitle());
      out.writeString(options.getSnippet());
      out.writeByte((byte) (options.isVisible() ? 1 : 0));
   }

   @Override
   public MarkerOptions createFromParcel(Parcel source) {
      float alpha = source.readFloat();
      float anchorU = source.readFloat();
      float anchorV = source.readFloat();
      boolean draggable = source.readByte() != 0;
      boolean flat = source.readByte() != 0;
      Stub icon = source.readByte() != 0 ? new Stub() : null;
      float infoWindowAnchorU = source.readFloat();
      float infoWindowAnchorV = source.readFloat();
      LatLng position = source.readParcelable(LatLng.class.getClassLoader());
      float rotation = source.readFloat();
      String title = source.readString();
      String snippet = source.readString();
      boolean visible = source.readByte() != 0;
      return new MarkerOptions(alpha, anchorU, anchorV, draggable, flat, icon, infoWindowAnchorU, infoWindowAnchorV, position, rotation, title, snippet, visible);
   }

   @Override
   public MarkerOptions[] newArray(int size) {
      return new MarkerOptions[size];
   }
}
