/*
 * Builds a four-segment selector bar that picks the radar map type. setup must run first: it
 * creates three dividers, a sliding highlight and a regular and a bold title per segment, places
 * them, and applies the stored map type. A touch records its x, the click that follows turns it
 * into a segment index, and selectItem either animates the highlight and divider alphas for 300 ms
 * and then calls itself unanimated, or directly persists the index, has the overlay's player apply
 * it and sets every visibility. The animating flag drops clicks until the animation ends.
 */
package com.lib.ada.ADAIxraRo.v1.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import radar.RadarSettings;

import ixraro.overlay.IxraRoOverlay;

import java.util.ArrayList;
import java.util.List;

import drawable.GradientBuilder;

import app.util2.DrawableIds;
import app.util2.Strings;

import app.dimen.DimenUtils;

import app.fonts.FontUtils;

public class ADAIxraRoBarButtons extends RelativeLayout {
	/**
	 * Holds the player whose applyMapType runs on every unanimated selection; it stays null until
	 * setup is called.
	 */
	IxraRoOverlay overlay = null;

	int width = 0;

	/**
	 * Width of one of four equal segments, truncated: with width 402 it is 100, leaving the
	 * remainder to the last segment.
	 */
	int segmentWidth = 0;

	public ADAIxraRoBarButtons(Context context, AttributeSet attrs){
		super(context,attrs);
	}


	/**
	 * Three 1 dp separators on the segment boundaries; the ones touching the selected segment are
	 * hidden.
	 */
	RelativeLayout divider1 = null;
	RelativeLayout divider2 = null;
	RelativeLayout divider3 = null;
	/**
	 * Rounded block under the selected title, moved only through translationX.
	 */
	RelativeLayout highlight = null;

	int offset0 = 0;
	int offset1 = 0;
	int offset2 = 0;
	int offset3 = 0;

	/**
	 * Regular-weight titles, shown for every segment except the selected one.
	 */
	TextView label1 = null;
	TextView label2 = null;
	TextView label3 = null;
	TextView label4 = null;

	/**
	 * Bold twins stacked at the same positions; only the selected segment's bold title is visible.
	 */
	TextView labelBold1 = null;
	TextView labelBold2 = null;
	TextView labelBold3 = null;
	TextView labelBold4 = null;

	/**
	 * selectItem needs the views and overlay set here, and the touch and click listeners are
	 * attached only here; width is the bar width in pixels.
	 */
	public void setup(Context context, int width, IxraRoOverlay overlay){

		this.overlay = overlay;
		this.width = width;
		this.segmentWidth = (int)(width/4f);

		int r = DimenUtils.dpToPx(8.91f);
		setBackground(new GradientBuilder().rectangle().solidColor(0x1E767680).topLeftRadius(r).topRightRadius(r).bottomLeftRadius(r).bottomRightRadius(r).build());


		divider1 = createDivider(context);
		divider2 = createDivider(context);
		divider3 = createDivider(context);

		// Added before the highlight and labels, so those draw over them; the margins set next
		// centre each 1 dp line on a boundary, e.g. width 400 at density 1 gives 99.5, 199.5 and
		// 299.5, truncated to 99, 199 and 299.
		addView(divider1);
		addView(divider2);
		addView(divider3);


		((LayoutParams)divider1.getLayoutParams()).leftMargin = (int)((float)segmentWidth - ((float)(DimenUtils.dpToPx(1f))/2f));
		((LayoutParams)divider2.getLayoutParams()).leftMargin = (int)((float)segmentWidth + segmentWidth - ((float)(DimenUtils.dpToPx(1f))/2f));
		((LayoutParams)divider3.getLayoutParams()).leftMargin = (int)((float)width - segmentWidth - ((float)(DimenUtils.dpToPx(1f))/2f));


		int highlightWidth = DimenUtils.dpToPx(98f);
		offset0 = DimenUtils.dpToPx(0f);
		// At density 1 with width 400 the highlight is 98 px, so offset1 is 100 + 50 - 49 + 6 =
		// 107 and offset2 is 207, centring it on its segment then moving it 6 dp right.
		offset1 = (int)((float)segmentWidth + ((float)segmentWidth/2f) - ((float)highlightWidth/2f)) + DimenUtils.dpToPx(6f);
		offset2 = (int)((float)segmentWidth + segmentWidth + ((float)segmentWidth/2f) - ((float)highlightWidth/2f)) + DimenUtils.dpToPx(6f);
		// With the same numbers offset3 is 400 - 98 - 2 + 14 = 314, while offset0 keeps the first
		// highlight at the left edge.
		offset3 = width - highlightWidth - DimenUtils.dpToPx(2f) + DimenUtils.dpToPx(14f);

		highlight = new RelativeLayout(context);
		// Fixed 98 dp by 32 dp and vertically centred; its horizontal place comes only from
		// translationX.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(highlightWidth, DimenUtils.dpToPx(32f));
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		highlight.setLayoutParams(lp);
		highlight.setBackgroundResource(DrawableIds.barHighlight);

		addView(highlight);


		// Each title is one segment wide and full height; the regular set is added before the bold
		// set, so bold titles draw on top.
		label1 = createLabel(context, segmentWidth, false);
		label2 = createLabel(context, segmentWidth, false);
		label3 = createLabel(context, segmentWidth, false);
		label4 = createLabel(context, segmentWidth, false);

		labelBold1 = createLabel(context, segmentWidth, true);
		labelBold2 = createLabel(context, segmentWidth, true);
		labelBold3 = createLabel(context, segmentWidth, true);
		labelBold4 = createLabel(context, segmentWidth, true);



		addView(label1);
		addView(label2);
		addView(label3);
		addView(label4);

		addView(labelBold1);
		addView(labelBold2);
		addView(labelBold3);
		addView(labelBold4);

		label1.setText(Strings.firstButtonTitle); labelBold1.setText(Strings.firstButtonTitle);
		label2.setText(Strings.secondButtonTitle); labelBold2.setText(Strings.secondButtonTitle);
		label3.setText(Strings.thirdButtonTitle); labelBold3.setText(Strings.thirdButtonTitle);
		label4.setText(Strings.fourthButtonTitle); labelBold4.setText(Strings.fourthButtonTitle);

		label1.setTranslationX(0);
		labelBold1.setTranslationX(0);

		label2.setTranslationX(segmentWidth);
		labelBold2.setTranslationX(segmentWidth);

		label3.setTranslationX(segmentWidth * 2);
		labelBold3.setTranslationX(segmentWidth * 2);

		// Placed from the right edge: width 402 with segmentWidth 100 gives 302, so the last
		// segment absorbs the rounding remainder.
		label4.setTranslationX(width - segmentWidth);
		labelBold4.setTranslationX(width - segmentWidth);

		// Touch arrives before click, so touchX already holds the tap position when
		// selectFromTouch runs.
		setOnTouchListener((view, event)->{
			return recordTouchX(view, event);
		});
		setOnClickListener((view)->{
			selectFromTouch(view);
		});


		// Applies the stored selection without animation. This also writes the index back and
		// applies the map type to the player's map.
		int selected = (int) RadarSettings.getMapType(context);
		selectItem(selected, false);
	}

	/**
	 * Latest touch x in this view's coordinates, written by recordTouchX and read by
	 * selectFromTouch.
	 */
	float touchX = 0;
	// remembers where the touch landed so the following click can pick the segment
	private boolean recordTouchX(View view, MotionEvent event){

		touchX = event.getX();

		// Returning false leaves the event unconsumed, so the view's normal click handling still
		// fires.
		return false;
	}

	boolean animating = false;
	private void selectFromTouch(View view){
		// Taps during the 300 ms animation are dropped.
		if(animating) return;
		int selected = (int) RadarSettings.getMapType(getContext());
		// Integer division maps x to a segment: with segmentWidth 100, x 250 gives 2 and x 99
		// gives 0.
		int index = (int)(touchX/segmentWidth);

		// Tapping the stored selection again does nothing, so no animation or apply runs.
		if(index == selected) return;

		selectItem(index, true);
	}

	/**
	 * Builds a 1 dp by 16 dp vertically centred line; setup sets its horizontal place through
	 * leftMargin.
	 */
	RelativeLayout createDivider(Context context){

		RelativeLayout divider = new RelativeLayout(context);

		LayoutParams lp = new LayoutParams(DimenUtils.dpToPx(1f), DimenUtils.dpToPx(16f));
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(Color.parseColor("#4c8E8E93"));

		return divider;
	}

	/**
	 * Builds one centred black title of the given width; bold titles use 14 dp text, regular ones
	 * 13 dp.
	 */
	TextView createLabel(Context context, int width, boolean bold){

		TextView label = new TextView(context);
		LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		label.setLayoutParams(layoutParams);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.BLACK);

		if(bold) {
			label.setTypeface(FontUtils.getBoldTypeface(context));
			// Sizes are given in pixels from dpToPx, so they follow screen density but not the
			// user's font scale.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(14f));
		}else{
			label.setTypeface(FontUtils.getTypeface(context));
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(13f));
		}

		return label;
	}

	/**
	 * Any index outside 0 to 2 selects the last segment. The unanimated path persists the index
	 * and applies the map type to the player's map. The animated path reaches it through onAnimationEnd.
	 */
	void selectItem(final int index, boolean animated){
		if(!animated){

			// overlay must already be set, as setup does, or this throws; the views change only
			// after the map type is applied.
			RadarSettings.setMapType(getContext(), index);
			overlay.player.applyMapType();

			// Each state shows the selected segment's bold title and regular titles elsewhere, and
			// hides the dividers beside it; default serves index 3 and any other value.
			switch(index){
				case 0:
					label1.setVisibility(View.INVISIBLE);
					label2.setVisibility(View.VISIBLE);
					label3.setVisibility(View.VISIBLE);
					label4.setVisibility(View.VISIBLE);

					labelBold1.setVisibility(View.VISIBLE);
					labelBold2.setVisibility(View.INVISIBLE);
					labelBold3.setVisibility(View.INVISIBLE);
					labelBold4.setVisibility(View.INVISIBLE);

					divider1.setVisibility(View.INVISIBLE);
					divider2.setVisibility(VISIBLE);
					divider3.setVisibility(VISIBLE);

					highlight.setTranslationX(offset0);
					break;
				case 1:
					label1.setVisibility(View.VISIBLE);
					label2.setVisibility(View.INVISIBLE);
					label3.setVisibility(View.VISIBLE);
					label4.setVisibility(View.VISIBLE);

					labelBold1.setVisibility(View.INVISIBLE);
					labelBold2.setVisibility(View.VISIBLE);
					labelBold3.setVisibility(View.INVISIBLE);
					labelBold4.setVisibility(View.INVISIBLE);

					divider1.setVisibility(View.INVISIBLE);
					divider2.setVisibility(View.INVISIBLE);
					divider3.setVisibility(VISIBLE);

					highlight.setTranslationX(offset1);
					break;
				case 2:
					label1.setVisibility(View.VISIBLE);
					label2.setVisibility(View.VISIBLE);
					label3.setVisibility(View.INVISIBLE);
					label4.setVisibility(View.VISIBLE);

					labelBold1.setVisibility(View.INVISIBLE);
					labelBold2.setVisibility(View.INVISIBLE);
					labelBold3.setVisibility(View.VISIBLE);
					labelBold4.setVisibility(View.INVISIBLE);

					divider1.setVisibility(VISIBLE);
					divider2.setVisibility(View.INVISIBLE);
					divider3.setVisibility(View.INVISIBLE);

					highlight.setTranslationX(offset2);
					break;
				default:
					label1.setVisibility(View.VISIBLE);
					label2.setVisibility(View.VISIBLE);
					label3.setVisibility(View.VISIBLE);
					label4.setVisibility(View.INVISIBLE);

					labelBold1.setVisibility(View.INVISIBLE);
					labelBold2.setVisibility(View.INVISIBLE);
					labelBold3.setVisibility(View.INVISIBLE);
					labelBold4.setVisibility(View.VISIBLE);

					divider1.setVisibility(VISIBLE);
					divider2.setVisibility(VISIBLE);
					divider3.setVisibility(View.INVISIBLE);

					highlight.setTranslationX(offset3);
					break;

			}
			return;
		}


		// animate towards the new selection, then apply it without animation
		animating = true;

		final AnimatorSet animatorSet = new AnimatorSet();
		List<Animator> animatorList = new ArrayList<Animator>();

		// Only the highlight moves and divider alphas change here; titles swap weight in the
		// closing unanimated call.
		switch(index){
			case 0:

				animatorList.add(ObjectAnimator.ofFloat(highlight, View.TRANSLATION_X, offset0));

				// Dividers are chosen by current visibility: one that will end hidden fades to 0
				// and one that will end shown goes to full alpha before the closing call sets its
				// visibility.
				if(divider1.getVisibility() == View.VISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider1, View.ALPHA, 0f));
				}

				if(divider2.getVisibility() == View.INVISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider2, View.ALPHA, 1f));
				}

				if(divider3.getVisibility() == View.INVISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider3, View.ALPHA, 1f));
				}

				break;
			case 1:

				animatorList.add(ObjectAnimator.ofFloat(highlight, View.TRANSLATION_X, offset1));

				if(divider1.getVisibility() == View.VISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider1, View.ALPHA, 0f));
				}

				if(divider2.getVisibility() == View.VISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider2, View.ALPHA, 0f));
				}

				if(divider3.getVisibility() == View.INVISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider3, View.ALPHA, 1f));
				}
				break;
			case 2:

				animatorList.add(ObjectAnimator.ofFloat(highlight, View.TRANSLATION_X, offset2));

				if(divider1.getVisibility() == View.INVISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider1, View.ALPHA, 1f));
				}

				if(divider2.getVisibility() == View.VISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider2, View.ALPHA, 0f));
				}

				if(divider3.getVisibility() == View.VISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider3, View.ALPHA, 0f));
				}
				break;
			default:

				animatorList.add(ObjectAnimator.ofFloat(highlight, View.TRANSLATION_X, offset3));

				if(divider1.getVisibility() == View.INVISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider1, View.ALPHA, 1f));
				}

				if(divider2.getVisibility() == View.INVISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider2, View.ALPHA, 1f));
				}

				if(divider3.getVisibility() == View.VISIBLE){
					animatorList.add( ObjectAnimator.ofFloat(divider3, View.ALPHA, 0f));
				}

				break;

		}

		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Persists the index, applies the map type and snaps every view to its final
				// state, then reopens clicks.
				selectItem(index, false);
				animating = false;
			}
		});

		animatorSet.setDuration(300);
		// All animators run in parallel, each for the set's 300 ms.
		animatorSet.playTogether(animatorList);
		animatorSet.setStartDelay(0);
		animatorSet.start();
	}

}
