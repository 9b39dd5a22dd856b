// Stand-in for the Amazon maps SDK's coverage-gap callback type (no members are called).
package delegate;

public interface CoverageGapConfigCallback {
}
