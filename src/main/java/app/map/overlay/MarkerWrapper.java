/*
 * Wraps one l2.d_2 marker and forwards calls to it, passing positions through m2.b_2 in both
 * directions. Equality and hashing depend only on the wrapped marker, so two wrappers around equal
 * markers are equal.
 */
package app.map.overlay;

import com.amazon.geo.mapsv2.model.LatLng;

public final class MarkerWrapper
{
    private l2.d_2 marker;

    public LatLng getPosition()
    {
        return m2.b_2.a(marker.getPosition());
    }

    public String getTitle()
    {
        return marker.getTitle();
    }

    public void remove()
    {
        marker.a();
    }

    public void setPosition(LatLng latLng)
    {
        marker.b(m2.b_2.b(latLng));
    }

    public void setVisible(boolean visible)
    {
        marker.setVisible(visible);
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        MarkerWrapper markerWrapper = (MarkerWrapper)obj;
        if(marker == null)
        {
            if(markerWrapper.marker != null)
                return false;
        }
        else
        if(!marker.equals(markerWrapper.marker))
            return false;
        return true;
    }

    public int hashCode()
    {
        // A null marker hashes to 31; otherwise the result is 31 plus the marker's hash, which
        // agrees with equals.
        return (31 + (marker != null? marker.hashCode() : 0));
    }
}
