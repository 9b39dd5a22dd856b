/*
 * Wraps one f_2 overlay and forwards each call to it. Equality and hashing use only the wrapped
 * overlay, and two null overlays count as equal.
 */
package app.map.overlay;

import l2.f_2;

public final class OverlayWrapper
{
    private f_2 overlay;

    public void refresh()
    {
       overlay.a();
    }

    public void remove()
    {
        overlay.remove();
    }

    public void setClickable(boolean clickable)
    {
        overlay.b(clickable);
    }

    public void setVisible(boolean visible)
    {
        overlay.setVisible(visible);
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        OverlayWrapper overlayWrapper = (OverlayWrapper)obj;
        if(overlay == null)
        {
            if(overlayWrapper.overlay != null)
                return false;
        }
        else
        if(!overlay.equals(overlayWrapper.overlay))
            return false;
        return true;
    }

    public int hashCode()
    {
        // Gives 31 for a null overlay and otherwise 31 plus its hash, so equal wrappers hash
        // alike.
        return (31 + (overlay != null? overlay.hashCode() : 0));
    }
}
