/*
 * Drives IronSourceInterstitialManager through IronSource.finishInterstitialLoad() for load
 * results. With useDelayedCalls set, it takes a path whose callbacks arrive on later main-looper
 * passes and are timed in real milliseconds. Both paths write to the AdStateTracker that
 * freshStart() resets.
 */
package app.ads;

import static app.state.AdStateTracker.LOAD_CLOSED;
import static app.state.AdStateTracker.LOAD_FAILED;
import static app.state.AdStateTracker.LOAD_NONE;
import static app.state.AdStateTracker.LOAD_READY;
import static app.state.AdStateTracker.LOAD_SHOWING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;

import app.state.AdStateTracker;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// No app code runs here, so a plain application stands in for the manifest's.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IronSourceInterstitialManagerTest {

    private final AdStateTracker tracker = AdStateTracker.getNewInstance();
    private final IronSourceInterstitialManager manager = new IronSourceInterstitialManager();
    private Activity activity;

    @Before
    public void setUp() {
        activity = InterstitialAdManagerTest.freshStart();
    }

    @After
    public void tearDown() {
        // The flag is static, so it is cleared for later tests that expect the direct path.
        IronSourceInterstitialManager.useDelayedCalls = false;
    }

    @Test
    public void sdkLoadFailsThenReadyAdIsShownOnce() {
        // A null activity is refused before any load starts.
        assertFalse(manager.loadAd(null));

        assertTrue(manager.loadAd(activity));
        // An error finishes the pending load as failed; passing null instead finishes it as
        // loaded.
        IronSource.finishInterstitialLoad(new IronSourceError(509));
        assertEquals(LOAD_FAILED, tracker.loadState);
        assertFalse(manager.isAdAvailable());
        assertFalse(manager.showAd(activity));

        assertTrue(manager.loadAd(activity));
        IronSource.finishInterstitialLoad(null);
        assertEquals(LOAD_READY, tracker.loadState);
        assertTrue(manager.isAdAvailable());
        assertTrue(manager.showAd(activity));
        // A ready ad is shown once, and a second show finds nothing available.
        assertFalse(manager.isAdAvailable());
        assertFalse(manager.showAd(activity));
    }

    @Test
    public void delayedPathIsReadyOpensAndCloses() throws InterruptedException {
        IronSourceInterstitialManager.useDelayedCalls = true;
        long start = System.nanoTime();
        assertTrue(manager.loadAd(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle the delayed load has not finished; LOAD_READY comes at least 1000 ms
        // after the load call.
        assertEquals(LOAD_NONE, tracker.loadState);
        assertTrue(waitFor(LOAD_READY, start) >= 1000);

        assertTrue(manager.isAdAvailable());
        assertTrue(tracker.testMode);
        assertFalse(tracker.liveMode);

        start = System.nanoTime();
        assertTrue(manager.showAd(activity));
        // LOAD_SHOWING comes at least 1000 ms after the show call and LOAD_CLOSED at least 5000 ms
        // after it, with an "ADS" toast in between.
        assertTrue(waitFor(LOAD_SHOWING, start) >= 1000);
        assertEquals("ADS", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(LOAD_CLOSED, start) >= 5000);
    }

    /** Runs the main looper until the tracker reaches state; returns the ms since start. */
    private long waitFor(int state, long start) throws InterruptedException {
        // Gives up after 10_000_000_000 ns, ten seconds; each pass sleeps 20 ms of real time and
        // then runs what is due on the main looper.
        while (tracker.loadState != state && System.nanoTime() - start < 10_000_000_000L) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(state, tracker.loadState);
        // Dividing nanoseconds by 1_000_000 gives milliseconds, so 1_500_000_000 ns returns 1500.
        return (System.nanoTime() - start) / 1_000_000;
    }
}
