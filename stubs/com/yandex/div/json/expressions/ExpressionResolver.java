// Stand-in for DivKit's ExpressionResolver (not served here).
package com.yandex.div.json.expressions;

public interface ExpressionResolver {
}
