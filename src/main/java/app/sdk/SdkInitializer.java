/*
 * Guards the IronSource init call with a static flag that is checked and set under the class lock,
 * so concurrent or repeated calls reach the SDK at most once.
 */
package app.sdk;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

/**
 * Starts the ad SDK once per process; later calls do nothing, so it may be called on every load.
 */
public class SdkInitializer {

    /**
     * No key is set for this app; "0" stands like the AdMob manager's ad id.
     */
    static final String APP_KEY = "0";

    private static boolean initialized = false;

    public static synchronized void init(Activity activity) {
        if (initialized) {
            return;
        }
        // The flag is set before the call, so a call that throws is not retried later.
        initialized = true;
        IronSource.init(activity, APP_KEY);
    }
}
