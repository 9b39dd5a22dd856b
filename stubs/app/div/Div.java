// Stand-in for DivKit's Div, the base of all div models (not served here).
package app.div;

public abstract class Div {
}
