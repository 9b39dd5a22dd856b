/*
 * Builds a one-char string through String.valueOf; no instances can be made.
 */
package app.textutil;

final class CharText {
   /**
    * A string of the one char.
    */
   static String fromChar(char c) {
      return String.valueOf(c);
   }

   private CharText() {
   }
}
