/*
 * Lays a full-size loading overlay with an animated image over a given container and toggles it.
 * attachTo inflates the overlay, adds it to the container and takes the AnimationDrawable from the
 * image background. That step must run before show or hide, which use both fields. The overlay
 * ends hidden after attaching.
 */
package app.media;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.dimen.DimenUtils;

import app.util2.DrawableIds;
import app.util2.LayoutIds;
import app.util2.ViewIds;

public class LoadingOverlay {

	// class creation & attr

	RelativeLayout overlay = null;
	/**
	 * Image inside the overlay whose background holds the frame animation.
	 */
	ImageView spinner = null;
	AnimationDrawable animation;

	public LoadingOverlay(){

	}

	// attach

	public void attachTo(Activity activity, RelativeLayout container, int bottomMargin){

		// Inflated with no parent, so the match-parent params set next are what the container
		// uses.
		overlay = (RelativeLayout) activity.getLayoutInflater().inflate(LayoutIds.loading_overlay, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(lp);
		// swallow all touches while the overlay is shown
		overlay.setOnTouchListener((view, event) -> true);
		// Added last, so it sits above the container's earlier children.
		container.addView(overlay);

		spinner = overlay.findViewById(ViewIds.loading_image);
		// The image's existing params are edited in place rather than replaced, which keeps the
		// layout rules from the inflated XML.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spinner.getLayoutParams();
		int w = DimenUtils.dpToPx(140);
		int h = DimenUtils.dpToPx(36);
		params.width = w;
		params.height = h;
		// The image sits 14dp above whatever bottom margin the caller passes. With 50 it gets 50
		// plus the px for 14dp.
		params.bottomMargin = bottomMargin + DimenUtils.dpToPx(14);
		spinner.setBackgroundResource(DrawableIds.loading_animation);
		// The cast needs the loading_animation resource to inflate to an AnimationDrawable, or
		// ClassCastException is thrown here.
		animation = (AnimationDrawable) spinner.getBackground();

		hide();
	}

	// visibility

	public void hide(){
		// Stopping the animation while hidden means it does not keep cycling frames behind an
		// invisible view.
		animation.stop();
		overlay.setVisibility(View.INVISIBLE);
	}

	public void show(){
		animation.start();
		overlay.setVisibility(View.VISIBLE);
	}
}
