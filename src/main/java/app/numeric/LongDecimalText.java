/*
 * Formats a long as base-10 text through LongRadixFormat.
 */
package app.numeric;

public final class LongDecimalText {
    public static String toDecimalText(long l) {
        return LongRadixFormat.toRadixString(l, 10);
    }
}
