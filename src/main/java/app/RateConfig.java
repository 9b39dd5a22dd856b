/*
 * Combines the rate state, a stored consent value and premium into shouldShowRate, the single test
 * behind isEnabled, shouldFinish and applyEnabled. The instance part only keeps the activity given
 * to init, for showRate and shouldFinish. The static part is called from billing, the activity
 * hooks and the consent page's agree and download actions.
 */
package app;

import android.app.Activity;
import android.content.Context;

import all.RateManager;
import all.ResourceIds;
import all.RootActivity;
import all.WebOverlay;

import app.util2.PrefsUtils;

import premium.PremiumState;

import screens.InfoScreen;
import screens.RadarScreen;

/**
 * The limits of the rate flow, and the consent page that follows it. Once the rate flow reaches
 * ACTIVE_AD, the app's features need the user's consent (or premium): until the consent page is
 * agreed to, it is shown at start, the features are off and the app ends when it stops.
 */
public class RateConfig {
    /** Counted resumes in TRIAL before the rate dialog is due. */
    public static int trialRateLimit = 5;
    /** Counted resumes after a review before the ad phase. */
    public static int afterReviewLimit = 5;

    /**
     * Null until init runs, which makes shouldFinish false.
     */
    Activity activity = null;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the consent page over the content.
     */
    public void showRate() {
        WebOverlay.showWebOverlay(activity);
    }

    /**
     * The app ends when it stops while the consent page is still due.
     */
    public boolean shouldFinish() {
        return activity != null && shouldShowRate(activity);
    }

    public static boolean shouldShowRate(Context context) {
        // Due only when all three hold: the rate state is ACTIVE_AD, no value is stored under
        // enable_key_2 in the data preferences, and the user is not premium.
        return RateManager.getRateState(context) == RateManager.RateState.ACTIVE_AD
                && PrefsUtils.getString(context, "data", "enable_key_2") == null
                && !PremiumState.isPremium();
    }

    public static boolean isEnabled(Context context) {
        // A null context counts as not enabled.
        return context != null && !shouldShowRate(context);
    }

    /**
     * Run where consent is stored or premium changes: once the features are enabled the consent
     * page goes, and the radar container and the info page's items follow isEnabled.
     */
    public static void applyEnabled() {
        // With no RootActivity instance the context is null, so the features count as disabled and
        // the radar container is hidden.
        boolean enabled = isEnabled(RootActivity.getInstance());
        if (enabled)
            WebOverlay.hideWebView();
        RadarScreen.setRadarContainerVisible(enabled);
        InfoScreen.relayout();
    }

    public static String getAppName() {
        RootActivity activity = RootActivity.getInstance();
        if (activity == null)
            return "";
        return activity.getString(ResourceIds.getStringId(activity, "app_name"));
    }

    public static void onAgree() {
        WebOverlay.requestEnableKey();
    }

    public static void onDownload() {
        WebOverlay.requestPurchase();
    }
}
