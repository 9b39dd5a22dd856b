// Stand-in for DivKit's DivData, a whole div layout (not served here).
package com.yandex.div2;

public class DivData {
}
