/*
 * Empty final class that declares no fields, methods or constructors.
 */
package all;

public final class Placeholder {
}
