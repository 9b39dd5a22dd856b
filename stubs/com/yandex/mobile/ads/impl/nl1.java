// Stand-in for the Yandex Mobile Ads SDK's seek point (not served here): a time in microseconds and
// a byte position, equal by value.
package com.yandex.mobile.ads.impl;

public final class nl1 {
    public static final nl1 c = new nl1(0, 0);

    public final long a;
    public final long b;

    public nl1(long timeUs, long position) {
        this.a = timeUs;
        this.b = position;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof nl1 && ((nl1) other).a == a && ((nl1) other).b == b;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(a) + Long.hashCode(b);
    }

    @Override
    public String toString() {
        return "[timeUs=" + a + ", position=" + b + "]";
    }
}
