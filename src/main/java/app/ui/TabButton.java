/*
 * Tab button that stacks an icon above a text label. It stores a selected and an unselected icon
 * resource and text color, starts with the unselected look, and setSelected swaps both the icon
 * and the color.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dimen.DimenUtils;
import app.fonts.FontUtils;

public class TabButton extends RelativeLayout {

    ImageView iconView = null;
    TextView labelView = null;
    int selectedIconRes;
    int unselectedIconRes;
    int selectedTextColor;
    int unselectedTextColor;

    public TabButton(Context context, int selectedIconRes, int unselectedIconRes, int selectedTextColor, int unselectedTextColor, int weight, String label) {
        super(context);
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        this.selectedTextColor = selectedTextColor;
        this.unselectedTextColor = unselectedTextColor;
        // Width 0 with a weight lets the parent LinearLayout split the row by weight; these
        // parameters assume a LinearLayout parent.
        this.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight));

        this.iconView = new ImageView(context);
        // The icon is 32 dp wide, sits 13 dp below the top and is centred horizontally; its height
        // follows the image because adjustViewBounds is on.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DimenUtils.dp(32.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.topMargin = DimenUtils.dp(13.0F);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.iconView.setLayoutParams(lp2);
        this.iconView.setImageResource(this.unselectedIconRes);
        this.iconView.setAdjustViewBounds(true);
        // FIT_XY stretches the image to fill the view's bounds.
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(this.iconView);

        this.labelView = new TextView(context);
        // The label spans the full width, centres its text and sits 7.3 dp above the bottom.
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.bottomMargin = DimenUtils.dp(7.3F);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.labelView.setLayoutParams(lp3);
        this.labelView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.labelView.setTypeface(FontUtils.getTypeface(context));
        this.labelView.setTextColor(this.unselectedTextColor);
        // Pixels, because dp() has already converted the size.
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(10.0F));
        this.labelView.setText(label);
        this.addView(this.labelView);
    }

    /**
     * Replaces View's version without calling super, so isSelected() keeps its old value and only
     * the icon and label color change.
     */
    @Override
    public void setSelected(boolean selected) {
        this.iconView.setImageResource(selected ? this.selectedIconRes : this.unselectedIconRes);
        this.labelView.setTextColor(selected ? this.selectedTextColor : this.unselectedTextColor);
    }
}
