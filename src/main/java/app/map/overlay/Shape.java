package app.map.overlay;

/**
 * Something drawn on a map with a fixed size.
 */
public interface Shape {
}
