/*
 * Mutable builder for marker settings. Setters return the same instance so calls can be chained,
 * and getters read the current values. The public constructor applies defaults, and the
 * package-private one takes every field as given, without checks. Alpha, flatness, info-window
 * anchor, rotation and title have no setters here, so they can only be set through the all-fields
 * constructor. Parceling is delegated to MarkerOptionsCreator.writeToParcel.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import app.map.overlay.Stub;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

public final class MarkerOptions implements SafeParcelable {
   public static final MarkerOptionsCreator CREATOR = new MarkerOptionsCreator();
   private float alpha;
   private float anchorU;
   private float anchorV;
   private boolean draggable;
   private boolean flat;
   private Stub icon;
   private float infoWindowAnchorU;
   private float infoWindowAnchorV;
   private LatLng position;
   private float rotation;
   private String title;
   private String snippet;
   private boolean visible;

   /**
    * Defaults: alpha 1, anchor (0.5, 1), info-window anchor (0.5, 0), not draggable, not flat, no
    * icon, position, title or snippet, rotation 0, visible.
    */
   public MarkerOptions() {
      this.alpha = 1.0F;
      this.anchorU = 0.5f;
      this.anchorV = 1.0F;
      this.draggable = false;
      this.flat = false;
      this.icon = null;
      this.infoWindowAnchorU = 0.5f;
      this.infoWindowAnchorV = 0.0F;
      this.position = null;
      this.rotation = 0.0F;
      this.title = null;
      this.snippet = null;
      this.visible = true;
   }

   /**
    * The argument order must be kept by callers: anchors come before draggable and flat, and title
    * comes before snippet. Swapping two floats or the two strings still compiles, so a mistake
    * goes unnoticed.
    */
   MarkerOptions(float alpha, float anchorU, float anchorV, boolean draggable, boolean flat, Stub icon, float infoWindowAnchorU, float infoWindowAnchorV, LatLng position, float rotation, String title, String snippet, boolean visible) {
      this.alpha = alpha;
      this.anchorU = anchorU;
      this.anchorV = anchorV;
      this.draggable = draggable;
      this.flat = flat;
      this.icon = icon;
      this.infoWindowAnchorU = infoWindowAnchorU;
      this.infoWindowAnchorV = infoWindowAnchorV;
      this.position = position;
      this.rotation = rotation;
      this.title = title;
      this.snippet = snippet;
      this.visible = visible;
   }

   /**
    * Both anchor values are stored as given, with no range check.
    */
   public MarkerOptions setAnchor(float anchorU, float anchorV) {
      this.anchorU = anchorU;
      this.anchorV = anchorV;
      return this;
   }

   public MarkerOptions setDraggable(boolean draggable) {
      this.draggable = draggable;
      return this;
   }

   public float getAlpha() {
      return this.alpha;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public float getAnchorU() {
      return this.anchorU;
   }

   public float getAnchorV() {
      return this.anchorV;
   }

   public Stub getIcon() {
      return this.icon;
   }

   public float getInfoWindowAnchorU() {
      return this.infoWindowAnchorU;
   }

   public float getInfoWindowAnchorV() {
      return this.infoWindowAnchorV;
   }

   public LatLng getPosition() {
      return this.position;
   }

   public float getRotation() {
      return this.rotation;
   }

   public String getTitle() {
      return this.title;
   }

   public String getSnippet() {
      return this.snippet;
   }

   /**
    * Null is accepted and stored, which leaves the marker without an icon.
    */
   public MarkerOptions setIcon(Stub icon) {
      this.icon = icon;
      return this;
   }

   public boolean isDraggable() {
      return this.draggable;
   }

   public boolean isFlat() {
      return this.flat;
   }

   public boolean isVisible() {
      return this.visible;
   }

   /**
    * Null is accepted and stored; nothing here requires a position before use.
    */
   public MarkerOptions setPosition(LatLng position) {
      this.position = position;
      return this;
   }

   public MarkerOptions setSnippet(String snippet) {
      this.snippet = snippet;
      return this;
   }

   public MarkerOptions setVisible(boolean visible) {
      this.visible = visible;
      return this;
   }

   @Override
   public void writeToParcel(final Parcel out, final int flags) {
      MarkerOptionsCreator.writeToParcel(this, out, flags);
   }
}
