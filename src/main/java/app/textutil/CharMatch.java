/*
 * Character helpers built on CharBase: a case-aware equality test and conversion of a char to a
 * String through CharText.
 */
package app.textutil;

class CharMatch extends CharBase {
   /**
    * Equal chars always match; with ignoreCase false nothing else does. Otherwise the uppercase
    * forms are compared, and then the lowercase of those uppercase forms, so 'a' and 'A' match
    * because both uppercase to 'A'.
    */
   public static final boolean charsMatch(char first, char second, boolean ignoreCase) {
      boolean result = true;
      if (first == second) {
         return result;
      } else if (!ignoreCase) {
         return false;
      } else {
         char upper = Character.toUpperCase(first);
         char upper1 = Character.toUpperCase(second);
         if (upper != upper1 && Character.toLowerCase(upper) != Character.toLowerCase(upper1)) {
            result = false;
         }

         return result;
      }
   }

   public static String charToString(char c) {
      return CharText.fromChar(c);
   }
}
