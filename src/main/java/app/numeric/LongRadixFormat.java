package app.numeric;

import app.textutil.LongMath;

public final class LongRadixFormat {
    /**
     * For power-of-two and even radices, negative values print as unsigned 64-bit numbers; in
     * radix 10, -1 gives "18446744073709551615".
     */
    public static String toRadixString(long value, int radix) {
        String result;

        if (value == 0) {
            result = "0";
        } else if (value > 0) {
            result = Long.toString(value, radix);
        } else {
            long i = value;

            // Only Character.MIN_RADIX..Character.MAX_RADIX are permitted radix values
            if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
                radix = 10;
            }

            // Filled from the end; 64 slots fit the longest output, 64 binary digits.
            char[] buf = new char[64];
            int charPos = 64;

            int divisorMask = (radix - 1);
            // Power-of-two radix: mask the low bits per digit and shift unsigned, e.g. radix 16
            // turns -1 into "ffffffffffffffff".
            if ((radix & divisorMask) == 0) {
                int shift = Integer.numberOfTrailingZeros(radix);
                do {
                    buf[--charPos] = Character.forDigit(((int) i) & divisorMask, radix);
                    i >>>= shift;
                } while (i != 0);
            } else {
                long q;
                if ((radix & 1) == 0) {
                    // Unsigned division by an even radix: halve with a logical shift,
                    // then divide by half the radix.
                    q = ((i >>> 1) / (radix >>> 1));
                } else {
                    q = LongMath.divideUnsigned(i, radix);
                }
                // r is the last digit, 0..radix-1; -1 in radix 10 gives q 1844674407370955161 and
                // r 5.
                long r = i - q * radix;
                buf[63] = Character.forDigit((int) r, radix);
                charPos = 63;
                i = q;

                // The quotient is non-negative now, so the rest is plain signed arithmetic.
                while (i > 0) {
                    buf[--charPos] = Character.forDigit((int) (i % radix), radix);
                    i /= radix;
                }
            }

            result = new String(buf, charPos, (64 - charPos));
        }

        return result;
    }
}
