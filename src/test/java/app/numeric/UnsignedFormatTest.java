/*
 * Compares the unsigned long formatters against Long.toUnsignedString over a mix of radixes and
 * values, including negatives that print as large unsigned numbers. It also checks
 * LongMath.divideUnsigned with divisors at 2^63 and the bounds of the CharCodec table lookups.
 */
package app.numeric;

import static org.junit.Assert.assertEquals;

import app.textutil.LongMath;
import org.junit.Test;

public class UnsignedFormatTest {
    @Test
    public void printsLongsAsUnsignedInEveryRadixKind() {
        // 2 and 16 are powers of two, 10 and 36 even, 3 and 7 odd (through LongMath.divideUnsigned).
        for (int radix : new int[] {2, 3, 7, 10, 16, 36}) {
            // Read unsigned, -1 is 2^64 - 1 and Long.MIN_VALUE is 2^63, so these exercise the top
            // bit.
            for (long value : new long[] {0, 255, Long.MAX_VALUE, -1, -255, Long.MIN_VALUE, -1234567890123L}) {
                String expected = Long.toUnsignedString(value, radix);
                assertEquals(expected, LongRadixFormat.toRadixString(value, radix));
                assertEquals(expected, LongRadixText.toRadixText(value, radix));
            }
        }
        // -1 read unsigned is 2^64 - 1, which is 18446744073709551615.
        assertEquals("18446744073709551615", LongDecimals.toDecimalString(-1));
        assertEquals("18446744073709551615", LongDecimalText.toDecimalText(-1));
        // A radix out of range prints in decimal.
        assertEquals("18446744073709551615", LongRadixFormat.toRadixString(-1, 1));
        assertEquals("18446744073709551615", LongRadixText.toRadixText(-1, 37));
    }

    @Test
    public void divideUnsignedByDivisorsFromTwoToThe63() {
        // (2^64 - 1) / 2^63 = 1 with remainder 2^63 - 1, and Long.MAX_VALUE = 2^63 - 1 is below
        // 2^63, so the quotient is 0.
        assertEquals(1, LongMath.divideUnsigned(-1, Long.MIN_VALUE));
        assertEquals(0, LongMath.divideUnsigned(Long.MAX_VALUE, Long.MIN_VALUE));
    }

    @Test
    public void charCodecLooksUpJsonTablesWithinTheirBounds() {
        assertEquals(5, CharCodec.charToByte('{'));
        assertEquals(1, CharCodec.charToByte(' '));
        // Characters with no entry in a table give 0, as 'a' and '~' do here and 'a' and 'u' do
        // for indexToChar.
        assertEquals(0, CharCodec.charToByte('a'));
        assertEquals(0, CharCodec.charToByte('~'));
        assertEquals('\n', CharCodec.indexToChar('n'));
        assertEquals(0, CharCodec.indexToChar('a'));
        assertEquals(0, CharCodec.indexToChar('u'));
    }
}
