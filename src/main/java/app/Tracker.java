/*
 * Logs an app_open event with no parameters through the FirebaseAnalytics instance of the activity
 * passed to start.
 */
package app;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs each start of the activity.
 */
public class Tracker {
    public void start(Activity activity) {
        FirebaseAnalytics.getInstance(activity).logEvent("app_open", new Bundle());
    }
}
