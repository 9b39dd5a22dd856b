// Stand-in for DivKit's ExpressionResolver (not served here).
package app.expression;

public interface ExpressionResolver {
}
