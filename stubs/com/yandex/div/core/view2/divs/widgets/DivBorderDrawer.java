// Stand-in for DivKit's DivBorderDrawer (not served here).
package com.yandex.div.core.view2.divs.widgets;

public class DivBorderDrawer {
}
