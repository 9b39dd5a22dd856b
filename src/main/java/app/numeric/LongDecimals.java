/*
 * Formats a long as base-10 text through LongRadixText.
 */
package app.numeric;

public final class LongDecimals {
    public static String toDecimalString(long i) {
        return LongRadixText.toRadixText(i, 10);
    }
}
