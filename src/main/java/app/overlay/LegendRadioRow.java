/*
 * Builds one row of a legend chooser: a radio indicator at the right, a 16dp icon at the left and
 * a text label after the icon, all created in code inside a RelativeLayout. The row stores a
 * rowIndex and a layer so a caller can tell which option it stands for. The radio button is not
 * clickable, so its checked state is set from outside through setChecked and read through
 * isChecked. bind must run before either of those, because radioButton is null until bind creates
 * it.
 */
package app.overlay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dimen.DimenUtils;
import app.fonts.FontUtils;

public class LegendRadioRow extends RelativeLayout {
    RadioButton radioButton = null;
    /**
     * Both fields are copied from bind's arguments and are not read anywhere in this class.
     */
    public int rowIndex = 0;
    public int layer = 0;

    public LegendRadioRow(Context context) {
        super(context);
    }

    /**
     * Each call creates a new radio button, icon and label and adds them as children. drawable is
     * a resource id, and is_checked sets the initial state.
     */
    public void bind(Context context, int drawable, String msg, boolean is_checked, int rowIndex, int layer) {
        this.rowIndex = rowIndex;
        this.layer = layer;
        Typeface typeface = FontUtils.getTypeface(context);
        radioButton = new RadioButton(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.rightMargin = DimenUtils.dpToPx(4);
        lp2.topMargin = DimenUtils.dpToPx(11);
        radioButton.setLayoutParams(lp2);
        radioButton.setChecked(is_checked);
        // The button does not handle taps itself, so its state changes only through bind or
        // setChecked.
        radioButton.setClickable(false);
        // A ColorStateList uses the first state set that matches. An unchecked button gets grey,
        // and any other enabled button, in practice a checked one, gets blue.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_enabled}  // enabled
                },
                new int[]{
                        Color.parseColor("#C5C5C5"), // unchecked
                        Color.parseColor("#32C5FF")   // enabled
                }
        );

        radioButton.setButtonTintList(colorStateList);
        radioButton.invalidate();
        addView(radioButton);

        ImageView icon = new ImageView(context);
        icon.setAdjustViewBounds(true);
        icon.setCropToPadding(true);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setImageResource(drawable);
        // The width is fixed at 16dp and the height is WRAP_CONTENT, so with adjustViewBounds the
        // height follows the drawable's aspect ratio.
        RelativeLayout.LayoutParams iv2 = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(16), RelativeLayout.LayoutParams.WRAP_CONTENT);
        iv2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iv2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iv2.leftMargin = DimenUtils.dpToPx(10);
        iv2.topMargin = DimenUtils.dpToPx(13);
        icon.setLayoutParams(iv2);
        addView(icon);

        TextView tv = new TextView(context);
        tv.setTypeface(typeface);
        // The size is given in pixels converted from 16dp, so the label does not follow the user's
        // font-scale setting the way sp units would.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(16));
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setText(msg);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams tv2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 46dp left margin keeps the text clear of the icon, which ends at 10dp + 16dp = 26dp.
        tv2.leftMargin = DimenUtils.dpToPx(46);
        tv.setLayoutParams(tv2);
        addView(tv);
    }

    public boolean isChecked() {
        return radioButton.isChecked();
    }

    public void setChecked(boolean value) {
        radioButton.setChecked(value);
    }

}
