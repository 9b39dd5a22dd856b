/*
 * Static wrappers over Character; isLetterCharacter takes one char, so it cannot judge a
 * supplementary letter from half of its surrogate pair.
 */
package app.textutil;

/**
 * Code point and letter checks shared by the text helpers.
 */
class CharBase {
   /**
    * The number of chars that hold the code point: 2 for a supplementary one, else 1.
    */
   static int charCountOf(int codePoint) {
      return Character.charCount(codePoint);
   }

   static boolean isLetterCharacter(char c) {
      return Character.isLetter(c);
   }
}
