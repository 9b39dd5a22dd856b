// Stand-in for DivKit's DivBorderDrawer (not served here).
package app.view;

public class DivBorderDrawer {
}
