// Stand-in for IronSource's LevelPlay SDK entry point (not served here): no ad is fetched or shown.
// A load is pending once requested after init, and ends only when a test calls finishInterstitialLoad.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class IronSource {
    private static boolean initialized = false;
    private static boolean loadPending = false;
    private static boolean ready = false;
    private static LevelPlayInterstitialListener listener;

    /**
     * Accepts any app key and contacts nothing; the activity and key are ignored.
     */
    public static void init(Activity activity, String appKey) {
        initialized = true;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        loadPending = initialized;
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    /**
     * Uses up the ready ad; no open or close event follows.
     */
    public static void showInterstitial(String placementName) {
        // The placement name is ignored.
        ready = false;
    }

    /**
     * A test's own call: the pending load succeeds (error null) or fails, and the listener hears it.
     */
    public static void finishInterstitialLoad(IronSourceError error) {
        if (!loadPending || listener == null) {
            return;
        }
        loadPending = false;
        ready = error == null;
        if (ready) {
            listener.onAdReady(new AdInfo());
        } else {
            listener.onAdLoadFailed(error);
        }
    }
}
