/*
 * Defines a source that answers a boolean query, a long value and, for a time in microseconds, a
 * pair of nl1 points. a_2 is that pair. b_2 is a fixed implementation whose query is false and
 * whose lookup ignores the time.
 */
package com.yandex.mobile.ads.impl;

public interface ll1 {

    boolean b();

    long c();

    a_2 b(long timeUs);

    final class a_2 {
        public final nl1 a;
        public final nl1 b;

        /**
         * Single-point pair: start and end are the same point, so equals compares it twice and
         * toString prints one element.
         */
        public a_2(nl1 point) {
            this(point, point);
        }

        public a_2(nl1 start, nl1 end) {
            this.a = zc_2.a(start);
            this.b = zc_2.a(end);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || a_2.class != other.getClass()) {
                return false;
            }
            a_2 otherPoints = (a_2) other;
            if (!a.equals(otherPoints.a) || !b.equals(otherPoints.b)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return (31 * a.hashCode()) + b.hashCode();
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(a);
            // Equal ends print as "[a]", different ones as "[a, b]".
            String separator = a.equals(b) ? "" : ", ".concat(String.valueOf(b));
            sb.append(separator);
            sb.append("]");
            return sb.toString();
        }
    }

    class b_2 implements ll1 {

        private final a_2 b;
        private final long a;

        public b_2() {
            this(-9223372036854775807L, 0);
        }

        public b_2(long duration, long position) {
            this.a = duration;
            // A zero position uses the shared nl1.c. The pair is built once here and returned for
            // every lookup time.
            this.b = new a_2(position == 0 ? nl1.c : new nl1(0, position));
        }

        @Override
        public final boolean b() {
            return false;
        }

        @Override
        public final long c() {
            return this.a;
        }

        @Override
        public final a_2 b(long timeUs) {
            return this.b;
        }
    }
}
