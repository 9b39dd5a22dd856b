/*
 * Read-only holder of ground-overlay settings: anchor, bearing, bounds, position, size,
 * transparency, z-index, visibility and an image. Instances are built either with the defaults
 * below or through the package-private all-fields constructor, and no method here changes a field
 * afterwards. Parceling is delegated to GroundOverlayOptionsCreator.writeToParcel, so the field
 * order is kept there.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import app.map.overlay.Stub;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

public final class GroundOverlayOptions implements SafeParcelable {
   public static final GroundOverlayOptionsCreator CREATOR = new GroundOverlayOptionsCreator();
   private float anchorU;
   private float anchorV;
   private float bearing;
   private LatLngBounds bounds;
   private float height;
   private LatLng position;
   private float transparency;
   private float width;
   private float zIndex;
   private boolean visible;
   private Stub image;

   /**
    * Defaults: anchor at (0, 0), bearing 0, no bounds, position or image, height -1, width 10,
    * transparency 0, z-index 0, visible.
    */
   public GroundOverlayOptions() {
      this.anchorU = 0.0F;
      this.anchorV = 0.0F;
      this.bearing = 0.0F;
      this.bounds = null;
      this.height = -1.0F;
      this.position = null;
      this.transparency = 0.0F;
      this.width = 10.0F;
      this.zIndex = 0.0F;
      this.visible = true;
      this.image = null;
   }

   /**
    * Assigns each argument unchanged, with no checks. The third argument becomes the bearing.
    * Floats of the same type sit next to each other, so swapped arguments still compile.
    */
   GroundOverlayOptions(float anchorU, float anchorV, float to, LatLngBounds bounds, float height, LatLng position, float transparency, float width, float zIndex, boolean visible, Stub image) {
      this.anchorU = anchorU;
      this.anchorV = anchorV;
      this.bearing = to;
      this.bounds = bounds;
      this.height = height;
      this.position = position;
      this.transparency = transparency;
      this.width = width;
      this.zIndex = zIndex;
      this.visible = visible;
      this.image = image;
   }

   public float getAnchorU() {
      return this.anchorU;
   }

   public float getAnchorV() {
      return this.anchorV;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public float getBearing() {
      return this.bearing;
   }

   public LatLngBounds getBounds() {
      return this.bounds;
   }

   public float getHeight() {
      return this.height;
   }

   public Stub getImage() {
      return this.image;
   }

   public LatLng getPosition() {
      return this.position;
   }

   public float getTransparency() {
      return this.transparency;
   }

   public float getWidth() {
      return this.width;
   }

   public float getZIndex() {
      return this.zIndex;
   }

   public boolean isVisible() {
      return this.visible;
   }

   @Override
   public void writeToParcel(final Parcel out, final int flags) {
      GroundOverlayOptionsCreator.writeToParcel(this, out, flags);
   }
}
