// Stand-in for DivKit's size unit enum (not served here).
package divmodel;

public enum DimensionUnit {
    DP,
    SP,
    PX
}
