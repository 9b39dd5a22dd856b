/*
 * Shows a full-size loading layer with a frame animation on top of a given holder layout. show
 * inflates the layer, adds it to the holder, sizes and places the animated image, then leaves it
 * hidden. showAnimation and hide then start or stop the animation and switch the layer's
 * visibility. show must run first, because the other two methods use the container and animation
 * it creates.
 */
package app.overlay;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.dimen.DimenUtils;
import app.util2.DrawableIds;
import app.util2.LayoutIds;
import app.util2.ViewIds;

public class LoadingOverlay {
    RelativeLayout container = null;
    ImageView imageView = null;
    /**
     * Holds the image's background cast to AnimationDrawable, so DrawableIds.loadingAnimation must
     * be an animation-list drawable.
     */
    AnimationDrawable animation;

    public void show(Activity parent, RelativeLayout holder, int bottom) {
        LayoutInflater inflater = parent.getLayoutInflater();
        container = (RelativeLayout)inflater.inflate(LayoutIds.loading_overlay, null);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp2);
        // Consume all touches so the views underneath are blocked.
        container.setOnTouchListener((view, event) -> {
            return true;
        });
        // An INVISIBLE view gets no touch events, so touches are blocked only while the layer is
        // shown.
        holder.addView(container);

        imageView = container.findViewById(ViewIds.loadingImage);
        RelativeLayout.LayoutParams iv2 = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        int w = DimenUtils.dpToPx(140);
        int h = DimenUtils.dpToPx(36);
        iv2.width = w;
        iv2.height = h;
        // bottom is added as given, in pixels; only the extra 14dp gap is converted from dp.
        iv2.bottomMargin = bottom + DimenUtils.dpToPx(14);
        imageView.setBackgroundResource(DrawableIds.loadingAnimation);

        animation = (AnimationDrawable) imageView.getBackground();

        // The layer starts hidden and stopped until showAnimation is called.
        hide();
    }

    public void hide() {
        animation.stop();
        container.setVisibility(View.INVISIBLE);
    }

    public void showAnimation() {
        animation.start();
        container.setVisibility(View.VISIBLE);
    }

}
