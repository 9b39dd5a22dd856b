// Stand-in for DivKit's scroll direction enum (not served here).
package recycler.scroll;

public enum ScrollDirection {
    PREVIOUS,
    NEXT
}
