/*
 * get never returns a value; throw null raises a NullPointerException on each call.
 */
package app.map.overlay;

public final class Stub
{
    public Object get()
    {
        throw null;
    }
}
