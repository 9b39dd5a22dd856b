/*
 * Drives InterstitialAdManager by calling its loadCallback and the TestAd's held
 * FullScreenContentCallback by hand, in the order the SDK would: load, then loaded or failed, then
 * show, showed and dismissed. After each step the tests check the load state the manager writes to
 * the shared AdStateTracker. freshStart() resets that tracker first, because its fields carry over
 * between tests and into IronSourceInterstitialManagerTest.
 */
package app.ads;

import static app.state.AdStateTracker.LOAD_CLOSED;
import static app.state.AdStateTracker.LOAD_FAILED;
import static app.state.AdStateTracker.LOAD_NONE;
import static app.state.AdStateTracker.LOAD_READY;
import static app.state.AdStateTracker.LOAD_SHOWING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Activity;

import app.state.AdStateTracker;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// No app code runs here, so a plain application stands in for the manifest's.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAdManagerTest {

    /** The SDK's ad as a test plays it: it counts shows and holds the callback it was given. */
    static class TestAd extends InterstitialAd {
        /**
         * Holds what the manager sets, so a test can fire showed and dismissed events on this ad.
         */
        FullScreenContentCallback callback;
        /**
         * Counts show() calls; the test checks one show per accepted request.
         */
        int shows;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shows++;
        }
    }

    /**
     * The tracker read in the asserts is the same one that freshStart() resets and the manager
     * writes.
     */
    private final AdStateTracker tracker = AdStateTracker.getNewInstance();
    private final InterstitialAdManager manager = new InterstitialAdManager();
    private Activity activity;

    /** Clears the shared tracker, which outlives each test, and starts an activity. */
    static Activity freshStart() {
        AdStateTracker tracker = AdStateTracker.getNewInstance();
        tracker.liveMode = false;
        tracker.testMode = false;
        tracker.resetStateOnShow = false;
        tracker.loadState = LOAD_NONE;
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Before
    public void setUp() {
        activity = freshStart();
    }

    @Test
    public void loadShowAndDismissMoveTheTracker() {
        // Starting a load is accepted and sets liveMode, but nothing is ready until the callback
        // fires.
        assertTrue(manager.loadAd(activity));
        assertTrue(tracker.liveMode);
        assertFalse(manager.isAdReady());

        TestAd ad = new TestAd();
        manager.loadCallback.onAdLoaded(ad);
        assertEquals(LOAD_READY, tracker.loadState);
        assertTrue(manager.isAdReady());
        // A second load is refused while an ad is ready.
        assertFalse(manager.loadAd(activity));

        assertTrue(manager.requestShowAd(activity));
        assertEquals(1, ad.shows);
        ad.callback.onAdShowedFullScreenContent();
        // Once it is showing, the ad is no longer ready, and loads are still refused.
        assertEquals(LOAD_SHOWING, tracker.loadState);
        assertFalse(manager.isAdReady());
        assertFalse(manager.loadAd(activity));

        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(LOAD_CLOSED, tracker.loadState);
        // After the dismiss the state is LOAD_CLOSED and a new load is accepted.
        assertTrue(manager.loadAd(activity));
    }

    @Test
    public void failedLoadAllowsRetryAndShowsNothing() {
        assertTrue(manager.loadAd(activity));
        // A failure leaves LOAD_FAILED, so nothing is shown and a new load is accepted.
        manager.loadCallback.onAdFailedToLoad(new LoadAdError(3));
        assertEquals(LOAD_FAILED, tracker.loadState);
        assertFalse(manager.isAdReady());
        assertFalse(manager.requestShowAd(activity));
        assertTrue(manager.loadAd(activity));
    }

    @Test
    public void readyNeedsAModeFlag() {
        // Without loadAd() neither liveMode nor testMode is set, so a loaded ad does not count as
        // ready until one of them is.
        manager.loadCallback.onAdLoaded(new TestAd());
        assertFalse(manager.isAdReady());
        tracker.testMode = true;
        assertTrue(manager.isAdReady());
    }

    @Test
    public void resetOnShowAcceptsTheNextLoadWhileShowing() {
        // With resetStateOnShow, the show puts the state back to LOAD_NONE, so a new load starts
        // while the first ad is still on screen. The first ad's late dismiss then leaves the next
        // ad's LOAD_READY in place, and the manager's callback sits on the next ad.
        tracker.resetStateOnShow = true;
        manager.loadAd(activity);
        TestAd ad = new TestAd();
        manager.loadCallback.onAdLoaded(ad);
        manager.requestShowAd(activity);
        ad.callback.onAdShowedFullScreenContent();
        assertEquals(LOAD_NONE, tracker.loadState);
        assertTrue(manager.loadAd(activity));

        TestAd next = new TestAd();
        manager.loadCallback.onAdLoaded(next);
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(LOAD_READY, tracker.loadState);
        assertTrue(manager.isAdReady());
        assertSame(manager.fullScreenCallback, next.callback);
    }
}
