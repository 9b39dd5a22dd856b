/*
 * Holds the radar and info pages as children above the tab bar and switches between them by
 * sliding their horizontal translation. Page 0 is the radar, page 2 is the info page, and page 1
 * only calls RadarScreen.pauseRadar. Static accessors reach the single container through
 * RootActivity.getInstance and return null when it is missing. Each finished switch calls the
 * radar controller's onScreenShown, then stores the new page index in RootActivity and clears its
 * transitioning flag.
 */
package screens;

import all.RootActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.Analytics;
import app.RateConfig;

import java.util.ArrayList;

public class ScreenContainer extends RelativeLayout
{
    //----------------------------------------------------------------------------------------------
    // screens
    //----------------------------------------------------------------------------------------------

    int screenWidth = 0;

    //----------------------------------------------------------------------------------------------

    int transitionState = 0;

    RadarScreen radarScreen = null;
    InfoScreen infoScreen = null;

    /**
     * Null when there is no activity or its screenContainer is not set yet.
     */
    public static InfoScreen getScreenInfo()
    {
        RootActivity a = RootActivity.getInstance();

        if (a == null)
            return null;

        ScreenContainer screens = a.screenContainer;
        if (screens == null)
            return null;
        return screens.infoScreen;
    }

    public static RadarScreen getScreenRadar()
    {
        RootActivity a = RootActivity.getInstance();
        if (a == null)
            return null;
        ScreenContainer screens = a.screenContainer;
        if (screens == null)
            return null;
        return screens.radarScreen;
    }

    public static ScreenContainer getScreens()
    {
        RootActivity a = RootActivity.getInstance();
        if (a == null)
            return null;
        return a.screenContainer;
    }

    public ScreenContainer(RelativeLayout container, Context context, int tabBarId)
    {
        super(context);

        // One screen width is the offset that moves a page fully off either side.
        screenWidth = RootActivity.getScreenWidth(context);

        setBackgroundColor(Color.argb(0, 0, 0, 0));

        // fill the parent above the given view
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(ABOVE, tabBarId);
        setLayoutParams(params);

        // add screens as subviews
        infoScreen = new InfoScreen(context, screenWidth, 0);
        radarScreen = new RadarScreen(context, screenWidth, 0);
        addView(radarScreen);
        // The info page is added last, so it draws above the radar page where they overlap.
        addView(infoScreen);
    }

    public void switchScreen(int screenIn, boolean animate)
    {
        // Before any movement, the radar container's visibility follows RateConfig whenever page 0
        // is requested.
        if (screenIn == 0)
            RadarScreen.setRadarContainerVisible(RateConfig.isEnabled(RootActivity.getInstance()));

        // Page index at the start of the switch; -1 means no page has been shown yet.
        transitionState = RootActivity.getPageIndex();

        // On the first switch the target page is placed at 0 without animation and the state is
        // committed at once; for page 1 nothing moves.
        if (transitionState == -1)
        {
            if (screenIn == 0)
                radarScreen.setTranslationX(0);
            else if (screenIn == 2)
                infoScreen.setTranslationX(0);

            // Assumes the radar page and its controller exist.
            getScreenRadar().radarController.onScreenShown();

            RootActivity.setPageIndex(screenIn);
            RootActivity.setTransitioning(false);

            return;
        }

        // Non-animated switches still run a 1 ms animator, so the same end listener commits the
        // state.
        int duration = animate ? 300 : 1;

        ObjectAnimator incomingAnim = null;
        ObjectAnimator outgoingAnim = null;

        if (screenIn == 0)
        {
            if (RateConfig.isEnabled(RootActivity.getInstance()))
                Analytics.Radar.start();

            // show radar
            if (transitionState == 1)
            {
                // From page 1 only the radar slides in from -screenWidth to 0. From page 2 the
                // info page also slides out to +screenWidth, both over 300 ms when animated.
                radarScreen.setTranslationX(-screenWidth);
                incomingAnim = ObjectAnimator.ofFloat(radarScreen, View.TRANSLATION_X,  0f).setDuration(duration);
            }
            if (transitionState == 2)
            {
                radarScreen.setTranslationX(-screenWidth);
                incomingAnim = ObjectAnimator.ofFloat(radarScreen, View.TRANSLATION_X,  0f).setDuration(duration);
                outgoingAnim = ObjectAnimator.ofFloat(infoScreen, View.TRANSLATION_X, screenWidth).setDuration(duration);
            }
        }
        if (screenIn == 1)
        {
            // Page 1 returns here, before any commit, so RootActivity's page index and
            // transitioning flag are not updated by this call.
            RadarScreen.pauseRadar();
            return;
        }
        if (screenIn == 2)
        {
            // Radar analytics stop for any switch to page 2, even when no animation follows.
            Analytics.Radar.stop();
            // show info
            if (transitionState == 0)
            {
                // From page 0 the info page enters from +screenWidth while the radar leaves to
                // -screenWidth; from page 1 only the info page slides in.
                infoScreen.setTranslationX(screenWidth);
                incomingAnim = ObjectAnimator.ofFloat(infoScreen, View.TRANSLATION_X, 0f).setDuration(duration);
                outgoingAnim = ObjectAnimator.ofFloat(radarScreen, View.TRANSLATION_X, -screenWidth).setDuration(duration);
            }
            if (transitionState == 1)
            {
                infoScreen.setTranslationX(screenWidth);
                incomingAnim = ObjectAnimator.ofFloat(infoScreen, View.TRANSLATION_X, 0f).setDuration(duration);
            }
        }

        ArrayList<Animator> animators = new ArrayList<>();
        if (incomingAnim != null)
            animators.add(incomingAnim);
        if (outgoingAnim != null)
            animators.add(outgoingAnim);

        // Other combinations, such as requesting the page already shown, build no animators and
        // commit immediately in the else branch.
        if (animators.size() > 0)
        {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    // Runs after both animations end, so the controller is told the screen is
                    // shown only once the pages are in place.
                    getScreenRadar().radarController.onScreenShown();

                    RootActivity.setPageIndex(screenIn);
                    RootActivity.setTransitioning(false);
                }
            });
            animatorSet.start();
        }
        else
        {
            RootActivity.setPageIndex(screenIn);
            RootActivity.setTransitioning(false);
        }
    }
}
