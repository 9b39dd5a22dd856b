/*
 * Process-wide singleton holding the mode flags and a load-state value; static callbacks move
 * loadState between the LOAD_ constants, and readers compare it against them to decide whether to
 * request a new load.
 */
package app.state;

/**
 * The one record of the interstitial ad's state, shared by the ad managers: they set the mode
 * flags and read loadState on the instance, and the ad callbacks move loadState through the
 * static calls.
 */
public class AdStateTracker {

    /** Nothing loaded yet, or reset on show: a load may be requested. */
    public static final int LOAD_NONE = 0;

    /** The last load failed: a new load may be requested. */
    public static final int LOAD_FAILED = 1;

    /** The shown ad was closed: a new load may be requested. */
    public static final int LOAD_CLOSED = 2;

    /** A loaded ad waits to be shown: no further load. */
    public static final int LOAD_READY = 3;

    /** The loaded ad is on screen: no further load until it is closed. */
    public static final int LOAD_SHOWING = 4;

    /**
     * Created eagerly when the class loads, so every static callback and getNewInstance share one
     * object.
     */
    private static final AdStateTracker instance = new AdStateTracker();

    public volatile boolean liveMode = false;

    public volatile boolean testMode = false;

    public volatile boolean resetStateOnShow = false;

    /**
     * Volatile, so a state set on an ad callback thread is seen by a manager reading on another
     * thread.
     */
    public volatile int loadState = LOAD_NONE;

    /**
     * Always the same instance, so flags set by one caller are seen by the next.
     */
    public static AdStateTracker getNewInstance() {
        return instance;
    }

    public static void onLoadFailed(int errorCode) {
        // Every failure maps to LOAD_FAILED, whatever the code or the prior state.
        instance.loadState = LOAD_FAILED;
    }

    public static void onAdLoaded() {
        // Sets LOAD_READY from any prior state, including LOAD_SHOWING.
        instance.loadState = LOAD_READY;
    }

    /**
     * Moves only a ready ad to showing, so a state reset on show keeps accepting loads.
     */
    public static void onAdShown() {
        // Example: 3 becomes 4 on show and 2 on close; a state reset to 0 before show stays 0
        // through both calls.
        if (instance.loadState == LOAD_READY) {
            instance.loadState = LOAD_SHOWING;
        }
    }

    /**
     * Moves only a showing ad to closed, so an ad loaded meanwhile stays ready.
     */
    public static void onAdClosed() {
        if (instance.loadState == LOAD_SHOWING) {
            instance.loadState = LOAD_CLOSED;
        }
    }

    /**
     * A click leaves the load state as it is.
     */
    public static void onAdClicked() {
    }
}
