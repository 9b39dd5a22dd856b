/*
 * Holds a fixed integer resource identifier assigned in a static initializer.
 */
package app.res;

public final class ResourceIds
{
    public static final int ICON_ID;

    static
    {
        ICON_ID = 2131230875;
    }
}
