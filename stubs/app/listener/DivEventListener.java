// Stand-in for DivKit's div event listener interface (not served here).
package app.listener;

public interface DivEventListener {
}
