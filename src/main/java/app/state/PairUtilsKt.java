/*
 * Reads both halves of a kotlin.Pair as Strings through two private helpers.
 */
package app.state;

import kotlin.Pair;

public final class PairUtilsKt {
   public static final String getFirst(Pair pair) {
      return component1(pair);
   }

   public static final String getSecond(Pair pair) {
      return component2(pair);
   }

   /**
    * The raw Pair is used here as Pair<String, String> without a check, so a component that is not
    * a String fails with ClassCastException on return.
    */
   private static final String component1(Pair<String, String> pair) {
      return pair.getFirst();
   }

   private static final String component2(Pair<String, String> pair) {
      return pair.getSecond();
   }
}
