// Stand-in for DivKit's Expression (not served here): a constant expression, which evaluates to its
// value under any resolver.
package com.yandex.div.json.expressions;

public class Expression<T> {
    private final T value;

    public Expression(T value) {
        this.value = value;
    }

    public T evaluate(ExpressionResolver resolver) {
        return value;
    }
}
