/*
 * Engine handle for one marker: its Location position, title and visibility, plus moving and
 * removing it.
 */
package l2;

import android.location.Location;

/**
 * A marker as the map engine holds it; the engine hands it to MarkerWrapper.
 */
public interface d_2 {
   Location getPosition();

   String getTitle();

   /** Removes the marker from the map. */
   void a();

   /** Moves the marker. */
   void b(Location position);

   void setVisible(boolean visible);
}
