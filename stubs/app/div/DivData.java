// Stand-in for DivKit's DivData, a whole div layout (not served here).
package app.div;

public class DivData {
}
