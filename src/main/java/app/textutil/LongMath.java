/*
 * Unsigned 64-bit division helper working only with signed long operations.
 */
package app.textutil;

public final class LongMath {
   // Divides the two values as unsigned 64-bit numbers.
   public static long divideUnsigned(long dividend, long divisor) {
      // A negative divisor is at least 2^63 as an unsigned number, so the quotient can only be 0
      // or 1. XOR with MIN_VALUE flips the sign bit, which makes the signed comparison order the
      // values as unsigned.
      if (divisor < 0L) {
         if ((dividend ^ Long.MIN_VALUE) < (divisor ^ Long.MIN_VALUE)) {
            return 0L;
         }

         return 1L;
      }

      // When the divisor is 0 and the dividend is non-negative, this division throws
      // ArithmeticException.
      if (dividend >= 0L) {
         return dividend / divisor;
      }

      // Halves the dividend with an unsigned shift, divides, then doubles, which leaves the
      // quotient short by at most 1. For a dividend of -1 (2^64-1) and divisor 10, this gives
      // 1844674407370955160 with remainder 15, and since 15 is at least 10 the result becomes
      // 1844674407370955161.
      long quotient = (dividend >>> 1) / divisor << 1;
      return quotient + ((dividend - quotient * divisor ^ Long.MIN_VALUE) < (divisor ^ Long.MIN_VALUE) ? 0 : 1);
   }
}
