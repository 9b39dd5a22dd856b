/*
 * Walks the rating flow that counted resumes drive: TRIAL, then NEED_REVIEW with a rate dialog on
 * the INFO tab, then the ad phase, where a stop ends the app and the next start shows a consent
 * page. Each test starts from LaunchTest.launch() and moves the state by pausing and resuming
 * through one shared Instrumentation. To reach the consent page it restarts the activity, then
 * presses the page's buttons through the JavaScript interfaces and reads RateManager and
 * RateConfig between steps.
 */
package all;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.deluxeware.ixraro.R;
import com.lib.ada.ADAJsInterface.ADAJsInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.MyBillingManager;
import app.RateConfig;
import app.util2.PrefsUtils;
import billing.BillingProcessor;
import premium.PremiumState;

import all.RateManager.RateState;

@RunWith(RobolectricTestRunner.class)
public class RateFlowTest {
    /** Android's side of the lifecycle calls. */
    static final Instrumentation host = new Instrumentation();
    /**
     * Kept per test instance, so a test that switches the default locale leaves the next test with
     * the default it started with.
     */
    final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** The user leaves the app and comes back n times; each return is a counted resume. */
    static void comeBack(RootActivity a, int n) {
        for (int i = 0; i < n; i++) {
            // Each pause and resume pair is one return, and the rate states below move after a
            // given number of these.
            host.callActivityOnPause(a);
            host.callActivityOnResume(a);
        }
    }

    /**
     * Starts the app as on first run. The permission dialog answered there pauses and resumes the
     * activity on a device, which Robolectric leaves out: that resume is played here, uncounted.
     */
    static RootActivity start() {
        RootActivity a = LaunchTest.launch();
        comeBack(a, 1);
        return a;
    }

    /** Taps the INFO tab; returns the dialog it brought up, or null. */
    static AlertDialog tapInfoTab(RootActivity a) {
        // Pending main-thread work settles before the tap, and the second idle lets the tab's
        // dialog come up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((ViewGroup) a.tabBar.getChildAt(0)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that was shown earlier and then dismissed is still the latest one, so only a
        // dialog that is showing counts.
        return d != null && d.isShowing() ? d : null;
    }

    /** Reaches NEED_REVIEW after the trial limit; the tab tap asks for a review; "yes" opens the store. */
    @Test
    public void rateDialogYesOpensStoreThenAdPhase() {
        Locale.setDefault(new Locale("ru"));
        RootActivity a = start();
        // One resume short of the trial limit keeps the state at TRIAL, and the tab then switches
        // page without a dialog.
        comeBack(a, RateConfig.trialRateLimit - 1);
        assertEquals(RateState.TRIAL, RateManager.getRateState(a));
        assertNull(tapInfoTab(a));
        assertEquals(2, RootActivity.getPageIndex());

        // The resume that reaches trialRateLimit moves the state to NEED_REVIEW.
        comeBack(a, 1);
        assertEquals(RateState.NEED_REVIEW, RateManager.getRateState(a));
        comeBack(a, 3);
        AlertDialog d = tapInfoTab(a);
        assertEquals(2, RootActivity.getPageIndex());
        assertEquals("Нравится Rain Radar?", shadowOf(d).getTitle().toString());
        assertEquals("Позже", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
        assertEquals(RateState.TRIAL_AFTER_REVIEW, RateManager.getRateState(a));
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), store.getDataString());

        // Counting from the review, afterReviewLimit - 1 resumes reach NEED_AD and one more
        // reaches ACTIVE_AD. With a limit of 4, two resumes keep TRIAL_AFTER_REVIEW, the 3rd gives
        // NEED_AD and the 4th ACTIVE_AD.
        comeBack(a, RateConfig.afterReviewLimit - 2);
        assertEquals(RateState.TRIAL_AFTER_REVIEW, RateManager.getRateState(a));
        comeBack(a, 1);
        assertEquals(RateState.NEED_AD, RateManager.getRateState(a));
        comeBack(a, 1);
        assertEquals(RateState.ACTIVE_AD, RateManager.getRateState(a));
        // In the ad phase the INFO tab brings up no dialog.
        assertNull(tapInfoTab(a));
    }

    /** "Later" on the rate dialog goes straight to the ad phase. */
    static RootActivity laterOnRateDialog() {
        RootActivity a = start();
        // Exactly trialRateLimit resumes reach NEED_REVIEW, so the tap brings up the rate dialog.
        comeBack(a, RateConfig.trialRateLimit);
        tapInfoTab(a).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** The app stops and is started again; returns once the splash is gone. */
    static RootActivity restart(RootActivity a) throws InterruptedException {
        // The old activity is paused and stopped before a new one is built, as when the user
        // leaves and reopens the app.
        host.callActivityOnPause(a);
        host.callActivityOnStop(a);
        RootActivity b = Robolectric.buildActivity(RootActivity.class).setup().get();
        // The page has the splash removed from a background thread that waits 300 ms.
        for (int i = 0; i < 200 && b.splashLayout != null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertNull(b.splashLayout);
        return b;
    }

    /** The consent page is gone and the radar and the info page's icon and rate button are back. */
    static void assertFeaturesBack(RootActivity b) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(WebOverlay.webView);
        assertTrue(RateConfig.isEnabled(b));
        assertEquals(View.VISIBLE, b.findViewById(R.id.radarContainer).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.screen_forecast_icon).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.screen_forecast_button).getVisibility());
    }

    /**
     * From the ad phase on, the app ends when it stops and the next start shows the consent page,
     * over a hidden radar, whose download ends unpaid and whose agree lets the app in.
     */
    @Test
    public void laterLeadsToConsentPageAtNextStart() throws InterruptedException {
        RootActivity a = laterOnRateDialog();
        // The dismissed dialog is still the latest one, so its English strings can be read after
        // the click.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enjoying Rain Radar?", shadowOf(d).getTitle().toString());
        assertTrue(shadowOf(d).getMessage().toString().contains("like Rain Radar,"));
        assertFalse(d.isShowing());
        assertEquals(RateState.NEED_AD, RateManager.getRateState(a));
        assertTrue(RateConfig.isEnabled(a));
        // One resume in NEED_AD turns the rate features off.
        comeBack(a, 1);
        assertFalse(RateConfig.isEnabled(a));

        RootActivity b = restart(a);
        assertTrue(a.isFinishing());
        assertSame(b.contentLayout.getParent(), WebOverlay.webView.getParent());
        ShadowWebView page = shadowOf(WebOverlay.webView);
        assertEquals("file:///android_asset/cf.html", page.getLastLoadedUrl());
        assertEquals(View.GONE, b.findViewById(R.id.radarContainer).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.screen_forecast_icon).getVisibility());

        // When the page has history, the back key is passed to the page, which goes back once.
        page.setCanGoBack(true);
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());

        // A download that ends unpaid leaves the page in place and the features off.
        new ADAJsInterface(b).pressButtonDownload();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(PremiumState.isPremium());
        assertNotNull(WebOverlay.webView.getParent());
        assertFalse(RateConfig.isEnabled(b));

        // Agreeing stores "true" under enable_key_2 in the data preferences and takes the page
        // down.
        JsInterface.pressButtonAgree();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("true", PrefsUtils.getString(b, "data", "enable_key_2"));
        assertFeaturesBack(b);
    }

    /** Premium bought on the consent page (the store reports it paid) takes the page away. */
    @Test
    public void premiumBoughtOnConsentPageLetsTheAppIn() throws Exception {
        RootActivity a = laterOnRateDialog();
        comeBack(a, 1);
        RootActivity b = restart(a);
        assertNotNull(WebOverlay.webView);
        // Billing now reports the product from name1() as owned, so the download below ends paid.
        BillingProcessor.setOwned(MyBillingManager.name1());
        try {
            JsInterface.pressButtonDownload();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(PremiumState.isPremium());
            assertFeaturesBack(b);
        } finally {
            // The store's answer lives on in this process; a later test starts with nothing bought.
            Field owned = BillingProcessor.class.getDeclaredField("owned");
            owned.setAccessible(true);
            ((Set<?>) owned.get(null)).clear();
        }
    }

    /** The trial and subscribe buttons reach billing, which answers unpaid. */
    @Test
    public void purchasesEndUnpaid() {
        RootActivity a = LaunchTest.launch();
        a.trialClickListener.onClick(null);
        a.subscribeClickListener.onClick(null);
        assertFalse(PremiumState.isPremium());
    }
}
