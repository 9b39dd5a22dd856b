/*
 * Public entry point that forwards char counting, letter tests and char-to-string conversion to
 * CharBase and CharMatch.
 */
package app.textutil;

public final class TextChars extends CharMatch {
   public static int toCharCount(int value) {
      return CharBase.charCountOf(value);
   }

   public static boolean isLetterChar(char c) {
      return CharBase.isLetterCharacter(c);
   }

   public static String charToString(char c) {
      return CharMatch.charToString(c);
   }
}
