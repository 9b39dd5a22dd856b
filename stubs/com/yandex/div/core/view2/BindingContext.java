// Stand-in for DivKit's BindingContext (not served here).
package com.yandex.div.core.view2;

public class BindingContext {
}
