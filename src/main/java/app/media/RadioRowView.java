/*
 * Builds one settings row with a radio button on the right, an icon on the left and a title after
 * it. populate creates all three views and must run before isChecked or setChecked, which use the
 * button it makes. rowIndex and layer are only stored, for code that reads the row later.
 */
package app.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fonts.FontUtils;
import app.dimen.DimenUtils;

public class RadioRowView extends RelativeLayout {

	// class creation & attr

	RadioButton radioButton = null;
	/**
	 * Set by populate. Nothing else in this class reads it.
	 */
	public int rowIndex = 0;
	/**
	 * Set by populate and stored for callers; this class does not use it.
	 */
	public int layer = 0;

	public RadioRowView(Context context){
		super(context);
	}

	// populate

	public void populate(Context context, int iconId, String title, boolean checked, int rowIndex, int layer){

		// Each call adds a new set of views, so calling populate twice doubles the row.
		this.rowIndex = rowIndex;
		this.layer = layer;

		Typeface typeface = FontUtils.getTypeface(context);

		radioButton = new RadioButton(context);
		RelativeLayout.LayoutParams radioLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		radioLp.addRule(RelativeLayout.CENTER_VERTICAL);
		radioLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		radioLp.rightMargin = DimenUtils.dpToPx(4);
		radioLp.topMargin = DimenUtils.dpToPx(11);
		radioButton.setLayoutParams(radioLp);
		radioButton.setChecked(checked);
		// The button is made non-clickable, so taps change nothing and its state changes only
		// through setChecked.
		radioButton.setClickable(false);
		{
			// Android uses the first state set that matches. Unchecked buttons take the first
			// colour, and checked enabled buttons fall through to the second. Swapping the order
			// would give unchecked enabled buttons the second colour.
			ColorStateList list = new ColorStateList(
					new int[][] {
							new int[] { -android.R.attr.state_checked }, // unchecked
							new int[] {  android.R.attr.state_enabled }  // enabled
					},
					new int[] {
							Color.parseColor("#C5C5C5"),
							Color.parseColor("#32C5FF")
					}
			);
			radioButton.setButtonTintList(list);
		}
		radioButton.invalidate();
		addView(radioButton);

		android.widget.ImageView deg = new android.widget.ImageView(context);
		deg.setAdjustViewBounds(true);
		deg.setCropToPadding(true);
		deg.setScaleType(ImageView.ScaleType.FIT_XY);
		deg.setImageResource(iconId);
		// The icon is 16dp wide. Its left margin of 10dp puts its right edge at 26dp.
		RelativeLayout.LayoutParams degLp = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(16),RelativeLayout.LayoutParams.WRAP_CONTENT);
		degLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		degLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		degLp.leftMargin = DimenUtils.dpToPx(10);
		degLp.topMargin = DimenUtils.dpToPx(13);
		deg.setLayoutParams(degLp);
		addView(deg);

		TextView titleTv = new TextView(context);
		titleTv.setTypeface(typeface);
		// The size is given in pixels from a dp conversion, so the text follows screen density
		// rather than the user's font scale.
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(16));
		titleTv.setTextColor(Color.parseColor("#000000"));
		titleTv.setText(title);
		titleTv.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// The title starts at 46dp, 20dp past the icon's right edge at 26dp.
		titleLp.leftMargin = DimenUtils.dpToPx(46);
		titleTv.setLayoutParams(titleLp);
		addView(titleTv);
	}

	// checked

	public boolean isChecked(){
		// Throws NullPointerException if populate has not run, since radioButton is still null.
		return radioButton.isChecked();
	}

	public void setChecked(boolean checked){
		// populate must have run first, as in isChecked.
		radioButton.setChecked(checked);
	}
}
