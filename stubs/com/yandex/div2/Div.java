// Stand-in for DivKit's Div, the base of all div models (not served here).
package com.yandex.div2;

public abstract class Div {
}
