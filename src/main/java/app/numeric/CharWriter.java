/*
 * Declares a writer that takes a char array, a length and an offset and returns an int.
 */
package app.numeric;

public interface CharWriter {
    int writeChars(char[] chars, int charsLen, int offset);
}
