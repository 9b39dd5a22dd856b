/*
 * Image view that shows the drawable matching the saved legend type.
 */
package app.map3;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import radar.RadarSettings;

public class LegendImageView extends AppCompatImageView
{
    public LegendImageView(Context context)
    {
        super(context);
    }

    /**
     * The legend type picks the drawable by name, e.g. type 2 gives "rrm_legend_2". getIdentifier
     * returns 0 when no such drawable exists.
     */
    public void setLegendIcon(Context context)
    {
        int legendIndex = (int)RadarSettings.getLegendType(context);
        String iconName = "rrm_legend_"+legendIndex;
        int resourceId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        setImageResource(resourceId);
    }
}
