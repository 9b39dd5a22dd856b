/*
 * Builds a Bundle for each event and passes it to log, which sends it through the current
 * RootActivity's analytics client. Radar keeps one shared start time that start sets and stop
 * consumes, with -1 meaning not timing.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import all.RootActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics events, logged through the activity's analytics client.
 */
public class Analytics {

    /**
     * Drops the event silently when there is no RootActivity instance or its client is not set
     * yet.
     */
    static void log(String event, Bundle params) {
        RootActivity activity = RootActivity.getInstance();
        if (activity != null && activity.analytics != null)
            activity.analytics.logEvent(event, params);
    }

    /**
     * Times how long the radar page is in view.
     */
    public static class Radar {
        /**
         * Milliseconds of elapsedRealtime at start, or -1 while not timing.
         */
        static long startedAt = -1;

        /**
         * A second start while timing keeps the first start time.
         */
        public static synchronized void start() {
            if (startedAt < 0)
                startedAt = SystemClock.elapsedRealtime();
        }

        /**
         * Logs the time since start in seconds; without a start it does nothing.
         */
        public static synchronized void stop() {
            if (startedAt < 0)
                return;
            Bundle params = new Bundle();
            // Whole seconds, truncated: 2999 ms gives 2.
            params.putLong("seconds", (SystemClock.elapsedRealtime() - startedAt) / 1000);
            // Reset before logging so the next start begins a new interval.
            startedAt = -1;
            log("radar_view", params);
        }
    }

    public static class Session {
        public static void trackScreen(int screen) {
            Bundle params = new Bundle();
            params.putInt("screen", screen);
            log("screen_view", params);
        }

        public static void trackPremiumClick(Context context) {
            log("premium_click", new Bundle());
        }
    }
}
