/*
 * Bottom navigation bar with three tabs in a horizontal row. A click plays a shrink, grow and
 * settle animation on the tapped button and asks RootActivity to change page. RootActivity's
 * transitioning flag guards the click: the click sets it, and the end of the animation clears it.
 * selectTab changes which button shows its selected icon and text color, either at once or after a
 * short animator.
 */
package app.ui;

import all.RateManager;
import all.ResourceIds;
import all.RootActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.dimen.DimenUtils;

public class TabBar extends RelativeLayout {

    /**
     * Holds the set built most recently by createPressAnimation; each call replaces it.
     */
    static AnimationSet pressAnimation = null;

    TabButton radarTab = null;
    TabButton settingsTab = null;
    TabButton infoTab = null;
    /**
     * One listener shared by all three tabs; onTabClicked tells the tabs apart by reference.
     */
    OnClickListener tabClickListener;

    // ================== START STATIC ACTIONS ===================
    public static AnimationSet createPressAnimation(final Runnable runOnFinish) {
        long duration = 150; // Ms
        // Pivots at 0.5 of the view itself, so every step scales about the view's centre.
        Animation a0 = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        a0.setDuration(duration);
        // Grows from the shrunken size: 0.8 × 1.3125 = 1.05, so the view overshoots to 105%
        // between 150 and 270 ms.
        Animation a1 = new ScaleAnimation(1.0F, 1.3125F, 1.0F, 1.3125F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        a1.setStartOffset(duration);
        a1.setDuration(duration - 30);
        // Settles back: 1.05 × 0.95238096 ≈ 1.0 from 270 to 390 ms, so the view ends at its
        // original size.
        Animation a2 = new ScaleAnimation(1.0F, 0.95238096F, 1.0F, 0.95238096F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        a2.setStartOffset(duration + 120);
        a2.setDuration(duration - 30);
        // false lets each step keep its own interpolator; the set composes the three scales, so
        // their factors multiply.
        pressAnimation = new AnimationSet(false);
        pressAnimation.addAnimation(a0);
        pressAnimation.addAnimation(a1);
        pressAnimation.addAnimation(a2);
        pressAnimation.setAnimationListener(new Animation.AnimationListener() {

            // Fires once after the whole set ends, about 390 ms after it starts.
            public void onAnimationEnd(Animation animation) {
                if (runOnFinish != null) {
                    runOnFinish.run();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        return pressAnimation;
    }

    /**
     * Clears the guard set in onTabClicked, so the next tab click is accepted.
     */
    private static void onPressAnimationFinished() {
        RootActivity.setTransitioning(false);
    }
    // ================== END STATIC ACTIONS ===================

    // When a tab is clicked
    private void onTabClicked(View v) {
        // Clicks are ignored while a transition is under way, so rapid taps do not stack page
        // changes.
        if (!RootActivity.isTransitioning()) {
            // A true result skips the animation and the page change, and the flag stays clear.
            if (!RateManager.showRateDialogIfNeeded(RootActivity.getInstance())) {
                // Set before the animation starts; the animation's end listener clears it.
                RootActivity.setTransitioning(true);
                AnimationSet animation = createPressAnimation(() -> onPressAnimationFinished());
                if (animation != null)
                    v.startAnimation(animation);
                // Page index follows tab order: radar 0, settings 1, info 2. The page change
                // starts while the press animation is still running.
                if (v == radarTab)
                    RootActivity.changePage(0, true);
                if (v == settingsTab)
                    RootActivity.changePage(1, true);
                if (v == infoTab)
                    RootActivity.changePage(2, true);
            }
        }
    }

    /**
     * Full-size parameters with zero margins; the constructor overrides the side margins
     * afterwards.
     */
    RelativeLayout.LayoutParams createButtonsLayoutParams(Context context) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.rightMargin = DimenUtils.dp(0.0F);
        lp.leftMargin = lp.rightMargin;
        lp.topMargin = DimenUtils.dp(0.0F);
        lp.bottomMargin = lp.topMargin;
        ResourceIds.getDrawableId(context, "bg_buttons");
        return lp;
    }

    public TabBar(Context context, int id) {
        super(context);
        tabClickListener = (View view) -> {
            onTabClicked(view);
        };

        setId(id);
        setBackgroundColor(Color.TRANSPARENT);
        // The bar is 70 dp tall and pinned to the bottom of its parent.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(70.0F));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(lp1);

        RelativeLayout.LayoutParams lp2 = this.createButtonsLayoutParams(context);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // Side margins of 10 dp replace the zero margins from createButtonsLayoutParams.
        lp2.leftMargin = (lp2.rightMargin = DimenUtils.dp(10.0F));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        ll.setLayoutParams(lp2);
        // A weight sum of 90 with each button weighted 30 gives each tab one third of the row
        // width.
        ll.setWeightSum(90.0F);

        int textSelected = Color.WHITE;
        // Translucent white for unselected labels.
        int textUnselected = Color.parseColor("#80ffffff");
        // Icon drawable ids are looked up by resource name at runtime.
        this.radarTab = new TabButton(context, ResourceIds.getDrawableId(context, "radar_s"), ResourceIds.getDrawableId(context, "radar_u"), textSelected, textUnselected, 30, "RADAR");
        this.settingsTab = new TabButton(context, ResourceIds.getDrawableId(context, "map_s"), ResourceIds.getDrawableId(context, "map_u"), textSelected, textUnselected, 30, "SETTINGS");
        this.infoTab = new TabButton(context, ResourceIds.getDrawableId(context, "info_s"), ResourceIds.getDrawableId(context, "info_u"), textSelected, textUnselected, 30, "INFO");
        // All three tabs start unselected until selectTab is called.
        this.radarTab.setSelected(false);
        this.settingsTab.setSelected(false);
        this.infoTab.setSelected(false);

        ll.addView(this.radarTab);
        ll.addView(this.settingsTab);
        ll.addView(this.infoTab);
        this.radarTab.setOnClickListener(this.tabClickListener);
        this.settingsTab.setOnClickListener(this.tabClickListener);
        this.infoTab.setOnClickListener(this.tabClickListener);

        this.addView(ll);
    }

    /**
     * Always returns true. Indices other than 0, 1 and 2 change nothing.
     */
    public boolean selectTab(int tab, boolean animate) {
        AnimatorSet set;
        TabButton selectedTab;
        if (!animate) { // if no need to animate selection
            switch (tab) {
                case 0:
                    // Exactly one button ends up selected and the other two are cleared.
                    this.radarTab.setSelected(true);
                    this.settingsTab.setSelected(false);
                    this.infoTab.setSelected(false);
                    break;
                case 1:
                    this.radarTab.setSelected(false);
                    this.settingsTab.setSelected(true);
                    this.infoTab.setSelected(false);
                    break;
                case 2:
                    this.radarTab.setSelected(false);
                    this.settingsTab.setSelected(false);
                    this.infoTab.setSelected(true);
                    break;
            }
        }
        else { // should animate selection
            selectedTab = null;
            switch (tab) {
                case 0:
                    selectedTab = this.radarTab;
                    break;
                case 1:
                    selectedTab = this.settingsTab;
                    break;
                case 2:
                    selectedTab = this.infoTab;
                    break;
            }
            // An out-of-range index leaves selectedTab null, so no animator is started.
            if (selectedTab != null) {
                set = new AnimatorSet();
                AnimatorSet set2 = new AnimatorSet();
                // A 10 ms animator that brings the chosen tab's scale properties to 1. It also
                // delays the selection change until it ends.
                set2.setDuration(10L).playTogether(
                        ObjectAnimator.ofFloat(selectedTab, View.SCALE_X, 1.0F),
                        ObjectAnimator.ofFloat(selectedTab, View.SCALE_Y, 1.0F)
                );
                // The outer set plays only this one inner set; its end listener applies the
                // selection.
                set.playSequentially(set2);
                set.addListener(new AnimatorListenerAdapter() {

                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Same selection as the immediate branch, applied once the animator
                        // finishes.
                        switch (tab) {
                            case 0:
                                TabBar.this.radarTab.setSelected(true);
                                TabBar.this.settingsTab.setSelected(false);
                                TabBar.this.infoTab.setSelected(false);
                                break;
                            case 1:
                                TabBar.this.radarTab.setSelected(false);
                                TabBar.this.settingsTab.setSelected(true);
                                TabBar.this.infoTab.setSelected(false);
                                break;
                            case 2:
                                TabBar.this.radarTab.setSelected(false);
                                TabBar.this.settingsTab.setSelected(false);
                                TabBar.this.infoTab.setSelected(true);
                                break;
                        }
                    }
                });
                set.start();
            }
        }
        return true;
    }

}
