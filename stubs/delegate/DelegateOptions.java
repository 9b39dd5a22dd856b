// Stand-in for the Amazon maps SDK's delegate options: the settings handed to a map factory (none are read).
package delegate;

public final class DelegateOptions {
}
