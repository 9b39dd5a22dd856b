// Stand-in for DivKit's BindingContext (not served here).
package app.binding;

public class BindingContext {
}
