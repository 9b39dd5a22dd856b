/*
 * Shows a drawable whose size follows height and whose horizontal position follows shift and step;
 * the setters only store values and do not invalidate, so a redraw must be requested for a change
 * to appear.
 */
package com.lib.ada.ADAForecast.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ADAForecastImage extends AppCompatImageView{

	public interface Listener{

	}

	private int shift = 0;

	private int height = 1;

	private float step = 0;

	public ADAForecastImage (Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public void setHeight(int height){
		this.height = height;
	}

	public void setListener(Listener listener){

	}

	public void setShift(int shift) {
		this.shift = shift;
	}

	public void setStep(float step) {
		this.step = step;
	}

	/**
	 * Draws the image as a strip scaled to height, moved left by shift steps of step pixels.
	 */
	@Override
	public void onDraw(Canvas canvas){
		Drawable image = getDrawable();
		if (image == null) return;
		// Scale uses the drawable's bounds rather than its intrinsic size: height 300 over bounds
		// height 100 gives 3.
		float scale = (float) height / image.getBounds().height();
		canvas.save();
		// Translating before scaling keeps the offset in view pixels: shift 3 with step 10 moves
		// the strip 30 px left at any scale.
		canvas.translate(-shift * step, 0);
		canvas.scale(scale, scale);
		image.draw(canvas);
		canvas.restore();
	}
}
