/*
 * Immutable state value holding a gallery's visible item index and scroll offset, kept in a
 * StateHolder; two instances are equal exactly when both numbers match.
 */
package app.state;

public final class GalleryState implements StateHolder.StateValue {
   private final int visibleItemIndex;
   private final int scrollOffset;

   public final int getScrollOffset() {
      return this.scrollOffset;
   }

   public final int getVisibleItemIndex() {
      return this.visibleItemIndex;
   }

   public GalleryState(int visibleItemIndex, int scrollOffset) {
      this.visibleItemIndex = visibleItemIndex;
      this.scrollOffset = scrollOffset;
   }

   public String toString() {
      return "GalleryState(visibleItemIndex=" + this.visibleItemIndex + ", scrollOffset=" + this.scrollOffset + ")";
   }

   public int hashCode() {
      // Combines both fields as index * 31 + offset, so (2, 15) gives 77; equal objects get equal
      // codes because both methods use the same two fields.
      return this.visibleItemIndex * 31 + this.scrollOffset;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof GalleryState) {
            GalleryState state = (GalleryState)other;
            if (this.visibleItemIndex == state.visibleItemIndex && this.scrollOffset == state.scrollOffset) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
