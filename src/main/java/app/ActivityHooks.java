/*
 * Starts the radar timer on resume only when page 0 is showing and RateConfig.isEnabled holds, and
 * stops it on pause and destroy.
 */
package app;

import android.app.Activity;

import all.RootActivity;

/**
 * Keeps the radar's viewing time in step with the activity: it stops counting while the activity
 * is in the background and starts again when the radar page comes back.
 */
public class ActivityHooks {
    /**
     * Set by AppSetup when the process starts.
     */
    public static ActivityHooks instance = null;

    public static void onResume(Activity activity) {
        if (RootActivity.getPageIndex() == 0 && RateConfig.isEnabled(activity))
            Analytics.Radar.start();
    }

    public static void onPause(Activity activity) {
        Analytics.Radar.stop();
    }

    /**
     * After onPause has stopped the timer, this stop finds no start and logs nothing.
     */
    public static void onDestroy(Activity activity) {
        Analytics.Radar.stop();
    }
}
