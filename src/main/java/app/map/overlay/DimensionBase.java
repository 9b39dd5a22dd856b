/*
 * Base for Shape implementations that fix a width and height when constructed.
 */
package app.map.overlay;

public abstract class DimensionBase implements Shape
{
    private final int width;
    private final int height;

    public DimensionBase(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
