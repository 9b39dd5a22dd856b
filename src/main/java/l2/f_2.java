/*
 * Engine handle for one overlay: redrawing, removing, showing and click-enabling it.
 */
package l2;

/**
 * An overlay as the map engine holds it; the engine hands it to OverlayWrapper.
 */
public interface f_2 {
   /** Redraws the overlay's content. */
   void a();

   void remove();

   /** Sets whether taps on the overlay are reported. */
   void b(boolean clickable);

   void setVisible(boolean visible);
}
