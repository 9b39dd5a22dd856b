/*
 * Places a full-size, touch-swallowing loading layer over a parent layout, with a rounded
 * translucent backdrop and a white spinner. attach must run first, because it creates the
 * container that hide and show toggle; calling either before attach fails on the null container.
 * The layer starts hidden once attached.
 */
package app.map3;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import drawable.GradientBuilder;

import app.dimen.DimenUtils;

import app.util2.LayoutIds;
import app.util2.ViewIds;

public class LoadingOverlay
{
    RelativeLayout container = null;
    ProgressBar spinner = null;

    /**
     * Returning true marks every touch as handled, so views under the visible overlay receive
     * none.
     */
    static private boolean consumeTouch(View v, MotionEvent event)
    {
        return true;
    }

    //region Public functions

    public void attach(Activity activity, RelativeLayout parentLayout)
    {
        container = (RelativeLayout) activity.getLayoutInflater().inflate(LayoutIds.loadingOverlay, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        container.setLayoutParams(params);
        container.setOnTouchListener((view, event) -> consumeTouch(view, event));
        parentLayout.addView(container);

        RelativeLayout layout = (RelativeLayout) container.findViewById(ViewIds.loadingBackground);
        // Black at alpha 0x4c, roughly 30% opaque, drawn as an 8dp-rounded rectangle behind the
        // spinner.
        int color = Color.parseColor("#4c000000");
        layout.setBackground(new GradientBuilder().rectangle().solidColor(color).rounded().cornerRadius(DimenUtils.dpToPx(8)).build());

        spinner = (ProgressBar)container.findViewById(ViewIds.loadingSpinner);
        // SRC_IN keeps the spinner's shape but paints it white.
        spinner.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);

        hide();
    }

    public void hide() {
        // While INVISIBLE the layer keeps its place in the layout but gets no touches, so input
        // reaches the views beneath.
        container.setVisibility(View.INVISIBLE);
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    //endregion
}
