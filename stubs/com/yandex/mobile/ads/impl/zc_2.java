// Stand-in for the Yandex Mobile Ads SDK's assertions (not served here): a null check.
package com.yandex.mobile.ads.impl;

public final class zc_2 {
    private zc_2() {
    }

    public static <T> T a(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
