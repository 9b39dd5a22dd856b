package app.map3;

import android.graphics.Paint;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

/*
 * Represents a tile overlay stored externally on a server.
 */
public class UrlTileLayer extends UrlTileProvider {

	public static int layer = 1;
	private String urlTemplate;
	private Paint alphaPaint = new Paint();
	
	/*
	 * Create a new tile overlay that gets it's tiles from an external
	 * server.
	 * 
	 * @see {@link UrlTileLayer}
	 * 
	 * @param urlTemplate - A template of the URL to tiled (map) imagery
	 */
	public UrlTileLayer(final String urlTemplate, int layer) {
		super(512, 512);
		this.urlTemplate = urlTemplate;
		this.layer = layer;
		setOpacity(100);
	}

	/*
	 * Get the URL of the tile with a particular column and row at a particular zoom
	 * level.
	 * 
	 * @param x x position of the tile
	 * 
	 * @param y y position of the tile
	 * @param z z position of the tile
	 */
	@Override
	public URL getTileUrl(int x, int y, int z) {
		// replace is literal and hits every occurrence. A template with no placeholders yields the
		// same URL for every tile.
		String s = this.urlTemplate
				.replace("{x}", Integer.toString(x))
				.replace("{y}", Integer.toString(y))
				.replace("{z}", Integer.toString(z))
				.replace("{layer}", Integer.toString(layer));

		try {
			return new URL(s);
		} catch (MalformedURLException e) {
			// Wrapped as an Error, so catch (Exception) blocks do not stop a malformed template.
			throw new AssertionError(e);
		}
	}

	/*
	 * Set the opacity of the tile provider
	 * 
	 * @param opacity 0-100
	 */
	public void setOpacity(int opacity) {
		// Maps 0–100 to 0–255 with rounding, so 50 gives 127.5, rounded to 128, and 100 gives 255.
		double convertedOpacity = Math.round(((double)opacity) * (255.0d / 100.0d));
		alphaPaint.setAlpha((int)(convertedOpacity));
	}

	// Replace the URL template
	public void setUrlTemplate(final String urlTemplate){
		this.urlTemplate = urlTemplate;
	}
	
}
