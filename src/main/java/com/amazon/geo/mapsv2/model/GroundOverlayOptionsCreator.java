/*
 * Flattens a GroundOverlayOptions into a Parcel and rebuilds it from one. writeToParcel and
 * createFromParcel walk the same field sequence, so a field added, dropped or moved must change in
 * both, or every later read lands on the wrong bytes. Booleans travel as one byte each, 1 or 0,
 * and reading treats any nonzero byte as true.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.map.overlay.Stub;

/**
 * Fields go in the order of the GroundOverlayOptions constructor. The image holds no state of its
 * own, so only whether there is one is written.
 */
public final class GroundOverlayOptionsCreator implements Parcelable.Creator<GroundOverlayOptions> {
   static void writeToParcel(GroundOverlayOptions options, Parcel out, int flags) {
      out.writeFloat(options.getAnchorU());
      out.writeFloat(options.getAnchorV());
      out.writeFloat(options.getBearing());
      // Bounds and position go through writeParcelable, which records the class before the fields,
      // so null is allowed and readParcelable returns it as null.
      out.writeParcelable(options.getBounds(), flags);
      out.writeFloat(options.getHeight());
      out.writeParcelable(options.getPosition(), flags);
      out.writeFloat(options.getTransparency());
      out.writeFloat(options.getWidth());
      out.writeFloat(options.getZIndex());
      out.writeByte((byte) (options.isVisible() ? 1 : 0));
      // Only presence crosses: an image reads back as a fresh Stub, or as null when none was set.
      out.writeByte((byte) (options.getImage() != null ? 1 : 0));
   }

   @Override
   public GroundOverlayOptions createFromParcel(Parcel source) {
      float anchorU = source.readFloat();
      float anchorV = source.readFloat();
      float bearing = source.readFloat();
      LatLngBounds bounds = source.readParcelable(LatLngBounds.class.getClassLoader());
      float height = source.readFloat();
      LatLng position = source.readParcelable(LatLng.class.getClassLoader());
      float transparency = source.readFloat();
      float width = source.readFloat();
      float zIndex = source.readFloat();
      boolean visible = source.readByte() != 0;
      Stub image = source.readByte() != 0 ? new Stub() : null;
      return new GroundOverlayOptions(anchorU, anchorV, bearing, bounds, height, position, transparency, width, zIndex, visible, image);
   }

   @Override
   public GroundOverlayOptions[] newArray(int size) {
      return new GroundOverlayOptions[size];
   }
}
