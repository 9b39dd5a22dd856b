// Stand-in for a DivKit internal widget interface (renamed; not served here).
package com.yandex.div.internal.widget;

public interface r_2 {
}
