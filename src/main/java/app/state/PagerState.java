/*
 * Immutable state value holding one page number for a StateHolder, equal to another PagerState
 * exactly when the numbers match.
 */
package app.state;

public final class PagerState implements StateHolder.StateValue {
   private final int currentPage;

   public final int getCurrentPage() {
      return this.currentPage;
   }

   public PagerState(int currentPage) {
      this.currentPage = currentPage;
   }

   public String toString() {
      return "PagerState(currentPageIndex=" + this.currentPage + ")";
   }

   public int hashCode() {
      // The page number itself is the hash, so page 3 hashes to 3.
      return this.currentPage;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof PagerState) {
            PagerState state = (PagerState)other;
            if (this.currentPage == state.currentPage) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
