/*
 * Builds 256x256 map tile URLs by filling x, y, zoom and a layer number into a URL template, and
 * gives no tile while RadarSettings.tilesEnabled is false. The layer number is one static field,
 * so any provider's setLayer call, or a new provider's constructor, changes the URLs every
 * provider builds.
 */
package app.map2;

import android.graphics.Paint;

import radar.RadarSettings;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public class TileLayerProvider extends UrlTileProvider 
{
	private String urlTemplate;
	private Paint paint = new Paint();
	private static int layer = 1;
	
	public static void setLayer(int value)
	{
		// Maps indices 0 to 5 onto layer numbers 1, 2, 3, 4, 6, 7, skipping 5; any other index
		// leaves the current layer unchanged.
		switch(value)
		{
			case 0:
				layer = 1;
				break;
			case 1:
				layer = 2;
				break;
			case 2:
				layer = 3;
				break;
			case 3:
				layer = 4;
				break;
			case 4:
				layer = 6;
				break;
			case 5:
				layer = 7;
				break;
		}
	}
	
    public TileLayerProvider(String _urlTemplate, int _layer) 
    {
        super(256, 256);
        
        urlTemplate = _urlTemplate;
        setLayer(_layer);
        setOpacity(100);
    }

    @Override
    public URL getTileUrl(int x, int y, int z) 
    {
    	// A null URL means no tile is fetched for this position.
    	if (!RadarSettings.tilesEnabled) return null;
    	
        String url = urlTemplate
            .replace("{x}", Integer.toString(x))
            .replace("{y}", Integer.toString(y))
            .replace("{z}", Integer.toString(z))
            .replace("{layer}", Integer.toString(layer));

        try 
        {
            return new URL(url);
        } 
        catch (MalformedURLException e) 
        {
            throw new AssertionError(e);
        }
    }
    
    public void setOpacity(int value)
    {
    	// Scales a 0 to 100 percentage to 0 to 255 alpha, e.g. 100 gives 255 and 50 gives 127.5,
    	// rounded to 128.
    	int intValue = (int) Math.round(value * 2.55);
    	
    	paint.setAlpha(intValue);
    }
}
