/*
 * Checks the map model value types. LatLng clamps latitude and wraps longitude. LatLngBounds
 * requires south not above north but allows longitudes that cross. LatLng, LatLngBounds,
 * MarkerOptions, GroundOverlayOptions, CircleOptions and PolygonOptions compare by value, and each
 * rebuilds equal from its parcel. roundTrip also checks that every creator reads exactly the bytes
 * its writeToParcel wrote.
 */
package com.amazon.geo.mapsv2.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import app.map.overlay.Stub;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapsModelTest {
   /**
    * Writes, rewinds to the start and reads back with the given creator. The size assertion
    * catches a reader that stops early or a writer that writes extra fields.
    */
   private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
      Parcel parcel = Parcel.obtain();
      value.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      T read = creator.createFromParcel(parcel);
      assertEquals("all written data is read", parcel.dataSize(), parcel.dataPosition());
      // The parcel is recycled only after the position check, since recycling discards its data.
      parcel.recycle();
      return read;
   }

   @Test
   public void latLngClampsLatitudeAndWrapsLongitude() {
      // Latitude is clamped to [-90, 90], so 100 becomes 90 and -100 becomes -90.
      assertEquals(90.0, new LatLng(100, 0).latitude, 0);
      assertEquals(-90.0, new LatLng(-100, 0).latitude, 0);
      // Longitude wraps into [-180, 180), so 190 becomes -170, -190 becomes 170 and 180 itself
      // becomes -180.
      assertEquals(-170.0, new LatLng(0, 190).longitude, 0);
      assertEquals(170.0, new LatLng(0, -190).longitude, 0);
      assertEquals(-180.0, new LatLng(0, 180).longitude, 0);
      // Equality runs after wrapping: 380 - 360 = 20 gives the same point as (10, 20).
      assertEquals(new LatLng(10, 20), new LatLng(10, 380));
      assertNotEquals(new LatLng(10, 20), new LatLng(10, 21));
   }

   @Test
   public void boundsRejectSouthAboveNorthButNotCrossedLongitudes() {
      LatLng south = new LatLng(1, 50);
      LatLng north = new LatLng(2, -50);
      // Only latitude is ordered. Passing latitude 2 as south and 1 as north throws, while
      // longitudes 50 to -50 are accepted in either order.
      assertThrows(IllegalArgumentException.class, () -> new LatLngBounds(north, south));
      assertThrows(NullPointerException.class, () -> new LatLngBounds(null, north));
      assertEquals(new LatLngBounds(south, north), new LatLngBounds(new LatLng(1, 50), new LatLng(2, -50)));
      assertNotEquals(new LatLngBounds(south, north), new LatLngBounds(south, south));
   }

   @Test
   public void latLngBoundsMarkerAndGroundOverlaySurviveParcel() {
      LatLng point = new LatLng(52.5, 13.4);
      assertEquals(point, roundTrip(point, LatLng.CREATOR));
      // These bounds cross the 180th meridian, from longitude 170 east to -170.
      LatLngBounds bounds = new LatLngBounds(new LatLng(-10, 170), new LatLng(10, -170));
      assertEquals(bounds, roundTrip(bounds, LatLngBounds.CREATOR));

      MarkerOptions marker = roundTrip(new MarkerOptions().setPosition(point).setAnchor(0.2f, 0.8f).setDraggable(true)
            .setSnippet("rain").setVisible(false).setIcon(new Stub()), MarkerOptions.CREATOR);
      // Alpha 1.0 and info-window anchor u 0.5 were never set, so their default values also come
      // back from the parcel.
      assertEquals(List.of(point, 0.2f, 0.8f, 1.0f, 0.5f, true, "rain", false), List.of(marker.getPosition(), marker.getAnchorU(),
            marker.getAnchorV(), marker.getAlpha(), marker.getInfoWindowAnchorU(), marker.isDraggable(), marker.getSnippet(), marker.isVisible()));
      assertNull(marker.getTitle());
      // The icon is written through the parcel and read back as a non-null object.
      assertNotNull(marker.getIcon());
      // A marker with no position writes a null position, and it reads back as null.
      assertNull(roundTrip(new MarkerOptions(), MarkerOptions.CREATOR).getPosition());

      // The asserted getters match the arguments in places 2, 3, 4, 5, 8, 9 and 10: anchor v,
      // bearing, bounds, height, width, z-index and visibility.
      GroundOverlayOptions overlay = roundTrip(new GroundOverlayOptions(0.1f, 0.2f, 45f, bounds, 20f, null, 0.5f, 30f, 2f, false, null), GroundOverlayOptions.CREATOR);
      assertEquals(List.of(bounds, 0.2f, 45f, 20f, 30f, 2f, false), List.of(overlay.getBounds(), overlay.getAnchorV(),
            overlay.getBearing(), overlay.getHeight(), overlay.getWidth(), overlay.getZIndex(), overlay.isVisible()));
      assertNull(overlay.getPosition());
      assertNull(overlay.getImage());
      // A ground overlay positioned by a point, with null bounds, keeps that point through the
      // parcel.
      assertEquals(point, roundTrip(new GroundOverlayOptions(0, 0, 0, null, 0, point, 0, 0, 0, true, null), GroundOverlayOptions.CREATOR).getPosition());
   }

   @Test
   public void circleAndPolygonSurviveParcel() {
      // Neither has setters: their values come in through a parcel in the layout they write.
      Parcel parcel = Parcel.obtain();
      // The circle's fields, in read order: a LatLng, an int, a double, an int, two floats and a
      // byte.
      parcel.writeParcelable(new LatLng(1, 2), 0);
      parcel.writeInt(0x80FF0000);
      parcel.writeDouble(500);
      parcel.writeInt(-1);
      parcel.writeFloat(3f);
      parcel.writeFloat(1f);
      parcel.writeByte((byte) 0);
      parcel.writeInt(0x400000FF);
      // The polygon's fields start here: a list of point lists, a point list, an int, two floats
      // and two bytes.
      parcel.writeList(List.of(List.of(new LatLng(0, 0), new LatLng(1, 1), new LatLng(0, 1))));
      parcel.writeList(List.of(new LatLng(-5, -5), new LatLng(5, -5), new LatLng(5, 5)));
      parcel.writeInt(-16777216);
      parcel.writeFloat(2f);
      parcel.writeFloat(0f);
      parcel.writeByte((byte) 1);
      parcel.writeByte((byte) 1);
      parcel.setDataPosition(0);
      // The circle creator must stop exactly where the polygon's fields begin, or the polygon
      // would read shifted values.
      CircleOptions circle = CircleOptions.CREATOR.createFromParcel(parcel);
      PolygonOptions polygon = PolygonOptions.CREATOR.createFromParcel(parcel);
      parcel.recycle();

      // The parcelled values differ from the defaults, so the round trip below checks real field
      // values.
      assertNotEquals(new CircleOptions(), circle);
      assertEquals(circle, roundTrip(circle, CircleOptions.CREATOR));
      assertEquals(new CircleOptions(), roundTrip(new CircleOptions(), CircleOptions.CREATOR));
      assertNotEquals(new PolygonOptions(), polygon);
      assertEquals(polygon, roundTrip(polygon, PolygonOptions.CREATOR));
      assertEquals(new PolygonOptions(), roundTrip(new PolygonOptions(), PolygonOptions.CREATOR));
   }
}
