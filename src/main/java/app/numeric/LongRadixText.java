package app.numeric;

import app.textutil.LongMath;

public final class LongRadixText {
    /**
     * Same output as LongRadixFormat: for power-of-two and even radices, negative numbers print as
     * unsigned 64-bit values.
     */
    public static String toRadixText(long number, int radix) {
        String result;

        if (number == 0) {
            result = "0";
        } else if (number > 0) {
            result = Long.toString(number, radix);
        } else {
            long i = number;

            // Only Character.MIN_RADIX..Character.MAX_RADIX are permitted radix values
            if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
                radix = 10;
            }

            // Digits are written right to left; 64 is the radix-2 maximum.
            char[] buf = new char[64];
            int charPos = 64;
            long q;
            long r;

            int divisorMask = (radix - 1);
            // Mask-and-shift path for power-of-two radices, e.g. radix 16 renders -16 as
            // "fffffffffffffff0".
            if ((radix & divisorMask) == 0) {
                int shift = Integer.numberOfTrailingZeros(radix);
                do {
                    buf[--charPos] = Character.forDigit(((int) i) & divisorMask, radix);
                    i >>>= shift;
                } while (i != 0);
            } else {
                if ((radix & 1) == 0) {
                    // Unsigned division by an even radix: halve with a logical shift,
                    // then divide by half the radix.
                    q = ((i >>> 1) / (radix >>> 1));
                } else {
                    q = LongMath.divideUnsigned(i, radix);
                }
                // q*radix never exceeds the unsigned value, so r lands in 0..radix-1 and becomes
                // the last digit.
                r = i - q * radix;
                buf[63] = Character.forDigit((int) r, radix);
                charPos = 63;
                i = q;

                // The quotient is non-negative now, so the rest is plain signed arithmetic.
                while (i > 0) {
                    buf[--charPos] = Character.forDigit((int) (i % radix), radix);
                    i /= radix;
                }
            }

            result = new String(buf, charPos, 64 - charPos);
        }

        return result;
    }
}
